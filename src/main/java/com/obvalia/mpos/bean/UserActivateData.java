/*
 * A mutable holder with one String per value and plain get/set accessors. Each setter stores the
 * text as given, with no checks, trimming or copying, so a value reads back exactly as it was last
 * set.
 */
package com.obvalia.mpos.bean;

/**
 * What the activation wizard collects before it is submitted: the merchant's name and ID, the
 * uploaded photo paths, the bank card and the reader's serial number. Unset values are null.
 */
public class UserActivateData {
	private String merchant_username;
	private String merchant_idNum;
	private String merchant_idNumPicF;
	private String merchant_idNumPicB;
	private String merchant_organizationCftPic;
	private String merchant_businessCftPic;
	private String merchant_faxCftPic;
	/**
	 * Kept as text, so leading zeros of the card number survive.
	 */
	private String merchant_cardNum;
	private String merchant_cardNumPic;
	private String merchant_area_code;
	/**
	 * Stored as text like the other fields; no format is checked.
	 */
	private String merchant_serialNum;
	private String merchant_state;

	public String getMerchant_username() {
		return merchant_username;
	}

	public void setMerchant_username(String merchant_username) {
		this.merchant_username = merchant_username;
	}

	public String getMerchant_idNum() {
		return merchant_idNum;
	}

	public void setMerchant_idNum(String merchant_idNum) {
		this.merchant_idNum = merchant_idNum;
	}

	public String getMerchant_idNumPicF() {
		return merchant_idNumPicF;
	}

	public void setMerchant_idNumPicF(String merchant_idNumPicF) {
		this.merchant_idNumPicF = merchant_idNumPicF;
	}

	public String getMerchant_idNumPicB() {
		return merchant_idNumPicB;
	}

	public void setMerchant_idNumPicB(String merchant_idNumPicB) {
		this.merchant_idNumPicB = merchant_idNumPicB;
	}

	public String getMerchant_organizationCftPic() {
		return merchant_organizationCftPic;
	}

	public void setMerchant_organizationCftPic(String merchant_organizationCftPic) {
		this.merchant_organizationCftPic = merchant_organizationCftPic;
	}

	public String getMerchant_businessCftPic() {
		return merchant_businessCftPic;
	}

	public String getMerchant_faxCftPic() {
		return merchant_faxCftPic;
	}

	public String getMerchant_cardNum() {
		return merchant_cardNum;
	}

	public void setMerchant_cardNum(String merchant_cardNum) {
		this.merchant_cardNum = merchant_cardNum;
	}

	public String getMerchant_cardNumPic() {
		return merchant_cardNumPic;
	}

	public void setMerchant_cardNumPic(String merchant_cardNumPic) {
		this.merchant_cardNumPic = merchant_cardNumPic;
	}

	public String getMerchant_area_code() {
		return merchant_area_code;
	}

	public void setMerchant_area_code(String merchant_area_code) {
		this.merchant_area_code = merchant_area_code;
	}

	public String getMerchant_serialNum() {
		return merchant_serialNum;
	}

	public void setMerchant_serialNum(String merchant_serialNum) {
		this.merchant_serialNum = merchant_serialNum;
	}

	public void setMerchant_state(String merchant_state) {
		this.merchant_state = merchant_state;
	}
}
