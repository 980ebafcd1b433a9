/*
 * Stand-in for the Landi mPOS reader SDK: com.landicorp.android.mpos.reader.model.StartPBOCResult,
 * the IC data after the PBOC start (first GENERATE AC). Written from the app's callers only.
 */
package com.landicorp.android.mpos.reader.model;

public class StartPBOCResult {

	private final byte[] icCardData;

	public StartPBOCResult(byte[] icCardData) {
		this.icCardData = icCardData;
	}

	/** BER-TLV bytes, null when the card returned none */
	public byte[] getICCardData() {
		return icCardData;
	}
}
