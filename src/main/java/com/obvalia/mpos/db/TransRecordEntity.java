/*
 * Plain holder for one info row, with one public field per column of the same name and no
 * behaviour of its own.
 */
package com.obvalia.mpos.db;

/**
 * One row of the local sale log (table info).
 */
public class TransRecordEntity {
	public int _id;
	public String amount;
	public String authNo;
	public String batchNo;
	public String canKaoNum;
	public String cardNum;
	public String merId;
	public String termId;
	public String traceNum;
	public String tranceDate;
	public String tranceTime;
}
