/*
 * Searches for nearby Bluetooth devices whose names start with "MPOS", lists them, and connects
 * through the shared Consts.pos to the one whose last six name characters match those of
 * Consts.sn. Discovery runs through a BroadcastReceiver that feeds showDevices, and a message 1003
 * posted to handler after SEARCH_TIME stops discovery and hides the progress dialog. A tap goes
 * through open, which installs MyPosListener with handler, then through mHandler messages 1001 and
 * 1002 to the actual connect call. handler reads 1001 as failure and 1002 as success, leading to
 * IndexActivity; the same codes mean different steps in mHandler.
 */
package com.obvalia.mpos.dinghe;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dh.mpos.R;
import com.dspread.xpos.QPOSService;
import com.obvalia.mpos.activity.IndexActivity;
import com.obvalia.mpos.adapter.PosListAdapter;
import com.obvalia.mpos.area.MposInfoModel;
import com.obvalia.mpos.common.CommonUtils;
import com.obvalia.mpos.util.Consts;
import com.obvalia.mpos.widget.ProgressDialogEx;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

/**
 * Searches for nearby MPOS devices over Bluetooth and connects to the one the
 * user picks, then opens the main screen.
 */
public class DeviceListActivity extends Activity {
	private String sdkVersion;
	// Debugging
	private static final String TAG = "DeviceListActivity";
	private static final boolean D = true;
	public static String EXTRA_DEVICE_ADDRESS = "device_address";

	// Member fields
	private BluetoothAdapter mBtAdapter;

	private ProgressDialogEx mProgressDlg;

