/*
 * Stand-in for the Landi mPOS reader SDK: com.landicorp.android.mpos.reader.PBOCStopListener.
 * Written from the app's callers only.
 */
package com.landicorp.android.mpos.reader;

import com.landicorp.mpos.reader.BasicReaderListeners;

public interface PBOCStopListener extends BasicReaderListeners.ErrorListener {
	void onPBOCStopSuccess();
}
