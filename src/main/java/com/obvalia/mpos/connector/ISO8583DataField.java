/*
 * Converts one ISO 8583 data element between its string value and its wire bytes, using a type
 * code fixed at construction. pack encodes dataValue into data and returns the byte count, and
 * write then sends those bytes, so write must follow pack. unpack reads from a stream, fills data
 * and rebuilds dataValue. Fixed types take their size from length, while prefixed types carry
 * their own length ahead of the value, as BCD or ASCII digits. Binary values are handled as hex
 * strings in both directions.
 */
package com.obvalia.mpos.connector;

import com.obvalia.mpos.utils.ISOUtil;

import java.io.InputStream;
import java.io.OutputStream;

public class ISO8583DataField {

	/**
	 * These codes select the branch taken in pack and unpack. Any other code leaves data and
	 * dataValue as they were.
	 */
	public static final int TYPE_BCD = 1;
	public static final int TYPE_ANI = 2;
	public static final int TYPE_B = 3;
	public static final int TYPE_LL_B = 4;
	public static final int TYPE_LLL_B = 5;
	public static final int TYPE_2_L_BCD_V_BCD = 13;
	public static final int TYPE_3_L_BCD_V_BCD = 14;
	public static final int TYPE_2_L_BCD_V_ANI = 15;
	public static final int TYPE_3_L_BCD_V_ANI = 16;
	public static final int TYPE_3_L_LLL_V_ANI = 17;
	public static final int TYPE_BCD_LEFT = 20;

	private int dataType;
	private String dataName;
	/**
	 * Used only by fixed types: it counts digits for the BCD types, characters for ANI and bytes
	 * for B. The prefixed types ignore it.
	 */
	private int length;

	/**
	 * Text form of the value: digits, plain characters or hex, depending on the type.
	 */
	private String dataValue;
	/**
	 * Encoded bytes, filled by pack or unpack and returned as-is by getData.
	 */
	private byte[] data;

	public ISO8583DataField(String dataName, int length, int dataType) {
		this.dataName = dataName;
		this.dataType = dataType;
		this.length = length;
	}

