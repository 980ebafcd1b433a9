/*
 * Builds and parses whole ISO 8583 messages using a fixed table of 64 field slots set up by
 * initFields. To send, callers set the header and field values, where each setFieldValue also
 * marks the field's bit, and then call pack. pack encodes the header, bitmap and flagged fields
 * while summing their sizes, then writes a two-byte length and a fixed 11-byte block ahead of
 * them. To receive, unpack reads that length, buffers exactly that many bytes, skips the 11-byte
 * block, and decodes the header, the bitmap and each flagged field in ascending order.
 */
package com.obvalia.mpos.connector;

import com.example.theessenceof.util.MyLogger;
import com.obvalia.mpos.utils.ISOUtil;
import com.obvalia.mpos.utils.MyTrans;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

public class ISO8583UnPayPackager
{

	private String messageHeader;

	private BitSet bitMap;

	/**
	 * The slot index is the field number minus one. Slot 0 is never defined and the loops start at
	 * 1, so bit 0 is never packed or unpacked. Fields that initFields does not define stay null.
	 */
	private ISO8583DataField[] fields;

	/**
	 * Only ever added to, by unpackMessageSize and by the pack steps, and never reset in the code
	 * shown, so each pack run adds to the previous total.
	 */
	private int messageSize = 0;

	private static final int BIT_MAP_SIZE = 64;

	private byte[] byteMessageSize;

	private byte[] byteMessageHeader;

	private byte[] byteBitMap;

	private static final MyLogger logger = MyLogger.getLogger();

	public ISO8583UnPayPackager()
	{
		this.fields = new ISO8583DataField[BIT_MAP_SIZE];
		initFields();
		initBitMap();
	}

	public void setMessageHeader(String messageHeader)
	{
		this.messageHeader = messageHeader;
	}

	public String getMessageHeader()
	{
		return messageHeader;
	}

	public String getFieldValue(int index)
	{
		// Takes the 1-based field number. A field with no definition throws NullPointerException.
		// After unpack, only flagged fields hold fresh values.
		ISO8583DataField field = this.fields[index - 1];
		return field.getDataValue();
	}

	public void setFieldValue(int index, String value)
	{
		ISO8583DataField field = this.fields[(index - 1)];
		field.setDataValue(value);
		// No method clears a bit, so once a field is set it goes into every later pack.
		this.bitMap.set(index - 1);
	}

	/**
	 * The reassigned in is the buffered copy, so the close below closes that copy and not the
	 * caller's stream.
	 */
	public void unpack(InputStream in) throws Exception
	{
		in = unpackMessageSize(in);
		// skip the 11-byte TPDU/header preceding the message header
		byte[] temp = new byte[11];
		in.read(temp, 0, temp.length);
		unpackMessageHeader(in);
		unpackBitMap(in);
		unpackFields(in);
		in.close();
		return;
	}

	/**
	 * 进行解析在sever返回的输入流 in
	 */
	private InputStream unpackMessageSize(InputStream in)
	{
		byte[] temp = new byte[2];
		int i = 0;
		int n;
		try
		{
			// a socket may hand out the reply in several segments: read until all bytes are in
			while (i < temp.length && (n = in.read(temp, i, temp.length - i)) > 0)
				i += n;
		}
		catch (IOException e)
		{
			// A read failure is only logged here; the byte count check below then throws
			// ISO8583Exception.
			logger.error(e);
			e.printStackTrace();
		}
		if (i != temp.length)
		{
			logger.error("error i!=2");
			throw new ISO8583Exception("read byte is error!i!=2;");
		}
		// The length is read high byte first. For example, 0x00 0x5B becomes "005B", which is 91.
		this.messageSize = Integer.parseInt(ISOUtil.hexString(temp), 16);
		byte[] temp_data = new byte[this.messageSize + 11];
		int j = 0;
		try
		{
			while (j < this.messageSize && (n = in.read(temp_data, j, this.messageSize - j)) > 0)
				j += n;
		}
		catch (IOException e)
		{
			logger.error(e);
		}
		if (j != this.messageSize)
		{
			logger.error("error j!=this.messageSize");
			throw new ISO8583Exception("read byte is error!j!=" + this.messageSize + ";");
		}
		// The returned stream stops at the message end, so later short reads cannot block on the
		// socket. The size includes the 11-byte block that unpack then skips.
		return new ByteArrayInputStream(temp_data, 0,
				this.messageSize);
	}

