/*
 * A plain holder whose equality depends only on the address, so list searches such as contains or
 * indexOf find a reader by address alone.
 */
package com.obvalia.mpos.area;

/**
 * A card reader found by the Bluetooth search: its shown name and its address. The address
 * identifies the reader, so a reader found twice is listed once.
 */
public class MposInfoModel {
	private String mposName;
	private String mposAddress;

	public String getMposName() {
		return mposName;
	}

	public void setMposName(String mposName) {
		this.mposName = mposName;
	}

	public String getMposAddress() {
		return mposAddress;
	}

	public void setMposAddress(String mposAddress) {
		this.mposAddress = mposAddress;
	}

	/**
	 * The name is ignored and so is case, so "aa:bb" and "AA:BB" are equal. A null address equals
	 * only another null address.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof MposInfoModel)) {
			return false;
		}
		String other = ((MposInfoModel) o).mposAddress;
		return mposAddress == null ? other == null : mposAddress.equalsIgnoreCase(other);
	}

	/**
	 * Upper-casing before hashing puts equal addresses of different case in the same bucket, as
	 * equals requires.
	 */
	@Override
	public int hashCode() {
		return mposAddress == null ? 0 : mposAddress.toUpperCase().hashCode();
	}
}
