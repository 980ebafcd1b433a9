/*
 * Shows a list of MPOS devices reported by a search, with a spinning animation in place of the
 * search button while the search runs. MySearchListener appends each found device both to the
 * visible adapter and to deviceList, and posts message 1 to the handler when the search stops.
 * showConfirmDialog asks about cur_name; the right button opens a wait dialog, and
 * MyConnectListener later posts 2 or 3 to the handler. On 2 the device from Consts.device is saved
 * to preferences and cur_address is returned to the caller before the screen closes.
 */
package com.obvalia.mpos.device;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dh.mpos.R;
import com.soccis.mpossdk.bluetooth.ConnectListener;
import com.soccis.mpossdk.bluetooth.MposDevice;
import com.soccis.mpossdk.bluetooth.SearchListener;
import com.obvalia.mpos.util.Consts;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AtyDeviceList extends Activity implements View.OnClickListener {

	private Button search;
	/** The mDevices arrayAdapter. */
	private ArrayAdapter<String> mDevicesArrayAdapter;
	private ListView listView_bond;
	/**
	 * Kept in the same order as mDevicesArrayAdapter, so row i of the list and deviceList.get(i)
	 * describe the same device; both are cleared together on a new search.
	 */
	private List<MposDevice> deviceList = new ArrayList<MposDevice>();
	private AlertDialog alertDialog;
	private AnimationDrawable animationDrawable;
	private TextView title_text;
	private TextView title_msg;
	private Button left;
	private Button right;
	private Dialog confirmDialog;
	private ImageView iv_anim;
	/**
	 * cur_address is the value returned to the caller on success; cur_name is shown in the confirm
	 * dialog and the wait dialog.
	 */
	String cur_address;
	String cur_name;
	private DialogMessage dialogMessage;
	public final static int STATE_SWIPE = 0x01;//刷卡
	public final static int STATE_PRINT = 0x02;//打印
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.bluetoothset);
		// Each row uses R.layout.device_name and holds "name\naddress" as built in onSearchDevice.
		mDevicesArrayAdapter = new ArrayAdapter<String>(this, R.layout.device_name);
		dialogMessage = new DialogMessage(this);
		initView();
		// The screen opens in the searching state: button hidden and unclickable, animation
		// running, until message 1 restores the button.
		search.setClickable(false);
		search.setVisibility(View.GONE);
		animationDrawable.start();
		iv_anim.setVisibility(View.VISIBLE);
	}

	private void initView() {
		iv_anim = (ImageView) findViewById(R.id.iv_anim);
		iv_anim.setBackgroundResource(R.anim.network_anim);
		iv_anim.setVisibility(View.GONE);
		// The cast only succeeds if R.anim.network_anim is an animation-list drawable, and it must
		// follow setBackgroundResource so the background already exists.
		animationDrawable = (AnimationDrawable) iv_anim.getBackground();

		search = (Button) findViewById(R.id.search);
		search.setOnClickListener(this);

		listView_bond = (ListView) findViewById(R.id.list_view1);
		listView_bond.setAdapter(mDevicesArrayAdapter);
		listView_bond.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
	}

	// 1: search stopped, 2: connected, 3: connection failed
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Sent by onStopSearch: swaps the animation back for a clickable search button.
			case 1:
				search.setClickable(true);
				iv_anim.setVisibility(View.GONE);
				search.setVisibility(View.VISIBLE);
				animationDrawable.stop();
				break;
			case 2:
				if (alertDialog != null && alertDialog.isShowing()) {
					alertDialog.dismiss();
				}
				dialogMessage.dialogDismiss();
				// Written to the private preferences file "test" under keys "name" and "address";
				// commit writes them synchronously before the screen finishes.
				SharedPreferences mySharedPreferences = getSharedPreferences("test", Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = mySharedPreferences.edit();
				editor.putString("name", Consts.device.getName());
				editor.putString("address", Consts.device.getAddress());
				editor.commit();// 提交修改

				// Builds a 14-digit year-to-second stamp that is only printed to standard output.
				SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");  
				Date curDate = new Date(System.currentTimeMillis());
				String dateStr = formatter.format(curDate);
				System.out.println("@@@@ dateStr is " + dateStr);

				Toast.makeText(AtyDeviceList.this, "连接成功", Toast.LENGTH_SHORT).show();
				
				// The caller receives RESULT_OK with the address under "address" once finish
				// returns control to it.
				Intent data = new Intent();
				data.putExtra("address", cur_address);
				AtyDeviceList.this.setResult(RESULT_OK, data);
				AtyDeviceList.this.finish();
				break;
			case 3:
				// Failure keeps the screen open so the user can pick again.
				if (alertDialog != null && alertDialog.isShowing()) {
					alertDialog.dismiss();
				}
				dialogMessage.dialogDismiss();
				Toast.makeText(AtyDeviceList.this, "连接失败", Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search:
			// Acts only when the button's text equals this exact label; any other text makes the
			// click do nothing.
			if (search.getText().toString().equals("重新搜索")) {
				search.setClickable(false);
				search.setVisibility(View.GONE);
				// Both lists are cleared together to keep their positions aligned.
				deviceList.clear();
				mDevicesArrayAdapter.clear();
				animationDrawable.start();
				iv_anim.setVisibility(View.VISIBLE);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 获取扫描回来的数据的监听类
	 */
	class MySearchListener implements SearchListener {

		public void onSearchDevice(MposDevice device) {
			mDevicesArrayAdapter.add(device.getName() + "\n" + device.getAddress());
			// Scrolls to the newest row, whose index is count - 1 after the add.
			listView_bond.setSelection(mDevicesArrayAdapter.getCount() - 1);
			deviceList.add(device);

		}

		public void onStopSearch() {
			// Posts instead of touching views, so the UI change runs on the thread whose looper
			// the handler field was created with.
			handler.sendEmptyMessage(1);
		}
	}

	public void showConfirmDialog() {
		View customFrame = LayoutInflater.from(this).inflate(R.layout.device_conform_layout, null);
		title_text = (TextView) customFrame.findViewById(R.id.title_text);
		title_msg = (TextView) customFrame.findViewById(R.id.title_msg);
		title_text.setText("您选择连接的设备");
		title_msg.setText(cur_name);
		left = (Button) customFrame.findViewById(R.id.device_left_btn);
		right = (Button) customFrame.findViewById(R.id.device_rigth_btn);
		left.setOnClickListener(new LeftListener());
		right.setOnClickListener(new RightListener());

		ViewGroup.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);

		// The dialog is neither cancelable nor dismissed by outside touches, so it closes only
		// through the left button or connectStatus.
		confirmDialog = new Dialog(this, R.style.My_Theme_Dialog_Alert2);
		confirmDialog.addContentView(customFrame, layoutParams);
		confirmDialog.setCancelable(false);
		confirmDialog.setCanceledOnTouchOutside(false);
		try {
			confirmDialog.show();
		} catch (Exception e) {
			// A failed show is only logged; the dialog fields stay set.
			Log.e("dialog_show", "" + e);
		}
	}

	class LeftListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			confirmDialog.dismiss();
		}

	}

	class RightListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			// The wait dialog is closed by dialogMessage.dialogDismiss in handler cases 2 and 3.
			dialogMessage.noticeDialog("正在连接" + cur_name, DialogMessage.TYPE_WAIT, null);
			
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	class MyConnectListener implements ConnectListener {

		public void connectStatus(boolean isSuc) {
			// Assumes showConfirmDialog ran first; otherwise confirmDialog is null and this throws.
			confirmDialog.dismiss();
			// true posts 2 (save and return), false posts 3 (toast and stay), moving the follow-up
			// onto the handler's thread.
			if (isSuc) {
				handler.sendEmptyMessage(2);
			} else {
				handler.sendEmptyMessage(3);
			}
		}

	}

}
