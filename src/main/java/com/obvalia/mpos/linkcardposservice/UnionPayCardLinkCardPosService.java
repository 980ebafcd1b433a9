/*
 * Builds ISO 8583 request messages field by field with ISO8583UnPayPackager, then either packs
 * them to a string or sends them through a shared ISO8583UnPayService. Apart from sign-in, each
 * transaction type comes as a pair. A get...Message method fills the fields, sets field 64 from a
 * fresh eight-byte array and returns the string from pack_get. A request method fills the same
 * fields, takes field 64 from its caller, sends the message and returns the reply packager.
 * Request methods rely on the static iso8583Service, which only getInstance assigns, and several
 * methods also record the chosen entry mode in the shared static Consts.input_mode.
 */
package com.obvalia.mpos.linkcardposservice;

import android.text.TextUtils;
import android.util.Log;

import com.obvalia.mpos.connector.ISO8583UnPayPackager;
import com.obvalia.mpos.connector.ISO8583UnPayService;
import com.obvalia.mpos.connector.ISO8583UnPayServiceImpl;
import com.obvalia.mpos.util.Consts;
import com.obvalia.mpos.utils.ISOUtil;

/**
 * Holds no per-call state: every method builds a new packager, so the only state shared between
 * calls is in the static fields and Consts.input_mode.
 */
public class UnionPayCardLinkCardPosService {
	/**
	 * Sender used by every request method; it stays null until the first getInstance call, since
	 * nothing else here assigns it.
	 */
	public static ISO8583UnPayService iso8583Service = null;
	/**
	 * Lazily created single instance; public and static, so other code can read or replace it
	 * directly.
	 */
	public static UnionPayCardLinkCardPosService instance = null;

	/**
	 * Creates the instance and the service together on the first call and returns the same
	 * instance afterwards. The service is created again only if instance is null when this is
	 * called.
	 */
	public static UnionPayCardLinkCardPosService getInstance() {
		if (instance == null) {
			instance = new UnionPayCardLinkCardPosService();
			iso8583Service = new ISO8583UnPayServiceImpl();
		}
		return instance;
	}

	/**
	 * Sends a sign-in request built from the trace number, the terminal and merchant IDs and two
	 * fixed field values, and returns the parsed reply, or null when sending fails.
	 */
	public ISO8583UnPayPackager signinTransfer(String merchantId,
			String terminalId, String traceNum) {
		ISO8583UnPayPackager outputPackager = new ISO8583UnPayPackager();
		// 0800 is the ISO 8583 network management request type. Only the trace number is trimmed;
		// terminalId and merchantId go in as passed. traceNum must not be null.
		outputPackager.setMessageHeader("0800");

		// Field 11 and the log line both use the trimmed trace number, so the logged value matches
		// what is sent.
		outputPackager.setFieldValue(11, traceNum.trim());
		ISOUtil.log("@@@@trace num = " + traceNum.trim());

		outputPackager.setFieldValue(41, terminalId);
		outputPackager.setFieldValue(42, merchantId);

		// 签到请求，为3
		outputPackager.setFieldValue(60, "00000004003");

		// 63:操作员密码
		outputPackager.setFieldValue(63, "0003303032");

		// Stays null when service throws, so a null return is the only failure signal a caller
		// gets.
		ISO8583UnPayPackager inputPackager = null;
		try {
			// Any exception is caught here, including a NullPointerException when getInstance was
			// never called and iso8583Service is still null.
			inputPackager = iso8583Service.service(outputPackager);
		} catch (Exception e) {
		}
		return inputPackager;
	}

