/*
 * Holds one Encrypt_RSA made in the constructor and passes strings to its native method.
 */
package com.obvalia.mpos.utils;

public class Encrypt_RSA_Drive {
	private Encrypt_RSA encrypt_RSA;
	public Encrypt_RSA_Drive(){
		encrypt_RSA=new Encrypt_RSA();
	}

	public String getEncrypt_RSA(String str){
		
		return encrypt_RSA.encrypt_RSA(str);
	}
}