	/**
	 * Returns the encoded size so the packager can add it to the message length. A null dataValue
	 * fails here, so every field flagged in the bitmap must have a value set first.
	 */
	public int pack() throws Exception {
		ISOUtil.log("  name=[" + this.dataName + "]");

		if (this.dataType == TYPE_BCD_LEFT) {
			data = ISOUtil.str2bcd(dataValue, true);
		} else if (this.dataType == TYPE_BCD) {
			data = ISOUtil.str2bcd(dataValue, false);
		} else if (this.dataType == TYPE_ANI) {
			// The padded result replaces dataValue, so getDataValue afterwards returns the padded
			// text.
			dataValue = ISOUtil.strpadBlank(dataValue, this.length);
			data = dataValue.getBytes();

		} else if (this.dataType == TYPE_B) {
			data = ISOUtil.hex2byte(dataValue);
		} else if (this.dataType == TYPE_LL_B) {
			// For example, "A1B2C3" gives 3 bytes, then the length "03", then one BCD byte, and
			// the merged result is 4 bytes.
			byte[] temp_data = ISOUtil.hex2byte(dataValue);
			String dataLength = ISOUtil.padLeftZero(temp_data.length, 2);
			byte[] temp_length = ISOUtil.str2bcd(dataLength, true);
			data = ISOUtil.mergeByteArray(temp_length, temp_data);
		} else if (this.dataType == TYPE_LLL_B) {
			byte[] temp_data = ISOUtil.hex2byte(dataValue);
			String dataLength = ISOUtil.padLeftZero(temp_data.length, 3);
			byte[] temp_length = ISOUtil.str2bcd(dataLength, true);
			data = ISOUtil.mergeByteArray(temp_length, temp_data);

		} else if (this.dataType == TYPE_2_L_BCD_V_BCD) {
			byte[] temp_data = ISOUtil.str2bcd(dataValue, false);
			// The prefix counts digits, not packed bytes. A 19-digit account gives "19", one
			// length byte and 10 value bytes, 11 bytes in all.
			String dataLength = ISOUtil.padLeftZero(dataValue.getBytes().length,2);
			byte[] temp_length = ISOUtil.str2bcd(dataLength, true);
			data = ISOUtil.mergeByteArray(temp_length, temp_data);
			
		} else if (this.dataType == TYPE_3_L_BCD_V_BCD) {
			byte[] temp_data = ISOUtil.str2bcd(dataValue, false);
			String dataLength = ISOUtil.padLeftZero(dataValue.getBytes().length,3);
			byte[] temp_length = ISOUtil.str2bcd(dataLength, true);
			data = ISOUtil.mergeByteArray(temp_length, temp_data);
			
		} else if (this.dataType == TYPE_2_L_BCD_V_ANI) {
			byte[] temp_data = dataValue.getBytes();
			String dataLength = ISOUtil.padLeftZero(
					temp_data.length,
					2);
			byte[] temp_length = ISOUtil.str2bcd(dataLength, true);
			data = ISOUtil.mergeByteArray(temp_length, temp_data);

		} else if (this.dataType == TYPE_3_L_BCD_V_ANI) {
			byte[] temp_data = dataValue.getBytes();
			String dataLength = ISOUtil.padLeftZero(
					temp_data.length,
					3);
			byte[] temp_length = ISOUtil.str2bcd(dataLength, true);
			data = ISOUtil.mergeByteArray(temp_length, temp_data);

		} else if (this.dataType == TYPE_3_L_LLL_V_ANI) {
			byte[] temp_data = dataValue.getBytes();
			String dataLength = ISOUtil.padLeftZero(temp_data.length, 3);
			// The length is sent as ASCII digits rather than BCD. A 5-character value gets the
			// three bytes "005" in front.
			byte[] temp_length = dataLength.getBytes();
			data = ISOUtil.mergeByteArray(temp_length, temp_data);
		}

		return data.length;
	}

	public void write(OutputStream out) throws Exception {
		out.write(this.data);
	}

