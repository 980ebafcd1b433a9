/*
 * Builds a one-row list in code from the reader state in Consts: the saved name and address when a
 * reader is present, otherwise a placeholder row. addresses runs parallel to the shown rows, so a
 * tapped position picks its address. The first tap sets the result and finishes the screen.
 */
package com.obvalia.mpos.dinghe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obvalia.mpos.util.Consts;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the reader that is connected now and returns the one the user picks, so the caller can
 * disconnect it: RESULT_OK with EXTRA_CONNECTED_ADDRESS = its address, or "no_devices" when no
 * reader is connected.
 */
public class ConnectedDeviceListActivity extends Activity {

	public static String EXTRA_CONNECTED_ADDRESS = "connected_address";
	public static final String NO_DEVICES = "no_devices";

	private final List<String> addresses = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("已连接设备");
		List<String> rows = new ArrayList<String>();
		// Every check must pass, so a missing reader object, an absent reader or an empty saved
		// address all give the placeholder row.
		if (Consts.pos != null && Consts.pos.isQposPresent() && Consts.bluetoothAddress != null
				&& Consts.bluetoothAddress.length() > 0) {
			addresses.add(Consts.bluetoothAddress);
			rows.add(Consts.bluetoothName + "\n" + Consts.bluetoothAddress);
		} else {
			addresses.add(NO_DEVICES);
			rows.add("没有已连接的设备");
		}
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> av, View v, int position, long id) {
				Intent data = new Intent();
				// Position 0 is the only row, so the result is the address or NO_DEVICES. Leaving
				// with back returns RESULT_CANCELED with no data.
				data.putExtra(EXTRA_CONNECTED_ADDRESS, addresses.get(position));
				setResult(Activity.RESULT_OK, data);
				finish();
			}
		});
		setContentView(list);
	}
}
