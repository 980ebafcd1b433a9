/*
 * Declares one operation that maps an ISO8583UnPayPackager to another one.
 */
package com.obvalia.mpos.connector;

public interface ISO8583UnPayService {

	public ISO8583UnPayPackager service(ISO8583UnPayPackager packager) throws Exception;
}
