/*
 * Loads two native libraries once, then exposes a native string encryption call.
 */
package com.obvalia.mpos.utils;

public class Encrypt_RSA {
	static {
        System.loadLibrary("tvpay-first");
        System.loadLibrary("unspay_rsa_jni");
    }
	public native String encrypt_RSA(String str);
	
}
