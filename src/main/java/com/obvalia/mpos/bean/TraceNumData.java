package com.obvalia.mpos.bean;

/**
 * Trace number data of a card transaction. The payment screens only declare a field of this
 * type; the trace number itself is kept by ISOUtil.trace_Num / getData(ctx, "traceNum").
 */
public class TraceNumData {
}
