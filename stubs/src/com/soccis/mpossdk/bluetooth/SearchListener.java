/*
 * Stand-in for the Soccis mPOS SDK: com.soccis.mpossdk.bluetooth.SearchListener, the callbacks of
 * a reader search. Written from the app's callers only.
 */
package com.soccis.mpossdk.bluetooth;

public interface SearchListener {
	void onSearchDevice(MposDevice device);

	void onStopSearch();
}
