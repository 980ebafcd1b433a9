/*
 * Stand-in for the Soccis mPOS SDK: com.soccis.mpossdk.bluetooth.MposDevice, a reader found by a
 * Bluetooth search (name and address). Written from the app's callers only.
 */
package com.soccis.mpossdk.bluetooth;

public class MposDevice {

	private String name;
	private String address;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
