/*
 * Holds values shared across the application through static fields: fixed response keys,
 * user-facing messages, message codes and URL paths, plus mutable session state such as the
 * connected device, merchant and terminal ids, phone, card number, and transaction amount and
 * type. Different screens write and read this state. Two static blocks run once at class load in
 * source order: the first fills the response-code and status lookup maps, and the second obtains
 * the QPOSService instance in Bluetooth mode, so the first access to any field triggers that call.
 * Nothing is synchronized, and the 1001–1015 message codes are not final, so they are not constant
 * expressions usable as switch case labels.
 */
package com.obvalia.mpos.util;

import com.dspread.xpos.QPOSService;
import com.landicorp.android.mpos.reader.LandiMPos;
import com.soccis.mpossdk.bluetooth.MposDevice;

import java.util.HashMap;
import java.util.Map;

public class Consts {
	public static final String ACTION_VERSION_UPDATE = "0";
	public static final int DIALOG_LOADING = 0;
	public static final int DIALOG_CUSTOM_LOADING = 1;

	public static final String UPDATE_VERSION_URL = "versionupdate/mentionNow_version.xml";
	/**
	 * Two pairs of response field names, state/resultMessage and rspCode/rspMsg; code reading a
	 * response must pick the pair that matches the response's format.
	 */
	public static final String ERROR_MSG_KEY = "resultMessage";
	public static final String SUCCESS_KEY = "state";
	public static final String P2P_ERROR_MSG_KEY = "rspMsg";
	public static final String P2P_SUCCESS_KEY = "rspCode";
	public static final String MONEY_ZERO = "0.00";

	public static final String APPLICATION_ERROR = "您的应用程序已被篡改,不要继续使用,请联系客服人员！";// 客户端被篡改
	public static final String COMMUNICATION_ERROR = "通讯异常,请确认是否连接网络";
	public static final String SYSTEM_ERROR = "系统繁忙!";
	public static final String HTTP_CLIENT_ERROR = "数据提交格式异常";
	public static final String HTTP_RESPONSE_ERROR = "系统繁忙!";
	public static final String SERVICE_DATA_ERROR = "服务器返回数据异常";
	/**
	 * Maps two-character response codes to the messages shown to the user; a code missing from the
	 * map makes get return null, so readers need their own fallback text.
	 */
	public static Map<String, String> fail_map=new HashMap<String, String>();
	/**
	 * Assigned in the static block below, where it maps the status strings "0", "1" and "2" to
	 * their display text.
	 */
	public static Map<String, String> status_map;
	static{
		fail_map.put("00","交易成功！");
		fail_map.put("55","密码错！");
		fail_map.put("96","系统繁忙！");
		fail_map.put("40","卡片类型错误！");
		fail_map.put("A0","mac验证错误！");
		fail_map.put("98","系统超时！");
		fail_map.put("OT","交易金额太小！");
		fail_map.put("51","卡余额不足，请换卡交易！");
		fail_map.put("45","不允许降级交易！");
		fail_map.put("34","作弊卡！");
		fail_map.put("14","卡类型错误！");
		fail_map.put("13", "无效金额，交易金额不在许可的范围内！");
		fail_map.put("02", "金额超限！");
		status_map=new HashMap<String, String>();
		status_map.put("0", "已经撤销");
		status_map.put("1", "已经退货");
		status_map.put("2", "消费");
	}
	public static final String MANUFACTURE_URL = "https://www.payment.example/";

	public static final String TEST_URL = "http://203.0.113.10/payment/";


	public static final String RESPONSE_CODE = "1";
	/**
	 * These hex values (0x10010 is 65552) never collide with the decimal 1001–1015 callback codes
	 * further down.
	 */
	public static final int MESSAGE_PLUGIN_UPDATE_NEXT = 0x10010;// 显示下次提示
	public static final int MESSAGE_PLUGIN_UPDATE_CANCEL = 0x10011;// 取消按钮
	public static final int MESSAGE_PLUGIN_UPDATE_OK = 0x10012;// 确定按钮
	public static final int MONEY_MAX_LEN = 7;
	public static final int REQUEST_CODE = 0x10020;

