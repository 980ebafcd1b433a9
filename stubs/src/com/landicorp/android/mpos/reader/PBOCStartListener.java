/*
 * Stand-in for the Landi mPOS reader SDK: com.landicorp.android.mpos.reader.PBOCStartListener.
 * Written from the app's callers only.
 */
package com.landicorp.android.mpos.reader;

import com.landicorp.android.mpos.reader.model.StartPBOCResult;
import com.landicorp.mpos.reader.BasicReaderListeners;

public interface PBOCStartListener extends BasicReaderListeners.ErrorListener {
	void onPBOCStartSuccess(StartPBOCResult result);
}
