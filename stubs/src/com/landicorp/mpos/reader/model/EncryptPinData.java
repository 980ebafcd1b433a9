/*
 * Stand-in for the Landi mPOS reader SDK: com.landicorp.mpos.reader.model.EncryptPinData, the
 * request of LandiMPos.encryptPin. Written from the app's callers only.
 */
package com.landicorp.mpos.reader.model;

public class EncryptPinData {

	private String cardNO;
	private String pinData;
	private byte pinKeyIndex;

	public void setCardNO(String cardNO) {
		this.cardNO = cardNO;
	}

	public void setPinData(String pinData) {
		this.pinData = pinData;
	}

	public void setPinKeyIndex(byte pinKeyIndex) {
		this.pinKeyIndex = pinKeyIndex;
	}

	@Override
	public String toString() {
		int digits = pinData == null ? 0 : pinData.length();
		return "EncryptPinData[card=" + cardNO + ", pin digits=" + digits + ", key index=" + pinKeyIndex + "]";
	}
}
