/*
 * Stand-in for the Landi mPOS reader SDK: com.landicorp.mpos.reader.BasicReaderListeners
 * (card types and the callback interfaces of LandiMPos). Written from the app's callers only.
 */
package com.landicorp.mpos.reader;

import com.landicorp.mpos.reader.model.MPosEMVProcessResult;

public class BasicReaderListeners {

	/** Which card interfaces waitingCard listens on. */
	public enum WaitCardType {
		MAGNETIC_IC_CARD_RFCARD
	}

	/** The card that was presented; callers compare name() with "IC_CARD" / "MAGNETIC_CARD". */
	public enum CardType {
		IC_CARD, MAGNETIC_CARD
	}

	/** Every reader callback can fail with a code and a description. */
	public interface ErrorListener {
		void onError(int errCode, String errDesc);
	}

	public interface WaitingCardListener extends ErrorListener {
		void onWaitingCardSucc(CardType cardType);
	}

	public interface GetPANListener extends ErrorListener {
		void onGetPANSucc(String pan);
	}

	public interface GetDateTimeListener extends ErrorListener {
		/** dateTime: yyyyMMddHHmmss */
		void onGetDateTimeSucc(String dateTime);
	}

	public interface EMVProcessListener extends ErrorListener {
		void onEMVProcessSucc(MPosEMVProcessResult result);
	}

	public interface GetTrackDataPlainListener extends ErrorListener {
		void onGetTrackDataPlainSucc(String track1, String track2, String track3);
	}

	public interface EncryptPinDataListener extends ErrorListener {
		void onEncryptPinSucc(String pinblock);
	}

	public interface InputPinListener extends ErrorListener {
		void onInputPinSucc(byte[] pinblock);
	}

	public interface CalcMacListener extends ErrorListener {
		void onCalcMacSucc(byte[] mac);
	}

	public interface LoadPinKeyListener extends ErrorListener {
		void onLoadPinKeySucc();
	}

	public interface LoadMacKeyListener extends ErrorListener {
		void onLoadMacKeySucc();
	}
}
