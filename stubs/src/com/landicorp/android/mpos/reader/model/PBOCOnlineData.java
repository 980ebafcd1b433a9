/*
 * Stand-in for the Landi mPOS reader SDK: com.landicorp.android.mpos.reader.model.PBOCOnlineData,
 * the host's answer handed to LandiMPos.onlineDataProcess. Written from the app's callers only.
 */
package com.landicorp.android.mpos.reader.model;

public class PBOCOnlineData {

	private byte[] authRespCode;
	private byte[] onlineData;

	public void setAuthRespCode(byte[] authRespCode) {
		this.authRespCode = authRespCode;
	}

	/** the host's field 55 */
	public void setOnlineData(byte[] onlineData) {
		this.onlineData = onlineData;
	}

	@Override
	public String toString() {
		String code = authRespCode == null ? "null" : new String(authRespCode);
		return "PBOCOnlineData[authRespCode=" + code + ", " + (onlineData == null ? 0 : onlineData.length) + " bytes]";
	}
}
