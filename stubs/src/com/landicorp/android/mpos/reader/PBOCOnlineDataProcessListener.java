/*
 * Stand-in for the Landi mPOS reader SDK: com.landicorp.android.mpos.reader.PBOCOnlineDataProcessListener.
 * Written from the app's callers only.
 */
package com.landicorp.android.mpos.reader;

import com.landicorp.android.mpos.reader.model.OnlineDataProcessResult;
import com.landicorp.mpos.reader.BasicReaderListeners;

public interface PBOCOnlineDataProcessListener extends BasicReaderListeners.ErrorListener {
	void onPBOCOnlineDataProcess(OnlineDataProcessResult result);
}
