/*
 * Every address is built once, when the class loads, by appending a path to BASE_URL, so setting
 * the property after that has no effect.
 */
package com.obvalia.mpos.common;

import com.obvalia.mpos.util.Consts;

/**
 * The HTTP addresses of the payment platform. The base comes from the setting "mpos.http"
 * (a system property); without it the platform address in Consts.TEST_URL is used.
 */
public class CommonDefine {
	/**
	 * Plain concatenation follows, so the base must end with "/". A base "B/" gives
	 * "B/admin/login.action", while "B" gives "Badmin/login.action".
	 */
	public static final String BASE_URL = System.getProperty("mpos.http", Consts.TEST_URL);

	public static final String LOGIN_ADDRESS = BASE_URL + "admin/login.action";
	public static final String REGISTER_SHORT_MSG_ADDRESS = BASE_URL + "admin/registerMsg.action";
	public static final String REGISTER_ADDRESS = BASE_URL + "admin/register.action";
	public static final String GET_SHORT_MSG = BASE_URL + "admin/shortMsg.action";
	public static final String FORGET_PWD = BASE_URL + "admin/forgetPwd.action";
	public static final String CHANGE_PWD = BASE_URL + "admin/changePwd.action";
	public static final String UPDATE_MER_PHOTO = BASE_URL + "merchant/uploadPhoto.action";
	public static final String UPDATE_INFO = BASE_URL + "merchant/activate.action";
	public static final String GETMERIDTERMID = BASE_URL + "merchant/merIdTermId.action";
	public static final String UPDATE_FILE = BASE_URL + "trans/uploadSign.action";
	public static final String UPDATE_SIGN = BASE_URL + "trans/sign.action";
	public static final String TRANS_LOG_QUERY = BASE_URL + "trans/logQuery.action";
	public static final String TRANS_QUERY = BASE_URL + "trans/query.action";
	public static final String TODAY_TRANS_AMOUNT = BASE_URL + "agent/todayAmount.action";
	public static final String YESTERDAY_TRANS_AMOUNT = BASE_URL + "agent/yesterdayAmount.action";
	public static final String AGENT_TRANS_QUERY = BASE_URL + "agent/todayTrans.action";
	public static final String AGENT_YESTERDAY_TRANS_QUERY = BASE_URL + "agent/yesterdayTrans.action";
	public static final String AGENT_ALL_TRANS_QUERY = BASE_URL + "agent/allTrans.action";
	/**
	 * The path comes from Consts.UPDATE_VERSION_URL, so it too is relative to BASE_URL.
	 */
	public static final String VERSION_FILE = BASE_URL + Consts.UPDATE_VERSION_URL;
}