	// 查询报文
	public String getQueryMessage(String cardNum, String sequence, String trk2,
			String trk3, String merchantId, String terminalId,
			String password, String unionPayBatchNo, String icData, String panSerial,
			String expireData, String batchNo) 
	{
		// Packs a query request (processing code 310000) without sending it, and returns the
		// packed string, or null if pack_get throws. cardNum, sequence, trk2, terminalId and
		// merchantId must be non-null because each is trimmed.
		ISO8583UnPayPackager outputPackager = new ISO8583UnPayPackager();
		outputPackager.setMessageHeader("0200");
		outputPackager.setFieldValue(2, cardNum.trim());// 主账号
		outputPackager.setFieldValue(3, "310000");// 处理码 查询
		outputPackager.setFieldValue(11, sequence.trim());
		// Field 14 is optional: null or empty expireData leaves it out, but a blank such as "  "
		// passes this test and is sent trimmed to an empty string.
		if (expireData != null && expireData.length() != 0) {
			outputPackager.setFieldValue(14, expireData.trim());// 卡有效期
		}
	
		// 服务点输入方式码 根据输入方式条件定
		if (icData != null) {
			/* IC卡 */
			if (TextUtils.isEmpty(password)
					|| "ffffffffffffffff".equals(password)) {
				/* 签名 */
				ISOUtil.log("@@@@@@@@@@@@22=052");
				// The first two digits of field 22 follow the card source, 05 when icData is
				// non-null and 02 otherwise, and the last digit is 2 without a PIN and 1 with one.
				// An empty but non-null icData still counts as an IC card here.
				outputPackager.setFieldValue(22, "052");
				// The card sequence number in field 23 goes only with IC data and is sent
				// untrimmed.
				outputPackager.setFieldValue(23, panSerial);
			} else {
				/* 凭密码 */
				ISOUtil.log("@@@@@@@@@@@@22=051");
				outputPackager.setFieldValue(22, "051");
				outputPackager.setFieldValue(23, panSerial);
			}
		} else {
			// Only this magnetic-stripe branch updates Consts.input_mode in this method; an IC
			// query leaves the previous value in place.
			if (TextUtils.isEmpty(password)
					|| "ffffffffffffffff".equals(password)) {
				/* 签名 */
				ISOUtil.log("@@@@@@@@@@@@22=022");
				outputPackager.setFieldValue(22, "022");
				Consts.input_mode = "022";
			} else {
				/* 凭密码 */
				ISOUtil.log("@@@@@@@@@@@@22=021");
				outputPackager.setFieldValue(22, "021");
				Consts.input_mode = "021";
			}
		}
		// Field 25 is always 00 in every query, consume and void builder here.
		outputPackager.setFieldValue(25, "00");
		// A PIN counts as entered only when password is non-empty and not the sixteen-f literal.
		// The same test gates fields 26 and 52 and picks the field 53 value, so all three stay
		// consistent.
		if (!TextUtils.isEmpty(password) && !"ffffffffffffffff".equals(password)) {
			/* 凭密码 */
			outputPackager.setFieldValue(26, "12");
		}

		// Track 2 is required: a null trk2 throws before packing.
		outputPackager.setFieldValue(35, trk2.trim());
		// Track 3 is optional; null or empty leaves field 36 out.
		if (trk3 != null && !"".equals(trk3)) {
			outputPackager.setFieldValue(36, trk3.trim());// 三磁道数据
		}

		outputPackager.setFieldValue(41, terminalId.trim());
		outputPackager.setFieldValue(42, merchantId.trim());
		// 156 is the ISO 4217 numeric currency code for the Chinese yuan.
		outputPackager.setFieldValue(49, "156");
		if (!TextUtils.isEmpty(password) && !"ffffffffffffffff".equals(password)) {
			outputPackager.setFieldValue(52, password.trim());
		}
		// For a query without a PIN field 53 starts with 06, while the consume and void builders
		// send all zeros in that case. Both variants are sixteen characters long.
		if (!TextUtils.isEmpty(password) && !"ffffffffffffffff".equals(password)) {
			// 凭密码
			outputPackager.setFieldValue(53, "2600000000000000");
		} else {
			// 0x06
			outputPackager.setFieldValue(53, "0600000000000000");
		}
		// Both branches build the same field 60, so the IC branch only adds field 55. For example,
		// batchNo "000001" gives "01000001000500".
		if (icData != null) {
			outputPackager.setFieldValue(55, icData.trim());
			outputPackager.setFieldValue(60, "01" + batchNo + "000500");
		} else {
			outputPackager.setFieldValue(60, "01" + batchNo + "000500");
		}
		// Field 64 gets a fixed value here, while queryTransfer takes it from its macStr argument.
		outputPackager.setFieldValue(64, ISOUtil.hexString(new byte[8]));
		String allcode = null;
		try {
			// On a packing error the stack trace is printed and null is returned, so callers must
			// handle a null string.
			allcode = outputPackager.pack_get();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return allcode;
	}

	// 查询请求
	public ISO8583UnPayPackager queryTransfer(String cardNum, String sequence,
			String trk2, String trk3, String merchantId, String terminalId,
			String password, String unionPayBatchNo, String macStr, String icData,
			String panSerial, String expireData, String batchNo)
	{
		// Sends a query with the same fields as getQueryMessage but with macStr as field 64, and
		// returns the reply packager, or null when sending fails.
		ISO8583UnPayPackager outputPackager = new ISO8583UnPayPackager();
		outputPackager.setMessageHeader("0200");
		outputPackager.setFieldValue(2, cardNum.trim());// 主账号
		outputPackager.setFieldValue(3, "310000");// 处理码 查询
		outputPackager.setFieldValue(11, sequence.trim());
		if (expireData != null && expireData.length() != 0) {
			outputPackager.setFieldValue(14, expireData.trim());// 卡有效期
			// Logs the trimmed expiry date that goes into field 14.
			ISOUtil.log("@@@@ 14 is " + expireData.trim());
		}

		// 服务点输入方式码
		if (icData != null) {
			/* IC卡 */
			if (TextUtils.isEmpty(password)
					|| "ffffffffffffffff".equals(password)) {
				/* 签名 */
				ISOUtil.log("@@@@@@@@@@@@22=052");
				outputPackager.setFieldValue(22, "052");
				outputPackager.setFieldValue(23, panSerial);
				// Unlike getQueryMessage, every branch here updates Consts.input_mode, so after
				// this call it holds the exact value sent in field 22.
				Consts.input_mode = "052";
			} else {
				/* 凭密码 */
				ISOUtil.log("@@@@@@@@@@@@22=051");
				outputPackager.setFieldValue(22, "051");
				outputPackager.setFieldValue(23, panSerial);
				Consts.input_mode = "051";
			}
		} else {
			if (TextUtils.isEmpty(password)
					|| "ffffffffffffffff".equals(password)) {
				/* 签名 */
				ISOUtil.log("@@@@@@@@@@@@22=022");
				outputPackager.setFieldValue(22, "022");
				Consts.input_mode = "022";
			} else {
				/* 凭密码 */
				ISOUtil.log("@@@@@@@@@@@@22=021");
				outputPackager.setFieldValue(22, "021");
				Consts.input_mode = "021";
			}
		}
		outputPackager.setFieldValue(25, "00");
		if (!TextUtils.isEmpty(password) && !"ffffffffffffffff".equals(password)) {
			/* 凭密码 */
			outputPackager.setFieldValue(26, "12");
		}

		outputPackager.setFieldValue(35, trk2.trim());
		if (trk3 != null && !"".equals(trk3)) {
			outputPackager.setFieldValue(36, trk3.trim());// 三磁道数据
		}
		outputPackager.setFieldValue(41, terminalId.trim());
		outputPackager.setFieldValue(42, merchantId.trim());
		outputPackager.setFieldValue(49, "156");
		if (!TextUtils.isEmpty(password) && !"ffffffffffffffff".equals(password)) {
			outputPackager.setFieldValue(52, password.trim());
		}
		if (!TextUtils.isEmpty(password) && !"ffffffffffffffff".equals(password)) {
			outputPackager.setFieldValue(53, "2600000000000000");
		} else {
			outputPackager.setFieldValue(53, "0600000000000000");
		}
		if (icData != null) {
			outputPackager.setFieldValue(55, icData.trim());
			// The field 60 format matches getQueryMessage, so the packed message and the sent
			// request agree for the same batchNo.
			outputPackager.setFieldValue(60, "01" + batchNo + "000500");
		} else {
			outputPackager.setFieldValue(60, "01" + batchNo + "000500");
		}
		// macStr goes into field 64 as given, without trimming or a null check.
		outputPackager.setFieldValue(64, macStr);
		ISO8583UnPayPackager inputPackager = null;
		try {
			// Exceptions, including a NullPointerException from an unset service, are caught and
			// produce a null return.
			inputPackager = iso8583Service.service(outputPackager);
		} catch (Exception e) {
		}
		return inputPackager;
	}

	// 消费报文
	public String getConsumeMessage(String cardNum, String amount,
			String transTime, String sequence, String transDate,
			String trk2, String trk3, String merchantId, String terminalId,
			String password, String unionPayBatchNo, String icData, String panSerial,
			String expireData, String batchNo) 
	{
		// Packs a consume request (processing code 000000) with the amount in field 4, and returns
		// the string or null. cardNum, amount, sequence, trk2, terminalId and merchantId must be
		// non-null.
		ISO8583UnPayPackager outputPackager = new ISO8583UnPayPackager();
		outputPackager.setMessageHeader("0200");
		outputPackager.setFieldValue(2, cardNum.trim());
		outputPackager.setFieldValue(3, "000000");
		// The amount is trimmed but not otherwise formatted, so the caller must pass it in the
		// form field 4 expects.
		outputPackager.setFieldValue(4, amount.trim());
		outputPackager.setFieldValue(11, sequence.trim());
		if (expireData != null && expireData.length() != 0) {
			outputPackager.setFieldValue(14, expireData.trim());// 卡有效期
		}
		// 服务点输入方式码
		if (icData != null) {
			/* IC卡 */
			if (TextUtils.isEmpty(password)
					|| "ffffffffffffffff".equals(password)) {
				/* 签名 */
				ISOUtil.log("@@@@@@@@@@@@22=052");
				// The IC branches leave Consts.input_mode unchanged here; only the magnetic-stripe
				// branches update it.
				outputPackager.setFieldValue(22, "052");
				outputPackager.setFieldValue(23, panSerial);
			} else {
				/* 凭密码 */
				ISOUtil.log("@@@@@@@@@@@@22=051");
				outputPackager.setFieldValue(22, "051");
				outputPackager.setFieldValue(23, panSerial);
			}
		} else {
			if (TextUtils.isEmpty(password)
					|| "ffffffffffffffff".equals(password)) {
				/* 签名 */
				ISOUtil.log("@@@@@@@@@@@@22=022");
				outputPackager.setFieldValue(22, "022");
				Consts.input_mode = "022";

			} else {
				/* 凭密码 */
				ISOUtil.log("@@@@@@@@@@@@22=021");
				outputPackager.setFieldValue(22, "021");
				Consts.input_mode = "021";
			}
		}
		outputPackager.setFieldValue(25, "00");
		if (!TextUtils.isEmpty(password) && !"ffffffffffffffff".equals(password)) {
			/* 凭密码 */
			outputPackager.setFieldValue(26, "12");
		}

		outputPackager.setFieldValue(35, trk2.trim());
		if (trk3 != null && !"".equals(trk3)) {
			outputPackager.setFieldValue(36, trk3.trim());// 三磁道数据
		}
		outputPackager.setFieldValue(41, terminalId.trim());
		outputPackager.setFieldValue(42, merchantId.trim());
		outputPackager.setFieldValue(49, "156");
		if (!TextUtils.isEmpty(password) && !"ffffffffffffffff".equals(password)) {
			outputPackager.setFieldValue(52, password.trim());
		}
		if (!TextUtils.isEmpty(password) && !"ffffffffffffffff".equals(password)) {
			// 凭密码
			outputPackager.setFieldValue(53, "2600000000000000");
		} else {
			// A consume without a PIN sends all zeros in field 53, unlike the query builders,
			// which send a value starting with 06.
			outputPackager.setFieldValue(53, "0000000000000000");
		}
		if (icData != null) {
			// IC卡交易数据，55 域内容
			outputPackager.setFieldValue(55, icData.trim());
			// The IC form of field 60 has six more digits than the magnetic-stripe form. With
			// batchNo "000001", IC gives "22000001000500000" and stripe gives "22000001000".
			outputPackager.setFieldValue(60, "22" + batchNo + "000500000");
		} else {
			outputPackager.setFieldValue(60, "22" + batchNo + "000");
		}

		// Field 64 is fixed here, while consumeTransfer takes it from its macStr argument.
		outputPackager.setFieldValue(64, ISOUtil.hexString(new byte[8]));
		String allcode = null;
		try {
			allcode = outputPackager.pack_get();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return allcode;
	}

	// 消费撤销报文
	public String getCancelConsumeMessage(String cardNum, String amount,
			String transTime, String sequence, String transDate,
			String trk2, String trk3, String merchantId, String terminalId,
			String password, String unionPayBatchNo, String icData, String panSerial,
			String expireData, String batchNo, 
			String originalBatchNum,
			String originalTraceNum, String originalCankao, String originalAuthNum) 
	{
		// Packs a consume void (processing code 200000) that refers to the original sale through
		// fields 37, 38 and 61, and returns the string or null. originalCankao must be non-null
		// because it is trimmed.
		ISO8583UnPayPackager outputPackager = new ISO8583UnPayPackager();
		outputPackager.setMessageHeader("0200");
		
		outputPackager.setFieldValue(2, cardNum.trim());
		// The amount is repeated in field 4 exactly as the caller passes it, apart from trimming.
		outputPackager.setFieldValue(3, "200000");
		outputPackager.setFieldValue(4, amount.trim());
		outputPackager.setFieldValue(11, sequence.trim());
		if (expireData != null && expireData.length() != 0) {
			outputPackager.setFieldValue(14, expireData.trim());// 卡有效期
		}
		// 服务点输入方式码
		if (icData != null) {
			/* IC卡 */
			if (TextUtils.isEmpty(password)
					|| "ffffffffffffffff".equals(password)) {
				/* 签名 */
				ISOUtil.log("@@@@@@@@@@@@22=052");
				outputPackager.setFieldValue(22, "052");
				outputPackager.setFieldValue(23, panSerial);
			} else {
				/* 凭密码 */
				ISOUtil.log("@@@@@@@@@@@@22=051");
				outputPackager.setFieldValue(22, "051");
				outputPackager.setFieldValue(23, panSerial);
			}
		} else {
			if (TextUtils.isEmpty(password)
					|| "ffffffffffffffff".equals(password)) {
				/* 签名 */
				ISOUtil.log("@@@@@@@@@@@@22=022");
				outputPackager.setFieldValue(22, "022");
				Consts.input_mode = "022";
			} else {
				/* 凭密码 */
				ISOUtil.log("@@@@@@@@@@@@22=021");
				outputPackager.setFieldValue(22, "021");
				Consts.input_mode = "021";
			}
		}
		outputPackager.setFieldValue(25, "00");
		if (!TextUtils.isEmpty(password) && !"ffffffffffffffff".equals(password)) {
			/* 凭密码 */
			outputPackager.setFieldValue(26, "12");
		}

		outputPackager.setFieldValue(35, trk2.trim());
		if (trk3 != null && !"".equals(trk3)) {
			outputPackager.setFieldValue(36, trk3.trim());// 三磁道数据
		}
		// The original reference number is required here; a null originalCankao throws before
		// packing.
		outputPackager.setFieldValue(37, originalCankao.trim());
		// Field 38 is left out only for null; an empty originalAuthNum is still set as an empty
		// field.
		if (originalAuthNum != null) {
			ISOUtil.log("@@@@ 组消费撤销报文， 38 = " + originalAuthNum.trim());
			outputPackager.setFieldValue(38, originalAuthNum.trim());
		}

		outputPackager.setFieldValue(41, terminalId.trim());
		outputPackager.setFieldValue(42, merchantId.trim());
		outputPackager.setFieldValue(49, "156");
		// Fields 52 and 53 are decided in one branch here, so the PIN block and field 53 value
		// 26... always travel together.
		if (!TextUtils.isEmpty(password) && !"ffffffffffffffff".equals(password)) {
			outputPackager.setFieldValue(52, password.trim());// 密码
			// 凭密码
			outputPackager.setFieldValue(53, "2600000000000000");
		} else {
			outputPackager.setFieldValue(53, "0000000000000000");
		}
		if (icData != null) {
			outputPackager.setFieldValue(55, icData.trim());
			outputPackager
					.setFieldValue(60, "23" + batchNo + "000500000");
		} else {
			// Void field 60 uses prefix 23 in place of consume's 22. With batchNo "000001", IC
			// gives "23000001000500000" and stripe gives "23000001000".
			outputPackager.setFieldValue(60, "23" + batchNo + "000");
		}
		// Field 61 is the original batch number followed directly by the original trace number,
		// with neither part trimmed. For example, "000001" and "000123" give "000001000123".
		outputPackager.setFieldValue(61, originalBatchNum + originalTraceNum);
		// Field 64 is fixed here, while cancelConsumeTransfer takes it from its macStr argument.
		outputPackager.setFieldValue(64, ISOUtil.hexString(new byte[8]));
		String allcode = null;
		try {
			allcode = outputPackager.pack_get();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return allcode;
	}

	public ISO8583UnPayPackager cancelConsumeTransfer(String cardNum,
			String amount, String transTime, String sequence,
			String transDate, String trk2, String trk3, String merchantId,
			String terminalId, String password, String unionPayBatchNo, String macStr,
			String icData, String panSerial, String expireData,
			String batchNo, String originalBatchNum,
			String originalTraceNum, String originalCankao, String originalAuthNum) 
	{
		// Sends a consume void with the same fields as getCancelConsumeMessage plus macStr as
		// field 64, and returns the reply packager, or null when sending fails.
		ISO8583UnPayPackager outputPackager = new ISO8583UnPayPackager();
		outputPackager.setMessageHeader("0200");
		// Logs only whether a password was supplied, printing asterisks in place of its value.
		Log.i("", "-->" + (TextUtils.isEmpty(password) ? "" : "******"));
		outputPackager.setFieldValue(2, cardNum.trim());
		outputPackager.setFieldValue(3, "200000");
		outputPackager.setFieldValue(4, amount.trim());
		outputPackager.setFieldValue(11, sequence.trim());
		if (expireData != null && expireData.length() != 0) {
			outputPackager.setFieldValue(14, expireData.trim());// 卡有效期
		}
		// 服务点输入方式码
		if (icData != null) {
			/* IC卡 */
			if (TextUtils.isEmpty(password)
					|| "ffffffffffffffff".equals(password)) {
				/* 签名 */
				ISOUtil.log("@@@@@@@@@@@@22=052");
				outputPackager.setFieldValue(22, "052");
				outputPackager.setFieldValue(23, panSerial);
			} else {
				/* 凭密码 */
				ISOUtil.log("@@@@@@@@@@@@22=051");
				outputPackager.setFieldValue(22, "051");
				outputPackager.setFieldValue(23, panSerial);
			}
		} else {
			if (TextUtils.isEmpty(password)
					|| "ffffffffffffffff".equals(password)) {
				/* 签名 */
				ISOUtil.log("@@@@@@@@@@@@22=022");
				outputPackager.setFieldValue(22, "022");
				Consts.input_mode = "022";
			} else {
				/* 凭密码 */
				ISOUtil.log("@@@@@@@@@@@@22=021");
				outputPackager.setFieldValue(22, "021");
				Consts.input_mode = "021";
			}
		}
		outputPackager.setFieldValue(25, "00");
		if (!TextUtils.isEmpty(password) && !"ffffffffffffffff".equals(password)) {
			/* 凭密码 */
			outputPackager.setFieldValue(26, "12");
		}

		outputPackager.setFieldValue(35, trk2.trim());
		if (trk3 != null && !"".equals(trk3)) {
			outputPackager.setFieldValue(36, trk3.trim());// 三磁道数据
		}
		// The original reference number in field 37 must be non-null because it is trimmed.
		outputPackager.setFieldValue(37, originalCankao.trim());
		if (originalAuthNum != null) {
			outputPackager.setFieldValue(38, originalAuthNum.trim());
		}

		outputPackager.setFieldValue(41, terminalId.trim());
		outputPackager.setFieldValue(42, merchantId.trim());
		outputPackager.setFieldValue(49, "156");
		if (!TextUtils.isEmpty(password) && !"ffffffffffffffff".equals(password)) {
			outputPackager.setFieldValue(52, password.trim());// 密码
			// 凭密码
			outputPackager.setFieldValue(53, "2600000000000000");
		} else {
			outputPackager.setFieldValue(53, "0000000000000000");
		}
		if (icData != null) {
			outputPackager.setFieldValue(55, icData.trim());
			outputPackager
					.setFieldValue(60, "23" + batchNo + "000500000");
		} else {
			outputPackager.setFieldValue(60, "23" + batchNo + "000");
		}
		// Uses the same batch-then-trace layout for field 61 as getCancelConsumeMessage.
		outputPackager.setFieldValue(61, originalBatchNum + originalTraceNum);
		// macStr is placed into field 64 unchanged.
		outputPackager.setFieldValue(64, macStr);
		// Logs field 26, which holds 12 only when a PIN was given and is otherwise unset.
		Log.i("", "-->26|" + outputPackager.getFieldValue(26));
		ISO8583UnPayPackager inputPackager = null;
		try {
			// A null return covers every failure, including an unset iso8583Service.
			inputPackager = iso8583Service.service(outputPackager);
		} catch (Exception e) {
		}
		return inputPackager;
	}

	// 消费请求
	public ISO8583UnPayPackager consumeTransfer(String cardNum, String amount,
			String transTime, String sequence, String transDate,
			String trk2, String trk3, String merchantId, String terminalId,
			String password, String unionPayBatchNo, String macStr, String icData,
			String panSerial, String expireData, String batchNo) 
	{
		// Sends a consume with the same fields as getConsumeMessage plus macStr as field 64, and
		// returns the reply packager, or null when sending fails.
		ISO8583UnPayPackager outputPackager = new ISO8583UnPayPackager();
		outputPackager.setMessageHeader("0200");
		outputPackager.setFieldValue(2, cardNum.trim());
		outputPackager.setFieldValue(3, "000000");
		outputPackager.setFieldValue(4, amount.trim());
		outputPackager.setFieldValue(11, sequence.trim());
		if (expireData != null && expireData.length() != 0) {
			outputPackager.setFieldValue(14, expireData.trim());// 卡有效期
		}
		// 服务点输入方式码
		if (icData != null) {
			/* IC卡 */
			if (TextUtils.isEmpty(password)
					|| "ffffffffffffffff".equals(password)) {
				/* 签名 */
				ISOUtil.log("@@@@@@@@@@@@22=052");
				outputPackager.setFieldValue(22, "052");
				outputPackager.setFieldValue(23, panSerial);
				// All four entry-mode branches here update Consts.input_mode, so it always matches
				// field 22 after this call.
				Consts.input_mode = "052";
			} else {
				/* 凭密码 */
				ISOUtil.log("@@@@@@@@@@@@22=051");
				outputPackager.setFieldValue(22, "051");
				outputPackager.setFieldValue(23, panSerial);
				Consts.input_mode = "051";
			}
		} else {
			if (TextUtils.isEmpty(password)
					|| "ffffffffffffffff".equals(password)) {
				/* 签名 */
				ISOUtil.log("@@@@@@@@@@@@22=022");
				outputPackager.setFieldValue(22, "022");
				Consts.input_mode = "022";
			} else {
				/* 凭密码 */
				ISOUtil.log("@@@@@@@@@@@@22=021");
				outputPackager.setFieldValue(22, "021");
				Consts.input_mode = "021";
			}
		}
		outputPackager.setFieldValue(25, "00");
		if (!TextUtils.isEmpty(password) && !"ffffffffffffffff".equals(password)) {
			/* 凭密码 */
			outputPackager.setFieldValue(26, "12");
		}

		outputPackager.setFieldValue(35, trk2.trim());
		if (trk3 != null && !"".equals(trk3)) {
			outputPackager.setFieldValue(36, trk3.trim());// 三磁道数据
		}
		outputPackager.setFieldValue(41, terminalId.trim());
		outputPackager.setFieldValue(42, merchantId.trim());
		outputPackager.setFieldValue(49, "156");
		if (!TextUtils.isEmpty(password) && !"ffffffffffffffff".equals(password)) {
			outputPackager.setFieldValue(52, password.trim());// 密码
			// 凭密码
			outputPackager.setFieldValue(53, "2600000000000000");
		} else {
			// No PIN means field 53 is all zeros, the same as in getConsumeMessage.
			outputPackager.setFieldValue(53, "0000000000000000");
		}
		if (icData != null) {
			outputPackager.setFieldValue(55, icData.trim());
			// Field 60 is built the same way as in getConsumeMessage, 22 plus batchNo plus an IC-
			// or stripe-specific tail.
			outputPackager.setFieldValue(60, "22" + batchNo + "000500000");
		} else {
			outputPackager.setFieldValue(60, "22" + batchNo + "000");
		}
		// macStr is used unchanged, so the caller must pass a value already in field 64 form.
		outputPackager.setFieldValue(64, macStr);
		ISO8583UnPayPackager inputPackager = null;
		try {
			// Exceptions are caught and the method then returns null.
			inputPackager = iso8583Service.service(outputPackager);
		} catch (Exception e) {
		}
		return inputPackager;
	}

	// 查余报文
	public String getBalanceMessage(String cardNum, String transTime,
			String transDate, String trk2, String trk3, String sequence,
			String merchantId, String terminalId, String passWord,
			String unionPayBatchNo, String icData, String panSerial) 
	{
		// Packs a balance inquiry (processing code 300000) with transaction time and date in
		// fields 12 and 13, and returns the string or null. Unlike the consume builders, it sends
		// no fields 25, 26, 49 or 53 and never touches Consts.input_mode.
		ISO8583UnPayPackager outputPackager = new ISO8583UnPayPackager();
		outputPackager.setMessageHeader("0200");
		// cardNum is sent untrimmed here, unlike the query and consume builders.
		outputPackager.setFieldValue(2, cardNum);
		outputPackager.setFieldValue(3, "300000");
		// Field 11 takes sequence as given, but field 62 below uses it trimmed, so a padded
		// sequence gives two different values.
		outputPackager.setFieldValue(11, sequence);
		// transTime and transDate must be non-null because both are trimmed.
		outputPackager.setFieldValue(12, transTime.trim());// 交易时间
		outputPackager.setFieldValue(13, transDate.trim());// 交易日期

		// Field 22 follows the same IC and PIN rule as the other builders, but without updating
		// Consts.input_mode.
		if (icData != null) {
			/* IC卡 */
			if (TextUtils.isEmpty(passWord)
					|| "ffffffffffffffff".equals(passWord)) {
				/* 签名 */
				ISOUtil.log("@@@@@@@@@@@@22=052");
				outputPackager.setFieldValue(22, "052");
				outputPackager.setFieldValue(23, panSerial);
			} else {
				/* 凭密码 */
				ISOUtil.log("@@@@@@@@@@@@22=051");
				outputPackager.setFieldValue(22, "051");
				outputPackager.setFieldValue(23, panSerial);
			}
		} else {
			if (TextUtils.isEmpty(passWord)
					|| "ffffffffffffffff".equals(passWord)) {
				/* 签名 */
				ISOUtil.log("@@@@@@@@@@@@22=022");
				outputPackager.setFieldValue(22, "022");
			} else {
				/* 凭密码 */
				ISOUtil.log("@@@@@@@@@@@@22=021");
				outputPackager.setFieldValue(22, "021");
			}
		}
		outputPackager.setFieldValue(35, trk2.trim());
		// Same null-or-empty test for track 3 as elsewhere, written with length.
		if (trk3 != null && trk3.length() != 0) {
			outputPackager.setFieldValue(36, trk3.trim());// 三磁道数据
		}

		outputPackager.setFieldValue(41, terminalId);
		outputPackager.setFieldValue(42, merchantId);

		// The PIN block is included only for a non-empty password that is not the sixteen-f
		// literal; no field 53 is sent either way.
		if (!TextUtils.isEmpty(passWord) && !"ffffffffffffffff".equals(passWord)) {
			outputPackager.setFieldValue(52, passWord.trim());
		}

		// Field 55 is set for any non-null icData, the same test that picks the IC branch of field
		// 22.
		if(icData!=null){
			outputPackager.setFieldValue(55, icData.trim());
		}
		// Field 60 is a fixed value here and does not depend on any batch number.
		outputPackager.setFieldValue(60, "210");
		// Field 62 is the trimmed sequence followed by unionPayBatchNo, with no separator between them.
		outputPackager.setFieldValue(62, sequence.trim() + unionPayBatchNo);
		// Field 64 is fixed here, while queryBalance takes it from its mac argument.
		outputPackager.setFieldValue(64, ISOUtil.hexString(new byte[8]));
		String allcode = null;
		try {
			allcode = outputPackager.pack_get();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return allcode;
	}

	// 查余请求
	public ISO8583UnPayPackager queryBalance(String cardNum,
			String transTime, String transDate, String trk2,
			String trk3, String sequence, String merchantId, String terminalId,
			String passWord, String unionPayBatchNo, String mac, String icData,
			String panSerial) 
	{
		// Sends a balance inquiry with the same fields as getBalanceMessage plus mac as field 64,
		// and returns the reply packager, or null when sending fails.
		ISO8583UnPayPackager outputPackager = new ISO8583UnPayPackager();
		outputPackager.setMessageHeader("0200");
		outputPackager.setFieldValue(2, cardNum);
		outputPackager.setFieldValue(3, "300000");
		// Untrimmed here but trimmed in field 62; for example, " 000045" is sent as " 000045" in
		// field 11.
		outputPackager.setFieldValue(11, sequence);
		outputPackager.setFieldValue(12, transTime.trim());// 交易时间
		outputPackager.setFieldValue(13, transDate.trim());// 交易日期
	
		if (icData != null) {
			/* IC卡 */
			if (TextUtils.isEmpty(passWord)
					|| "ffffffffffffffff".equals(passWord)) {
				/* 签名 */
				ISOUtil.log("@@@@@@@@@@@@22=052");
				outputPackager.setFieldValue(22, "052");
				outputPackager.setFieldValue(23, panSerial);
			} else {
				/* 凭密码 */
				ISOUtil.log("@@@@@@@@@@@@22=051");
				outputPackager.setFieldValue(22, "051");
				outputPackager.setFieldValue(23, panSerial);
			}
		} else {
			if (TextUtils.isEmpty(passWord)
					|| "ffffffffffffffff".equals(passWord)) {
				/* 签名 */
				ISOUtil.log("@@@@@@@@@@@@22=022");
				outputPackager.setFieldValue(22, "022");
			} else {
				/* 凭密码 */
				ISOUtil.log("@@@@@@@@@@@@22=021");
				outputPackager.setFieldValue(22, "021");
			}
		}
		outputPackager.setFieldValue(35, trk2.trim());
		if (trk3 != null && trk3.length() != 0) {
			outputPackager.setFieldValue(36, trk3.trim());// 三磁道数据
		}

		// Terminal and merchant IDs are sent untrimmed in the balance methods.
		outputPackager.setFieldValue(41, terminalId);
		outputPackager.setFieldValue(42, merchantId);

		if (!TextUtils.isEmpty(passWord) && !"ffffffffffffffff".equals(passWord)) {
			outputPackager.setFieldValue(52, passWord.trim());
		}

		if(icData!=null){
			outputPackager.setFieldValue(55, icData.trim());
		}
		// Same fixed field 60 as getBalanceMessage.
		outputPackager.setFieldValue(60, "210");
		// With sequence " 000045" and unionPayBatchNo "000001", field 62 becomes "000045000001".
		outputPackager.setFieldValue(62, sequence.trim() + unionPayBatchNo);
		// mac is used unchanged as field 64.
		outputPackager.setFieldValue(64, mac);
		ISO8583UnPayPackager inputPackager = null;
		try {
			inputPackager = iso8583Service.service(outputPackager);
		} catch (Exception e) {
		}
		return inputPackager;
	}

	// 退货报文
	public String getReturnedGoodsMsg(String cardNum, String amount,
			String posSequence, String transaction_time,
			String transaction_date, String trk2, String trk3,
			String sysReferenceCode, String terminalId, String merchantId,
			String password, String voucher_batch_code) 
	{
		// Refund (processing code 020000), referencing the original system reference in field 37.
		// Field 22 is fixed at 021 whatever password holds, and field 52 is sent only when
		// password is non-empty. Only trk2 and trk3 are trimmed.
		ISO8583UnPayPackager outputPackager = new ISO8583UnPayPackager();
		outputPackager.setMessageHeader("0200");
		// The card number, amount, trace, time and date all go in exactly as passed.
		outputPackager.setFieldValue(2, cardNum);
		outputPackager.setFieldValue(3, "020000");
		outputPackager.setFieldValue(4, amount);
		outputPackager.setFieldValue(11, posSequence);
		outputPackager.setFieldValue(12, transaction_time);
		outputPackager.setFieldValue(13, transaction_date);
		// Field 22 never depends on the card here; there is no IC branch and no field 23 or 55.
		outputPackager.setFieldValue(22, "021");
		outputPackager.setFieldValue(35, trk2.trim());
		// TextUtils.isEmpty treats null and "" alike, so either leaves field 36 out.
		if (!TextUtils.isEmpty(trk3)) {
			outputPackager.setFieldValue(36, trk3.trim());
		}
		outputPackager.setFieldValue(37, sysReferenceCode);
		outputPackager.setFieldValue(41, terminalId);
		outputPackager.setFieldValue(42, merchantId);

		// Any non-empty password is sent, including the sixteen-f literal that the query and
		// consume builders treat as no PIN.
		if (!TextUtils.isEmpty(password)) {
			outputPackager.setFieldValue(52, password);
		}

		outputPackager.setFieldValue(60, "210");
		// voucher_batch_code is sent whole as field 62, while the balance methods build field 62
		// from two parts.
		outputPackager.setFieldValue(62, voucher_batch_code);
		// Field 64 is fixed here, while returnedGoodsRequest takes it from its mac argument.
		outputPackager.setFieldValue(64, ISOUtil.hexString(new byte[8]));
		String allcode = null;
		try {
			allcode = outputPackager.pack_get();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return allcode;
	}

	// 退货请求
	public ISO8583UnPayPackager returnedGoodsRequest(String cardNum,
			String amount, String posSequence, String transaction_time,
			String transaction_date, String trk2, String trk3,
			String sysReferenceCode, String terminalId, String merchantId,
			String password, String voucher_batch_code, String mac) 
	{
		// Sends a refund with the same fields as getReturnedGoodsMsg plus mac as field 64, and
		// returns the reply packager, or null when sending fails.
		ISO8583UnPayPackager outputPackager = new ISO8583UnPayPackager();
		outputPackager.setMessageHeader("0200");
		outputPackager.setFieldValue(2, cardNum);
		outputPackager.setFieldValue(3, "020000");
		outputPackager.setFieldValue(4, amount);
		outputPackager.setFieldValue(11, posSequence);
		outputPackager.setFieldValue(12, transaction_time);
		outputPackager.setFieldValue(13, transaction_date);
		// Fixed entry mode, as in getReturnedGoodsMsg.
		outputPackager.setFieldValue(22, "021");
		outputPackager.setFieldValue(35, trk2.trim());
		if (!TextUtils.isEmpty(trk3)) {
			outputPackager.setFieldValue(36, trk3.trim());
		}
		outputPackager.setFieldValue(37, sysReferenceCode);
		outputPackager.setFieldValue(41, terminalId);
		outputPackager.setFieldValue(42, merchantId);

		// Non-empty passwords go into field 52 without the sixteen-f filtering used by the consume
		// builders.
		if (!TextUtils.isEmpty(password)) {
			outputPackager.setFieldValue(52, password);
		}

		outputPackager.setFieldValue(60, "210");
		outputPackager.setFieldValue(62, voucher_batch_code);
		// mac is used unchanged as field 64.
		outputPackager.setFieldValue(64, mac);
		ISO8583UnPayPackager inputPackager = null;
		try {
			inputPackager = iso8583Service.service(outputPackager);
		} catch (Exception e) {
		}
		return inputPackager;
	}

	// 撤销报文
	public String getRepealMessage(String cardNum, String amount,
			String posTN, String trk2, String trk3,
			String systemCode, String terminalId, String merchantId,
			String password, String field60, String unionPayBatchNo, String pinzhen) {
		// Void that sends field60 as field 60 and builds field 62 as pinzhen followed by
		// unionPayBatchNo. No value is trimmed, and field 22 is fixed at 021.
		ISO8583UnPayPackager outputPackager = new ISO8583UnPayPackager();
		outputPackager.setMessageHeader("0200");
		outputPackager.setFieldValue(2, cardNum);
		outputPackager.setFieldValue(3, "200000");
		outputPackager.setFieldValue(4, amount);
		outputPackager.setFieldValue(11, posTN);
		outputPackager.setFieldValue(22, "021");
		// Track 2 goes in untrimmed here, unlike every other builder in this class.
		outputPackager.setFieldValue(35, trk2);
		if (!TextUtils.isEmpty(trk3)) {
			outputPackager.setFieldValue(36, trk3);
		}
		// systemCode fills field 37, the same field the consume void fills with its original
		// reference number.
		outputPackager.setFieldValue(37, systemCode);
		outputPackager.setFieldValue(41, terminalId);
		outputPackager.setFieldValue(42, merchantId);
		// As in the refund builders, the sixteen-f literal is not filtered out, so it would be
		// sent as a PIN block.
		if (!TextUtils.isEmpty(password)) {
			outputPackager.setFieldValue(52, password);
		}
		// The caller supplies the whole field 60, so batch and mode digits are not derived here.
		outputPackager.setFieldValue(60, field60);
		// For example, pinzhen "000123" and unionPayBatchNo "000001" give "000123000001".
		outputPackager.setFieldValue(62, pinzhen + unionPayBatchNo);
		// Field 64 is fixed here, while repeal takes it from its mac argument.
		outputPackager.setFieldValue(64, ISOUtil.hexString(new byte[8]));
		String allcode = null;
		try {
			allcode = outputPackager.pack_get();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return allcode;
	}

	// 撤销请求
	public ISO8583UnPayPackager repeal(String cardNum, String amount,
			String posTN, String trk2, String trk3,
			String systemCode, String terminalId, String merchantId,
			String password, String field60, String unionPayBatchNo,
			String pinzhen, String mac) 
	{
		// Sends a void with the same fields as getRepealMessage plus mac as field 64, and returns
		// the reply packager, or null when sending fails.
		ISO8583UnPayPackager outputPackager = new ISO8583UnPayPackager();
		outputPackager.setMessageHeader("0200");
		outputPackager.setFieldValue(2, cardNum);
		outputPackager.setFieldValue(3, "200000");
		outputPackager.setFieldValue(4, amount);
		outputPackager.setFieldValue(11, posTN);
		outputPackager.setFieldValue(22, "021");
		// trk2 is passed through as-is; a null value is handed straight to the packager.
		outputPackager.setFieldValue(35, trk2);
		if (!TextUtils.isEmpty(trk3)) {
			outputPackager.setFieldValue(36, trk3);
		}
		outputPackager.setFieldValue(37, systemCode);
		outputPackager.setFieldValue(41, terminalId);
		outputPackager.setFieldValue(42, merchantId);
		if (!TextUtils.isEmpty(password)) {
			outputPackager.setFieldValue(52, password);
		}
		outputPackager.setFieldValue(60, field60);
		// Same concatenation as getRepealMessage, with no separator between the two parts.
		outputPackager.setFieldValue(62, pinzhen + unionPayBatchNo);
		// mac goes into field 64 unchanged.
		outputPackager.setFieldValue(64, mac);
		ISO8583UnPayPackager inputPackager = null;
		try {
			inputPackager = iso8583Service.service(outputPackager);
		} catch (Exception e) {
		}
		return inputPackager;
	}

	// 冲正报文
	public String getCongZhenMessage(String processing_code, String cardNum,
			String amount, String posTN, String terminalId, String merchantId,
			String field60, String pinzhen, String unionPayBatchNo, String icData,
			String input_mode, String panSerial) 
	{
		// Packs a reversal with the caller's processing code, amount and trace, and returns the
		// string or null. It carries no track data, PIN or field 37; fields 22, 60 and 62 come
		// from the arguments.
		ISO8583UnPayPackager outputPackager = new ISO8583UnPayPackager();
		// Uses header 0420, whereas every other builder in this class uses 0200 or 0800.
		outputPackager.setMessageHeader("0420");// 冲正
		outputPackager.setFieldValue(2, cardNum);
		outputPackager.setFieldValue(3, processing_code);
		outputPackager.setFieldValue(4, amount);
		outputPackager.setFieldValue(11, posTN);
		// Field 22 is copied from the input_mode argument rather than derived from password and
		// icData, so a null argument passes straight to the packager.
		outputPackager.setFieldValue(22, input_mode);
		ISOUtil.log("@@@@@@@@@@congZhen22域=" + input_mode);
		// Empty icData counts as no IC card here, while the request builders take the IC branch
		// for any non-null icData.
		if(!TextUtils.isEmpty(icData)&&!"".equals(icData)){
			ISOUtil.log("@@@@@@@@@@congZhenic卡23域="+panSerial);
			outputPackager.setFieldValue(23, panSerial);
		}	     
		outputPackager.setFieldValue(41, terminalId);
		outputPackager.setFieldValue(42, merchantId);
		// Field 55 is included under the same condition as field 23, so the two are present or
		// absent together.
		if(!TextUtils.isEmpty(icData)&&!"".equals(icData)){
			outputPackager.setFieldValue(55, icData);
		}		
		// The caller's field 60 is used whole, as in the void builders.
		outputPackager.setFieldValue(60, field60);
		// Field 62 joins pinzhen and unionPayBatchNo directly; "000123" and "000001" give
		// "000123000001".
		outputPackager.setFieldValue(62, pinzhen + unionPayBatchNo);
		// Field 64 is fixed here, while congZhen takes it from its mac argument.
		outputPackager.setFieldValue(64, ISOUtil.hexString(new byte[8]));
		String allcode = null;
		try {
			allcode = outputPackager.pack_get();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return allcode;
	}

	// 冲正请求
	public ISO8583UnPayPackager congZhen(String processing_code,
			String cardNum, String amount, String posTN, String terminalId,
			String merchantId, String field60, String pinzhen,
			String unionPayBatchNo, String mac, String icData, String input_mode, String panSerial) 
	{
		// Sends a reversal with the same fields as getCongZhenMessage plus mac as field 64, and
		// returns the reply packager, or null when sending fails.
		ISO8583UnPayPackager outputPackager = new ISO8583UnPayPackager();
		outputPackager.setMessageHeader("0420");
		outputPackager.setFieldValue(2, cardNum);
		outputPackager.setFieldValue(3, processing_code);
		outputPackager.setFieldValue(4, amount);
		outputPackager.setFieldValue(11, posTN);
		// Entry mode comes only from the input_mode argument; this method neither reads nor writes
		// Consts.input_mode.
		outputPackager.setFieldValue(22, input_mode);
		ISOUtil.log("@@@@@@@@@@congZhen22域=" + input_mode);
		// Fields 23 and 55 are sent only for non-empty icData, matching getCongZhenMessage.
		if(!TextUtils.isEmpty(icData)&&!"".equals(icData)){
			ISOUtil.log("@@@@@@@@@@congZhenic卡23域="+panSerial);
			outputPackager.setFieldValue(23, panSerial);
		}	     
		outputPackager.setFieldValue(41, terminalId);
		outputPackager.setFieldValue(42, merchantId);
		if(!TextUtils.isEmpty(icData)&&!"".equals(icData)){
			outputPackager.setFieldValue(55, icData);
		}		
		outputPackager.setFieldValue(60, field60);
		outputPackager.setFieldValue(62, pinzhen + unionPayBatchNo);
		// mac is placed in field 64 exactly as passed.
		outputPackager.setFieldValue(64, mac);
		ISO8583UnPayPackager inputPackager = null;
		try {
			// Exceptions from sending are caught, so a failed reversal comes back as null rather
			// than as an exception.
			inputPackager = iso8583Service.service(outputPackager);
		} catch (Exception e) {
		}
		return inputPackager;
	}
}
