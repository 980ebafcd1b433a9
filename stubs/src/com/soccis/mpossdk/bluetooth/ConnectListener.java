/*
 * Stand-in for the Soccis mPOS SDK: com.soccis.mpossdk.bluetooth.ConnectListener, the outcome of
 * a connect. Written from the app's callers only.
 */
package com.soccis.mpossdk.bluetooth;

public interface ConnectListener {
	void connectStatus(boolean isSuc);
}
