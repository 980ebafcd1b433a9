/*
 * Stand-in for the Landi mPOS reader SDK: com.landicorp.mpos.reader.model.MPosEMVProcessResult,
 * the card data read during the PBOC (EMV) process. Written from the app's callers only.
 */
package com.landicorp.mpos.reader.model;

public class MPosEMVProcessResult {

	private final String pan;
	private final String expireData;
	private final String panSerial;
	private final String track2;

	public MPosEMVProcessResult(String pan, String expireData, String panSerial, String track2) {
		this.pan = pan;
		this.expireData = expireData;
		this.panSerial = panSerial;
		this.track2 = track2;
	}

	public String getPan() {
		return pan;
	}

	public String getExpireData() {
		return expireData;
	}

	public String getPanSerial() {
		return panSerial;
	}

	public String getTrack2() {
		return track2;
	}
}