	/**
	 * Consumes exactly the bytes its type calls for and nothing more, so fields must be unpacked
	 * in the order they sit in the stream.
	 */
	public void unpack(InputStream in) throws Exception {
		ISOUtil.log("@@@@unpack in ISO8583DataField:");
		ISOUtil.log("@@@@name=[" + this.dataName + "]");
		if (this.dataType == TYPE_BCD_LEFT) {
			// Two digits per byte, rounded up. For a length of 3 this gives 3/2 + 3%2 = 2 bytes,
			// which decode back to 3 digits.
			int bcd_length = (this.length / 2 + this.length % 2);
			data = new byte[bcd_length];
			in.read(data, 0, bcd_length);
			dataValue = ISOUtil.bcd2str(data, 0, this.length, true);

		} else if (this.dataType == TYPE_BCD) {
			int bcd_length = (this.length / 2 + this.length % 2);
			data = new byte[bcd_length];
			in.read(data, 0, bcd_length);
			dataValue = ISOUtil.bcd2str(data, 0, this.length, false);

		} else if (this.dataType == TYPE_ANI) {
			data = new byte[this.length];

			in.read(data, 0, this.length);
			// Decoded with the platform default charset, matching getBytes in pack.
			dataValue = new String(data);
		} else if (this.dataType == TYPE_B) {
			data = new byte[this.length];
			in.read(data, 0, this.length);
			dataValue = ISOUtil.hexString(data);
		} else if (this.dataType == TYPE_LL_B) {

			byte[] temp_length = new byte[1];
			in.read(temp_length, 0, 1);
			// One byte holds two BCD digits, so this prefix can state at most 99 bytes.
			String strDataLength = ISOUtil.bcd2str(temp_length, 0, 2, true);
			ISOUtil.log("   length=" + strDataLength);
			int temp_int_length = Integer.parseInt(strDataLength);
			data = new byte[temp_int_length];
			in.read(data, 0, temp_int_length);
			dataValue = ISOUtil.hexString(data);

		} else if (this.dataType == TYPE_LLL_B) {

			byte[] temp_length = new byte[2];
			in.read(temp_length, 0, 2);

			ISOUtil.log("@@@@dataType is LLL_B");
			// Two bytes give four digits. For example, 0x01 0x28 reads as "0128", so 128 value
			// bytes follow.
			String strDataLength = ISOUtil.bcd2str(temp_length, 0, 4, true);
			int temp_int_length = Integer.parseInt(strDataLength);
			ISOUtil.log("@@@@ temp_int_length is" + strDataLength);
			data = new byte[temp_int_length];
			in.read(data, 0, temp_int_length);
			dataValue = ISOUtil.hexString(data);

		} else if (this.dataType == TYPE_2_L_BCD_V_BCD) {

			byte[] temp_length = new byte[1];
			in.read(temp_length, 0, 1);
			String strDataLength = ISOUtil.bcd2str(temp_length, 0, 2, true);
			ISOUtil.log("   length=" + strDataLength);
			int temp_int_length = Integer.parseInt(strDataLength);
			// The prefix counts digits, so a length of 19 means 10 bytes to read, which decode
			// back to 19 digits.
			int bcd_int_length = (temp_int_length / 2 + temp_int_length % 2);
			ISOUtil.log("   byte_length=" + bcd_int_length);
			data = new byte[bcd_int_length];
			in.read(data, 0, bcd_int_length);
			dataValue = ISOUtil.bcd2str(data, 0, temp_int_length, false);
		} else if (this.dataType == TYPE_3_L_BCD_V_BCD) {

			byte[] temp_length = new byte[2];
			in.read(temp_length,0, 2);
			String strDataLength = ISOUtil.bcd2str(temp_length, 0, 4, true);
			int temp_int_length = Integer.parseInt(strDataLength);
			ISOUtil.log("   length=" + strDataLength);
			int bcd_int_length = (temp_int_length / 2 + temp_int_length % 2);
			ISOUtil.log("   byte_length=" + bcd_int_length);
			data = new byte[bcd_int_length];
			in.read(data, 0, bcd_int_length);
			dataValue = ISOUtil.bcd2str(data, 0, temp_int_length, false);
		} else if (this.dataType == TYPE_2_L_BCD_V_ANI) {

			byte[] temp_length = new byte[1];
			in.read(temp_length,0, 1);
			String strDataLength = ISOUtil.bcd2str(temp_length, 0, 2, true);
			int temp_int_length = Integer.parseInt(strDataLength);
			data = new byte[temp_int_length];
			in.read(data, 0, temp_int_length);
			dataValue = new String(data);
		} else if (this.dataType == TYPE_3_L_BCD_V_ANI) {

			byte[] temp_length = new byte[2];
			in.read(temp_length,0, 2);
			String strDataLength = ISOUtil.bcd2str(temp_length, 0, 4, true);
			ISOUtil.log("0616-length=" + strDataLength);
			int temp_int_length = Integer.parseInt(strDataLength);
			ISOUtil.log("0616-byte_length=" + temp_int_length);
			data = new byte[temp_int_length];
			in.read(data, 0, temp_int_length);
			// the value is kept as hex, not decoded as text
			dataValue = ISOUtil.hexString(data);
			ISOUtil.log("@@@@0116- fix me dataValue =" + dataValue);
		} else if (this.dataType == TYPE_3_L_LLL_V_ANI) {

			byte[] temp_length = new byte[3];
			in.read(temp_length, 0, 3);
			// Non-digit prefix bytes make Integer.parseInt throw NumberFormatException.
			int temp_int_length = Integer.parseInt(new String(temp_length));
			data = new byte[temp_int_length];
			in.read(data, 0, temp_int_length);
			dataValue = new String(data);
		}

		ISOUtil.log(" datasize=" + data.length);

		return;
	}

	public String getDataValue() {
		return dataValue;
	}

	public void setDataValue(String dataValue) {
		this.dataValue = dataValue;
	}

	public byte[] getData() {
		return data;
	}
}
