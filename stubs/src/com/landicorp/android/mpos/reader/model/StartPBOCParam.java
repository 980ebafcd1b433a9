/*
 * Stand-in for the Landi mPOS reader SDK: com.landicorp.android.mpos.reader.model.StartPBOCParam,
 * the parameters of LandiMPos.startPBOC. Written from the app's callers only.
 */
package com.landicorp.android.mpos.reader.model;

public class StartPBOCParam {

	private byte transactionType;
	private String authorizedAmount;
	private String otherAmount;
	private String date;
	private String time;
	private boolean forbidContactCard;
	private boolean forceOnline;
	private boolean forbidMagicCard;
	private boolean forbidContactlessCard;

	public void setTransactionType(byte transactionType) {
		this.transactionType = transactionType;
	}

	/** 12 digits, minor units */
	public void setAuthorizedAmount(String authorizedAmount) {
		this.authorizedAmount = authorizedAmount;
	}

	public void setOtherAmount(String otherAmount) {
		this.otherAmount = otherAmount;
	}

	/** yyMMdd */
	public void setDate(String date) {
		this.date = date;
	}

	/** HHmmss */
	public void setTime(String time) {
		this.time = time;
	}

	public void setForbidContactCard(boolean forbidContactCard) {
		this.forbidContactCard = forbidContactCard;
	}

	public void setForceOnline(boolean forceOnline) {
		this.forceOnline = forceOnline;
	}

	public void setForbidMagicCard(boolean forbidMagicCard) {
		this.forbidMagicCard = forbidMagicCard;
	}

	public void setForbidContactlessCard(boolean forbidContactlessCard) {
		this.forbidContactlessCard = forbidContactlessCard;
	}

	@Override
	public String toString() {
		return "StartPBOCParam[type=" + transactionType + ", amount=" + authorizedAmount + ", other=" + otherAmount
				+ ", date=" + date + ", time=" + time + ", noContact=" + forbidContactCard + ", online=" + forceOnline
				+ ", noMagnetic=" + forbidMagicCard + ", noContactless=" + forbidContactlessCard + "]";
	}
}
