/*
 * Stand-in for the Landi mPOS reader SDK: com.landicorp.android.mpos.reader.LandiMPos, the Landi
 * card reader (Consts.reader). Written from the app's callers only. No code in the app opens a
 * Landi reader (Consts.reader is never assigned), and this stand-in has no way to reach one, so
 * every command answers its listener with ERROR_NO_READER.
 */
package com.landicorp.android.mpos.reader;

import android.util.Log;

import com.landicorp.android.mpos.reader.model.InputPinParameter;
import com.landicorp.android.mpos.reader.model.PBOCOnlineData;
import com.landicorp.android.mpos.reader.model.StartPBOCParam;
import com.landicorp.mpos.reader.BasicReaderListeners;
import com.landicorp.mpos.reader.model.EncryptPinData;

/**
 * Every command in this stub fails at once through the listener's onError with ERROR_NO_READER and
 * never calls a success callback, unlike the reader SDK, which sends each command to a connected
 * reader; startPBOC reports only to startListener and leaves emvListener unused.
 */
public class LandiMPos {

	private static final String TAG = "LandiMPos";
	public static final int ERROR_NO_READER = -1;

	public void waitingCard(BasicReaderListeners.WaitCardType type, String amount, String prompt, int timeoutSeconds,
			BasicReaderListeners.WaitingCardListener listener) {
		noReader(listener, "waitingCard " + type + " amount=" + amount + " \"" + prompt + "\" " + timeoutSeconds + "s");
	}

	public void getPANPlain(BasicReaderListeners.GetPANListener listener) {
		noReader(listener, "getPANPlain");
	}

	public void getDateTime(BasicReaderListeners.GetDateTimeListener listener) {
		noReader(listener, "getDateTime");
	}

	public void getTrackDataPlain(BasicReaderListeners.GetTrackDataPlainListener listener) {
		noReader(listener, "getTrackDataPlain");
	}

	public void startPBOC(StartPBOCParam param, BasicReaderListeners.EMVProcessListener emvListener,
			PBOCStartListener startListener) {
		noReader(startListener, "startPBOC " + param);
	}

	public void encryptPin(EncryptPinData data, BasicReaderListeners.EncryptPinDataListener listener) {
		noReader(listener, "encryptPin " + data);
	}

	public void inputPin(InputPinParameter param, BasicReaderListeners.InputPinListener listener) {
		noReader(listener, "inputPin " + param);
	}

	public void calculateMac(byte[] data, BasicReaderListeners.CalcMacListener listener) {
		noReader(listener, "calculateMac over " + (data == null ? 0 : data.length) + " bytes");
	}

	public void onlineDataProcess(PBOCOnlineData data, PBOCOnlineDataProcessListener listener) {
		noReader(listener, "onlineDataProcess " + data);
	}

	public void PBOCStop(PBOCStopListener listener) {
		noReader(listener, "PBOCStop");
	}

	public void loadPinKey(byte keyIndex, byte[] encryptedKey, BasicReaderListeners.LoadPinKeyListener listener) {
		noReader(listener, "loadPinKey index=" + keyIndex + " " + (encryptedKey == null ? 0 : encryptedKey.length) + " bytes");
	}

	public void loadMacKey(byte keyIndex, byte[] encryptedKey, BasicReaderListeners.LoadMacKeyListener listener) {
		noReader(listener, "loadMacKey index=" + keyIndex + " " + (encryptedKey == null ? 0 : encryptedKey.length) + " bytes");
	}

	/** No Landi reader is connected: the command fails through its listener. */
	private void noReader(BasicReaderListeners.ErrorListener listener, String command) {
		Log.w(TAG, command + ": no reader");
		if (listener != null) {
			listener.onError(ERROR_NO_READER, "no reader");
		}
	}
}
