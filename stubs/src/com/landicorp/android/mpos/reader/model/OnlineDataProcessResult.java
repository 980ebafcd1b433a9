/*
 * Stand-in for the Landi mPOS reader SDK: com.landicorp.android.mpos.reader.model.OnlineDataProcessResult,
 * the IC data after the online step. Written from the app's callers only.
 */
package com.landicorp.android.mpos.reader.model;

public class OnlineDataProcessResult {

	private final byte[] icCardData;

	public OnlineDataProcessResult(byte[] icCardData) {
		this.icCardData = icCardData;
	}

	/** BER-TLV bytes, null when the card returned none */
	public byte[] getICCardData() {
		return icCardData;
	}
}
