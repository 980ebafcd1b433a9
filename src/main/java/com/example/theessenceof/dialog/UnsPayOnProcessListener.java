/*
 * doInBackground runs off the UI thread and must not touch views; its return value is OnComplete's
 * only input.
 */
package com.example.theessenceof.dialog;

/**
 * Work run behind an UnsPayWaitingDialog: doInBackground on a worker thread, then OnComplete on
 * the UI thread with doInBackground's result.
 */
public interface UnsPayOnProcessListener {

	int doInBackground();

	void OnComplete(int result);
}
