/*
 * Stand-in for the Landi mPOS reader SDK: com.landicorp.android.mpos.reader.model.InputPinParameter,
 * the request of LandiMPos.inputPin. Written from the app's callers only.
 */
package com.landicorp.android.mpos.reader.model;

public class InputPinParameter {

	private String cardNO;
	private long timeout;
	private String amount;

	public void setCardNO(String cardNO) {
		this.cardNO = cardNO;
	}

	/** seconds */
	public void setTimeout(long timeout) {
		this.timeout = timeout;
	}

	/** 12 digits, minor units */
	public void setAmount(String amount) {
		this.amount = amount;
	}

	@Override
	public String toString() {
		return "InputPinParameter[card=" + cardNO + ", timeout=" + timeout + "s, amount=" + amount + "]";
	}
}