	private PosListAdapter posListAdapter;
	private ArrayList<MposInfoModel> mposList;
	private ArrayList<MposInfoModel> connectedMposList;
	private TextView emptyView;
	private ListView deviceListView;
	private MyPosListener listener;
	private Set<BluetoothDevice> bondedDevices;
	private BluetoothDevice searchedDevice;
	private List<BluetoothDevice> btList;
	private Button searchDeviceButton;
	/**
	 * 12000 / 2 = 6000 ms between starting a search and the 1003 message that stops it.
	 */
	private static final long SEARCH_TIME = 12000 / 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.device_list_dinghe);
		((TextView) findViewById(R.id.textview_title)).setText("设备连接");
		emptyView = (TextView) findViewById(R.id.device_list_emptyview);
		mposList = new ArrayList<MposInfoModel>();

		posListAdapter = new PosListAdapter(mposList, this);
		deviceListView = (ListView) findViewById(R.id.device_list);
		deviceListView.setOnItemClickListener(mOnItemClickListener);
		deviceListView.setEmptyView(emptyView);
		deviceListView.setAdapter(posListAdapter);
		searchDeviceButton = (Button) findViewById(R.id.device_seach);

		searchDeviceButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mposList.clear();
				posListAdapter.notifyDataSetChanged();
				startSearching();
				showProgress("在搜索设备");
				// Each press queues its own 1003, so a press soon after another can stop the newer
				// search before its full 6000 ms.
				sendDelayedMsg(1003, SEARCH_TIME);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 获取蓝牙设备
		if (mBtAdapter == null) {
			mBtAdapter = BluetoothAdapter.getDefaultAdapter();
		}

		// Called on every resume, so a search, a progress dialog and a delayed stop begin each
		// time the screen returns to the front.
		bondedDevices = mBtAdapter.getBondedDevices();

		startSearching();
		showProgress("正在搜索设备");
		sendDelayedMsg(1003, SEARCH_TIME);

	}

	@Override
	protected void onPause() {
		super.onPause();
		// onResume registers it again through startSearching.
		unregisterReceiver(mReceiver);
		// Queues the stop-and-dismiss message, which runs 6000 ms later on handler.
		sendDelayedMsg(1003, SEARCH_TIME);
	}

	@Override
	protected void onStop() {
		super.onStop();
		sendDelayedMsg(1003, SEARCH_TIME);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		sendDelayedMsg(1003, SEARCH_TIME);
	}

	/**
	 * Posts only to mHandler, so 1001 here means "start connecting" rather than handler's
	 * "connection failed".
	 */
	private void sendMsg(int flag) {
		Message msg = new Message();
		msg.what = flag;
		mHandler.sendMessage(msg);
	}

	private void sendDelayedMsg(int flag, long delayTime) {
		// Posts only to handler, where 1003 stops discovery and dismisses progress.
		handler.sendEmptyMessageDelayed(flag, delayTime);
	}

	/**
	 * The on-click listener for all devices in the ListViews
	 */
	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> av, View v, int position, long id) {
			Log.i("", "-----" + Consts.sn);
			Log.i("", "-----" + Consts.snFromDevice);
			// Requires Consts.sn to have at least six characters, or substring throws. An sn
			// ending in "123456" gives the prefix plus "123456", matching a row built by
			// showDevices from a device name that also ends in "123456".
			String snName = "乐刷宝"
					+ Consts.sn.substring(Consts.sn.length() - 6,
							Consts.sn.length());
			if (!mposList.get(position).getMposName().equals(snName)) {
				Toast.makeText(DeviceListActivity.this, "绑定的设备SN号与设备SN不一致",
						Toast.LENGTH_SHORT).show();
			} else {
				showProgress("正在连接设备");
				// The listener must be installed before the connect steps queued below run.
				open(QPOSService.CommunicationMode.BLUETOOTH_2Mode);
				if (Consts.pos.isQposPresent()) {
					Consts.pos.disconnectBT();
				}
				MposInfoModel mposInfoModel = mposList.get(position);
				Consts.bluetoothName = mposInfoModel.getMposName();
				Consts.bluetoothAddress = mposInfoModel.getMposAddress();
				// 1001 on mHandler posts 1002, whose handler calls connectBluetoothDevice with the
				// address stored just above.
				sendMsg(1001);
			}
		}
	};

	public final Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1001:
				sendMsg(1002);
				break;
			case 1002:
				Consts.pos.connectBluetoothDevice(true, 25,
						Consts.bluetoothAddress);
				break;
			case 1003:
				Consts.pos.doTrade(30);
				break;
			case 8003:
				Hashtable<String, String> h = Consts.pos.getNFCBatchData();
				TRACE.w("nfc batchdata: " + h);
				break;
			}
		}
	};

	/**
	 * 回调处理
	 */
	public final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1001:// 连接失败弹窗
				dismissProgress();
				Toast.makeText(getApplicationContext(), "设备连接失败",
						Toast.LENGTH_LONG).show();
				break;
			case 1002:// 连接成功消息，进入主页面
				dismissProgress();
				Toast.makeText(getApplicationContext(), "设备连接成功",
						Toast.LENGTH_LONG).show();
				Consts.pos.getQposId();
				Intent intent = new Intent();
				// If IndexActivity is already in the task, the activities above it are cleared.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(DeviceListActivity.this, IndexActivity.class);
				startActivity(intent);
				finish();
				break;
			case 1003:
				stopSearching();
				dismissProgress();
				break;
			}
		}
	};

	private void open(QPOSService.CommunicationMode mode) {
		// MyPosListener gets handler, the one whose 1001 and 1002 cases treat the result as
		// failure or success.
		listener = new MyPosListener(this, handler);
		if (Consts.pos != null) {
			Consts.pos.setConext(getApplicationContext());
			// This local Handler on the calling thread's looper shadows the field and is what the
			// SDK listener is bound to.
			Handler handler = new Handler(Looper.myLooper());
			Consts.pos.initListener(handler, listener);
			sdkVersion = QPOSService.getSdkVersion();
		}
	}

	protected void showProgress(String dlgInfo) {

		// An existing dialog is reused as is: showProgress("A") and then showProgress("B") without
		// a dismiss in between keeps showing "A".
		if (mProgressDlg == null) {
			mProgressDlg = CommonUtils.progressDlgCreate(this, dlgInfo, handler);
		}
		if (!mProgressDlg.isShowing()) {
			mProgressDlg.show();
		}
	}

	protected void dismissProgress() {

		if (mProgressDlg != null && mProgressDlg.isShowing()) {
			try {
				mProgressDlg.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		// Cleared even when the dialog was not showing, so the next showProgress builds a new
		// dialog with its own text.
		mProgressDlg = null;
	}

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		public void onReceive(Context context, Intent intent) {
			showDevices(intent);
		}
	};

	private void showDevices(Intent intent) {
		String action = intent.getAction();
		if (action.equals(BluetoothDevice.ACTION_FOUND)) {
			searchedDevice = intent
					.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			// The list is rebuilt per broadcast and holds only the one reported device, so the
			// loop runs exactly once.
			btList = new ArrayList<BluetoothDevice>();
			btList.add(searchedDevice);

			if (btList.size() > 0) {
				for (BluetoothDevice device : btList) {
					// 只显示e乐刷宝mpos设备
					String deviceName = device.getName();
					if (deviceName != null && deviceName.startsWith("MPOS")) {
						// Names shorter than six characters make substring throw; "MPOS" plus six
						// trailing characters becomes the prefix plus those six.
						deviceName = "乐刷宝"
								+ deviceName.substring(deviceName.length() - 6,
										deviceName.length());

						MposInfoModel mposInfoModel = new MposInfoModel();
						mposInfoModel.setMposName(deviceName);
						mposInfoModel.setMposAddress(device.getAddress());
						// contains relies on MposInfoModel.equals to recognize a repeated device.
						if (!mposList.contains(mposInfoModel)) {
							mposList.add(mposInfoModel);
						}
					}
				}
				posListAdapter.notifyDataSetChanged();
			}
		} else if (action.equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {

			Toast.makeText(this, "搜索完成", Toast.LENGTH_SHORT).show();
		}

	}

	private void startSearching() {
		if (mBtAdapter == null) {
			mBtAdapter = BluetoothAdapter.getDefaultAdapter();
		}

		IntentFilter mFilter = new IntentFilter(
				BluetoothDevice.ACTION_FOUND);
		// The same receiver is registered for found and discovery-finished actions, and onPause
		// unregisters it.
		registerReceiver(mReceiver, mFilter);

		mFilter = new IntentFilter(
				BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		registerReceiver(mReceiver, mFilter);

		// Discovery runs on the adapter until cancelDiscovery in stopSearching or until it
		// finishes by itself.
		mBtAdapter.startDiscovery();
	}

	private void stopSearching() {
		if (mBtAdapter != null) {
			mBtAdapter.cancelDiscovery();
		}
	}

}
