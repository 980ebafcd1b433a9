/*
 * Handles the home tab's pay button. It refuses when Consts.state is "3" or the merchant or
 * terminal id is missing. Otherwise it either connects a Dinghe reader over Bluetooth or checks
 * the saved address of another reader. For Dinghe, the keypad opens only from handler, on a
 * connect-success message whose SN matches Consts.sn; a failure sends the user to device
 * selection. Other readers go straight to the keypad, and both paths start AmountOfMoneyActivity
 * with request code 1000 and the same extras.
 */
package com.obvalia.mpos.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dh.mpos.R;
import com.obvalia.mpos.activity.AmountOfMoneyActivity;
import com.obvalia.mpos.dinghe.MyPosListener;
import com.obvalia.mpos.manage.SelectDeviceActivity;
import com.obvalia.mpos.util.Consts;

/**
 * Home tab. Its one entry starts a sale: after the same merchant and reader checks as the
 * balance query of ProductFragment it opens the amount keypad with flag "2" (sale).
 */
public class HomePageFragment extends Fragment {

	private View main;
	private TextView textview_title;
	private Button payButton;
	private MyPosListener listener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		main = inflater.inflate(R.layout.home_page, null);
		textview_title = (TextView) main.findViewById(R.id.textview_title);
		textview_title.setText("首页");
		payButton = (Button) main.findViewById(R.id.button_pay);
		payButton.setOnClickListener(payListener);
		return main;
	}

	OnClickListener payListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Consts.state is the receiver of equals, so it must not be null here.
			if (Consts.state.equals("3")) {
				Toast.makeText(getActivity(), "用户审核尚未通过，暂不能交易", Toast.LENGTH_LONG).show();
				return;
			}
			if (Consts.merId == null || Consts.merId.length() == 0
					|| Consts.temId == null || Consts.temId.length() == 0) {
				Toast.makeText(getActivity(), "请进行用户进件操作。如果已经成功进行用户进件，那么系统正在审核，请稍后重试或者联系客服。", Toast.LENGTH_LONG).show();
				return;
			}
			// Dinghe readers are connected here first; handler opens the keypad once the reader
			// answered and its SN matches the bound one.
			if (Consts.deviceType.equals("DingheNoKeyBoard") || Consts.deviceType.equals("DingheHasKeyBoard")) {
				// No saved address yet: no connection is tried, and the user is sent to pick a
				// device.
				if (Consts.bluetoothAddress == null || Consts.bluetoothAddress.length() == 0) {
					selectDevice();
					return;
				}
				listener = new MyPosListener(getActivity(), handler);
				// Registered before connectBT so the connect callbacks reach this fragment's
				// handler.
				Consts.pos.initListener(handler, listener);
				Consts.pos.connectBT(Consts.bluetoothAddress);
				return;
			}
			// Other readers: the one saved by the device list ("test" name/address).
			SharedPreferences sharedPreferences = getActivity().getSharedPreferences("test", Context.MODE_PRIVATE);
			String name = sharedPreferences.getString("name", "");
			String address = sharedPreferences.getString("address", "");
			// Both name and address are needed; either one empty sends the user to select a
			// device.
			if (name.length() == 0 || address.length() == 0) {
				selectDevice();
				return;
			}
			openAmount();
		}
	};

	private void selectDevice() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), SelectDeviceActivity.class);
		startActivity(intent);
		Toast.makeText(getActivity(), "请先连接蓝牙设备", Toast.LENGTH_SHORT).show();
	}

	/** Extras read by AmountOfMoneyActivity and passed on to ConnectDeviceActivity. */
	private void openAmount() {
		Intent i = new Intent();
		Bundle bun = new Bundle();
		bun.putString("tv_title", "消费");
		bun.putString("flag", "2");
		bun.putString("device_mode", Consts.device_mode);
		i.putExtras(bun);
		i.setClass(getActivity(), AmountOfMoneyActivity.class);
		// Request code 1000 comes back through this fragment's onActivityResult.
		startActivityForResult(i, 1000);
	}

	// Bluetooth connection result: 1001 failed, 1002 connected
	public final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The message can arrive after the fragment is detached; getActivity is then null, and
			// the Toast and Intent below would fail.
			if (getActivity() == null) {
				return;
			}
			if (msg.what == Consts.DEVICE_CONNECT_FAIL_MSG) {
				System.out.println("@@@@ in Homepagefragment, msg = 1001, 连接失败");
				Toast.makeText(getActivity(), "请先连接蓝牙设备！", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				// CLEAR_TOP reuses a SelectDeviceActivity already in the task and closes the
				// screens above it.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(getActivity(), SelectDeviceActivity.class);
				startActivity(intent);
			} else if (msg.what == Consts.DEVICE_CONNECT_SUCCESS_MSG) {
				System.out.println("@@@@ in Homepagefragment, msg = 1002, 连接成功");
				// MyPosListener writes snFromDevice just before posting this message, so it holds
				// the reader that just connected. Consts.sn must not be null, and a mismatch
				// blocks the sale with only a toast.
				if (!Consts.sn.equals(Consts.snFromDevice)) {
					Toast.makeText(getActivity(), "绑定的设备SN号与设备SN不一致，交易拒绝", Toast.LENGTH_SHORT).show();
				} else {
					openAmount();
				}
			}
		}
	};
}