	private void unpackMessageHeader(InputStream in) throws Exception
	{
		if (in == null)
		{
			logger.info("inputstream is null");
			throw new NullPointerException("inputstream is null");
		}
		byte[] temp = new byte[2];
		int i = in.read(temp, 0, temp.length);
		if (i != temp.length)
		{
			logger.error("read message header error!");
			throw new ISO8583Exception("read byte is error!i!=2;");
		}
		// Two bytes decode to a four-digit header string.
		this.messageHeader = ISOUtil.bcd2str(temp, 0, 4, true);
		System.out.println("@@@@robin, this message haader is "
				+ this.messageHeader);
	}

	// unpack bitmap
	private void unpackBitMap(InputStream in) throws Exception
	{
		if (in == null)
		{
			logger.info("inputstream is null");
			throw new NullPointerException("inputstream is null");
		}
		byte[] temp = new byte[8];
		int i = in.read(temp, 0, temp.length);
		if (i != temp.length)
		{
			logger.error("read BitMap error!");
			throw new ISO8583Exception("read byte is error!i!=8;");
		}
		System.out.println("@@@@bitmap is " + MyTrans.hexString(temp));
		// Bit i stands for field i+1, the same mapping that setFieldValue uses.
		this.bitMap = ISOUtil.byte2BitSet(temp, 0, false);
		System.out.println("@@@@@robin, this bitmap is "
				+ this.bitMap.toString());
	}

	// unpack fields
	private void unpackFields(InputStream in) throws Exception
	{
		System.out.println("unpackFields in ISO8583Packager:");
		// Fields carry no tags, so they must be read in ascending order. A flagged field with no
		// definition aborts the parse because its width cannot be known.
		for (int i = 1; i < BIT_MAP_SIZE; i++)
		{
			if (this.bitMap.get(i))
			{
				// unpack the field with data field
				System.out.println("@@@@No=" + (i + 1));
				if (this.fields[i] == null)
				{
					logger.error("undefined field in bitmap: " + (i + 1));
					throw new ISO8583Exception("undefined field " + (i + 1));
				}
				this.fields[i].unpack(in);
			}
		}
	}

	/**
	 * 将每个字段值 转化为 字符串，返回给外面
	 */
	public String pack_get() throws Exception
	{
		// The hex result leaves out the two-byte length and the 11-byte block, but these steps
		// still add to messageSize.
		packMessageHeader();
		packBitMap();
		packFields();
		List<Byte> result = new ArrayList<Byte>();

		// 这个保存的是除了报文前面的字节长度外，其他的字节数组的信息
		for (int i = 0; i < byteMessageHeader.length; i++)
		{
			result.add(Byte.valueOf(byteMessageHeader[i]));
		}

		for (int i = 0; i < byteBitMap.length; i++)
		{
			result.add(Byte.valueOf(byteBitMap[i]));

		}
		// Same ascending field order as writer and unpackFields.
		for (int i = 1; i < BIT_MAP_SIZE; i++)
		{
			if (this.bitMap.get(i))
			{
				for (int j = 0; j < fields[i].getData().length; j++)
				{
					result.add(Byte.valueOf(fields[i].getData()[j]));
				}
			}
		}
		byte[] b = new byte[result.size()];
		for (int i = 0; i < result.size(); i++)
		{
			b[i] = result.get(i).byteValue();
		}
		return ISOUtil.hexString(b);
	}