	/**
	 * Starts null; nothing in this class assigns it afterwards.
	 */
	public static LandiMPos reader = null;

	public static String PAY_URL;

	public static String DRAWURL;

	public static String HOST_URL;

	public static String UPDATE_SERVICE_URL;

	public static MposDevice device;
	public static String device_mode = "0";//设备模式
	public static String deviceInfo = "请搜索连接设备";// 界面描述
	public static String input_mode = "";// 终端输入模式（密文或者明文）
	public static String sn = "";// 登录签到后平台返回的sn

	public static String phone = "";
	public static String bankCard = "";
	/* 短信验证用户名称 */
	public static String short_message_user_name = "";
	/**
	 * Read once at class load from the mpos.host and mpos.port system properties, falling back to
	 * the built-in defaults when a property is absent; both are kept as strings.
	 */
	public static String ip = System.getProperty("mpos.host", "203.0.113.20");
	public static String port = System.getProperty("mpos.port", "9204");
	public static String merId = "";
	public static String temId = "";
	/**
	 * Kept as a string, so users must parse it before using it as a number.
	 */
	public static String timeOut = "20000";
	public static String id = "";
	public static String mer_id	 = "";
	public static String deviceType	 = "";
	public static String accountName = "";
	public static QPOSService pos ;
	static{
		// Runs at class load after the first static block, so pos is already set before any code
		// can read it through this class.
		pos = QPOSService.getInstance(QPOSService.CommunicationMode.BLUETOOTH_2Mode);
	}
	public static String snFromDevice ="";
	public static String bluetoothAddress ="";
	public static String bluetoothName ="";

	/**
	 * 交易金额
	 */
	public static String AMOUNT = "";
	/**
	 * 交易类型 余额查询=balance_query 消费=sale
	 */
	public static String TRANS_TYPE = "balance_query";
	
	/****************交易回调信息********************/
	/**
	 * 连接设备失败
	 */
	public static int DEVICE_CONNECT_FAIL_MSG = 1001;
	/**
	 * 连接设备成功
	 */
	public static int DEVICE_CONNECT_SUCCESS_MSG = 1002;
	/**
	 * 签到失败
	 */
	public static int SIGN_FAIL_MSG = 1003;
	/**
	 * 签到成功
	 */
	public static int SIGN_SUCCESS_MSG = 1004;
	/**
	 * 交易失败
	 */
	public static int TRADE_FAIL_MSG = 1005;
	/**
	 * 交易成功
	 */
	public static int TRADE_SUCCESS_MSG = 1006;
	/**
	 * 加密密码失败
	 */
	public static int PIN_DES_FAIL_MSG = 1007;
	/**
	 * 加密密码成功
	 */
	public static int PIN_DES_SUCCESS_MSG = 1008;
	/**
	 * 计算MAC 失败
	 */
	public static int CALC_MAC_FAIL_MSG = 1009;
	/**
	 * 计算MAC 成功
	 */
	public static int CALC_MAC_SUCCESS_MSG = 1010;
	/**
	 * IC数据返回失败
	 */
	
	public static int IC_PROCESS_FAIL_MSG = 1011;
	/**
	 * IC数据返回成功
	 */
	public static int IC_PROCESS_SUCCESS_MSG = 1012;
	/**
	 *IC数据返回结果失败
	 */
	public static int IC_RESULT_FAIL_MSG = 1013;
	/**
	 *IC数据返回结果成功
	 */
	public static int IC_RESULT_SUCCESS_MSG = 1014;
	/**
	 * 取消更新
	 */
	public static int CANCEL_UPDATE_MSG = 1015;

	public static String state = "";
    
    public static String cardNum="";

}
