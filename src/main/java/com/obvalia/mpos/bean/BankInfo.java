/*
 * Holds both values as given, without checks or trimming; each stays null until its setter runs.
 */
package com.obvalia.mpos.bean;

/**
 * A bank from the bundled bank database: its interbank number and name.
 */
public class BankInfo {
	private String bankNo;
	private String bankName;

	public String getBankNo() {
		return bankNo;
	}

	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
}
