/*
 * Performs raw RSA with keys given as decimal strings: Enc_RSA raises the plaintext bytes to e mod
 * n and returns Base64 text, and Dec_RSA reverses this with d and n.
 */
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
        // getBytes and the String constructor in Dec_RSA both use the platform default charset, so
        // both ends must share it; read as an unsigned number, the plaintext must be smaller than
        // n to decrypt intact.
        byte[] ptext = mingwen.getBytes();
        BigInteger m = new BigInteger(1, ptext);
        BigInteger c = m.modPow(e, n);
        byte resultBy[] = c.toByteArray();
        int bytelen=resultBy.length;
        // toByteArray adds a leading zero byte when the top bit is set (c = 200 gives {0, -56}),
        // and that byte is stripped so only magnitude bytes are encoded.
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
        // A first byte such as 0x9A reads as negative, so a zero byte is prepended to keep c
        // positive.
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
        // skip the sign byte toByteArray puts before a first byte with the high bit set
        int i = (iLen > 1 && mt[0] == 0) ? 1 : 0;
        mingwen.append(new String(mt, i, iLen - i));
         return mingwen.toString();
    }
}