	// pack the whole message and write it to out
	public void pack(OutputStream out) throws Exception
	{
		packMessageHeader();
		packBitMap();
		packFields();
		// Must run last, because it reads the total that the three earlier steps add up.
		packMessageSize();

		writer(out);
	}

	// 写到out流里面去
	private void writer(OutputStream out) throws Exception
	{
		String data = ISOUtil.hexString(this.byteMessageSize);
		// A fixed 11 bytes (22 hex digits) between the length and the header; it is the same count
		// that unpack skips.
		data += "6000910000603100000000";
		data += ISOUtil.hexString(this.byteMessageHeader);
		data += ISOUtil.hexString(this.byteBitMap);
		for (int i = 1; i < BIT_MAP_SIZE; i++)
		{
			if (this.bitMap.get(i))
			{
				data += ISOUtil.hexString(this.fields[i].getData());
			}
		}
		ISOUtil.log("@@@@@@@@@@@@@@@@@@请求报文长度" + data.length());
		// The hex string is turned back into bytes and written in a single call.
		out.write(ISOUtil.hex2byte(data));
	}

	// Gen message size, 2
	private void packMessageSize() throws Exception
	{
		// For example, a messageSize of 80 gives 80 + 11 = 91, which is stored as 0x00 0x5B, high
		// byte first to match unpackMessageSize.
		String strSize = ISOUtil.padLeftZero(this.messageSize, 4);
		byte[] tmpByte = new byte[2];
		int nLen = Integer.parseInt(strSize) + 11;
		tmpByte[0] = (byte) (nLen / 256);
		tmpByte[1] = (byte) (nLen % 256);
		this.byteMessageSize = tmpByte;
		MyLogger.getLogger().e("this.bytemessafesize==" + strSize);
	}

	// Gen message header, 2
	private void packMessageHeader() throws Exception
	{
		byteMessageHeader = ISOUtil.str2bcd(messageHeader, true);

		this.messageSize += byteMessageHeader.length;
	}

	// Gen bitmap, 8
	private void packBitMap() throws Exception
	{
		byteBitMap = ISOUtil.bitSet2byte(bitMap);

		this.messageSize += byteBitMap.length;
	}

	private void packFields() throws Exception
	{
		System.out.println();
		System.out.println("packFields in ISO8583Packager:");
		for (int i = 1; i < BIT_MAP_SIZE; i++)
		{
			if (this.bitMap.get(i))
			{
				System.out.print("i=" + (i + 1) + "  ");
				// Each field's pack returns its encoded size, which is added to the message
				// length.
				this.messageSize += this.fields[i].pack();
			}
		}
	}

	private void putField(int index, String dataName, int length, int dataType)
	{
		// index is the 1-based field number.
		this.fields[(index - 1)] = new ISO8583DataField(dataName, length,
				dataType);
	}

	private void initBitMap()
	{
		this.bitMap = new BitSet(BIT_MAP_SIZE);
	}

