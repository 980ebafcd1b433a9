/*
 * Unchecked exception raised when a message's length, header or bitmap reads short, or when the
 * bitmap flags an undefined field.
 */
package com.obvalia.mpos.connector;

public class ISO8583Exception extends RuntimeException {
	
	private static final long serialVersionUID = 986601574030552520L;
	public ISO8583Exception(){
		super();
	}
	public ISO8583Exception(String msg){
		super(msg);
	}
	public ISO8583Exception(String msg, Throwable cause){
		super(msg,cause);
	}
	public ISO8583Exception(Throwable cause){
		super(cause);
	}
}
