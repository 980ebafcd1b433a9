package com.obvalia.mpos.util;

import java.math.BigInteger;

/**
 * RSA加密和解密
 *
 */
public class RSA {
	
    public static String Enc_RSA(String mingwen, String eStr, String nStr) {
        String miwen = new String();
        BigInteger e = new BigInteger(eStr);
        BigInteger n = new BigInteger(nStr);
        byte[] ptext = mingwen.getBytes();
        BigInteger m = new BigInteger(ptext);
        BigInteger c = m.modPow(e, n);
        byte resultBy[] = c.toByteArray();
        int bytelen=resultBy.length;
        if(resultBy[0]==0)
        {
        	byte byteMi[]=new byte[bytelen-1];
            System.arraycopy(resultBy, 1, byteMi, 0, bytelen-1);
            miwen =Base64.encode(byteMi);
        }
        else
        	miwen =Base64.encode(resultBy);
        return miwen;
    }

    public static String Dec_RSA(String miwen, String dStr, String nStr) {
        StringBuffer mingwen = new StringBuffer();
        byte[] by = Base64.decode(miwen);
        byte re[];
        BigInteger d = new BigInteger(dStr);
        BigInteger n = new BigInteger(nStr);
        if (by[0] < 0) {
            re = new byte[by.length + 1];
            System.arraycopy(by, 0, re, 1, by.length);
        } else {
        	re = by;
        }
        BigInteger c = new BigInteger(re);
        BigInteger m = c.modPow(d, n);
        byte mt[] = m.toByteArray();
        int iLen = mt.length;
        for (int i = 0; i < iLen; i++) {
            mingwen.append((char)mt[i]);
        }
         return mingwen.toString();
    }
}