	private void initFields()
	{
		// The 999 lengths, and the 8 on field 60, are never used, because the prefixed types take
		// their size from the data or the stream.
		putField(2, "Account number", 19, ISO8583DataField.TYPE_2_L_BCD_V_BCD);
		putField(3, "Processing code", 6, ISO8583DataField.TYPE_BCD);
		putField(4, "Transaction Amount", 12, ISO8583DataField.TYPE_BCD);
		putField(5, "Amount,Settlement", 12, ISO8583DataField.TYPE_BCD);
		putField(6, "Amount,Cardholder Billing", 12, ISO8583DataField.TYPE_BCD);
		putField(7, "Transaction GMT date time", 10, ISO8583DataField.TYPE_BCD);
		putField(9, "Transmission Date,time", 8, ISO8583DataField.TYPE_BCD);
		putField(10, "Conversion Rate,Cardholder Billing", 8, ISO8583DataField.TYPE_BCD);
		putField(11, "System trace number", 6, ISO8583DataField.TYPE_BCD);
		putField(12, "Transaction time", 6, ISO8583DataField.TYPE_BCD);
		putField(13, "Transaction date", 4, ISO8583DataField.TYPE_BCD);
		putField(14, "Date,Expiration", 4, ISO8583DataField.TYPE_BCD);
		putField(15, "Date,Settlement", 4, ISO8583DataField.TYPE_BCD);
		putField(18, "Merchant's Type", 4, ISO8583DataField.TYPE_BCD);
		putField(19, "Acquiring Institution Country Code", 3, ISO8583DataField.TYPE_BCD);

		putField(22, "POS entry mode", 3, ISO8583DataField.TYPE_BCD);
		putField(23, "IC", 3, ISO8583DataField.TYPE_BCD_LEFT);

		putField(24, "Card type", 4, ISO8583DataField.TYPE_BCD);
		putField(25, "POS condition code", 2, ISO8583DataField.TYPE_BCD);
		putField(26, "POS condition code", 2, ISO8583DataField.TYPE_BCD);
		putField(30, "", 5, ISO8583DataField.TYPE_B);

		putField(32, "Acquiring Institution Id Code", 11, ISO8583DataField.TYPE_2_L_BCD_V_BCD);

		putField(33, "Forwarding Institution Id Code", 11, ISO8583DataField.TYPE_2_L_BCD_V_BCD);

		putField(35, "Track 2 data", 37, ISO8583DataField.TYPE_2_L_BCD_V_BCD);

		putField(36, "Track 3 data", 104, ISO8583DataField.TYPE_3_L_BCD_V_BCD);

		putField(37, "Retriever reference number", 12, ISO8583DataField.TYPE_ANI);
		putField(38, "Authorization Id Response", 6, ISO8583DataField.TYPE_ANI);
		putField(39, "Response code", 2, ISO8583DataField.TYPE_ANI);

		putField(41, "Terminal ID", 8, ISO8583DataField.TYPE_ANI);

		putField(42, "Merchant ID", 15, ISO8583DataField.TYPE_ANI);

		putField(43, "Card Acceptor Name Location", 40, ISO8583DataField.TYPE_ANI);

		putField(44, "ADITIONAL DATA", 999, ISO8583DataField.TYPE_2_L_BCD_V_ANI);
		putField(46, "ADITIONAL DATA - ISO", 999, ISO8583DataField.TYPE_3_L_BCD_V_ANI);

		putField(48, "Additional Data Private", 999, ISO8583DataField.TYPE_3_L_BCD_V_ANI);

		putField(49, "CurrencyCode,Transaction", 3, ISO8583DataField.TYPE_ANI);

		putField(52, "PIN data", 8, ISO8583DataField.TYPE_B);

		putField(53, "new PIN data", 16, ISO8583DataField.TYPE_BCD);

		putField(54, "Additional amount", 999, ISO8583DataField.TYPE_3_L_BCD_V_ANI);

		putField(55, "IC Data", 999, ISO8583DataField.TYPE_LLL_B);
		putField(58, "IC Data Reserved", 999, ISO8583DataField.TYPE_3_L_BCD_V_ANI);
		putField(59, "Datail Inquiring", 999, ISO8583DataField.TYPE_3_L_BCD_V_ANI);

		putField(60, "自定义域", 8, ISO8583DataField.TYPE_3_L_BCD_V_BCD);
		putField(61, "原始信息域", 999, ISO8583DataField.TYPE_3_L_BCD_V_BCD);

		putField(62, "Additional data2", 999, ISO8583DataField.TYPE_3_L_BCD_V_ANI);
		putField(63, "操作员号", 5, ISO8583DataField.TYPE_BCD);

		putField(64, "mac", 16, ISO8583DataField.TYPE_BCD);
	}

	/**
	 * Prints the signed byte values 24 and 44.
	 */
	public static void main(String[] args) throws Exception
	{
		byte[] b = new byte[2];
		b[0] = 0x18;
		b[1] = 0x2c;
		System.out.println(b[0]);
		System.out.println(b[1]);
	}
}
