/*
 * Runnable that keeps the activity, handler, card number and operation code it is built with;
 * OPCODE_GET_PIN names operation code 5. The key byte arrays, ret and mab start empty and the
 * constructor does not set them.
 */
package com.obvalia.mpos.utils;

import android.app.Activity;
import android.os.Handler;

public class ReadWriteRunnable implements Runnable {

	public static final int OPCODE_GET_PIN = 5;

	private int ret;
	byte[] keyData = null;
	byte[] key1_data = null;
	byte[] key2_data = null;

	private Handler handler = null;
	private String cardNum = null;
	private int mOpCode = 0;
	public Activity activity = null;
	private String mab = null;

	public ReadWriteRunnable(Activity activity, Handler handler,
			String cardNum, int OpCode) {
		this.mOpCode = OpCode;
		this.cardNum = cardNum;
		this.handler = handler;
		this.activity = activity;
	}

	@Override
	public void run() {
	}

	private String getMacKey(String mab) {
		return null;
	}

}
