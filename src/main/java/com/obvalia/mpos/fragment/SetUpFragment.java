/*
 * Builds the account tab and routes row taps to other screens. onCreateView inflates the layout,
 * sets the title and fills the list from the fixed labels through PersonalAccountAdapter.
 * itemListener then maps the tapped position to a target screen. The labels array, the adapter's
 * per-position icons and the switch cases all share one positional order, so a row added or moved
 * must change all three together.
 */
package com.obvalia.mpos.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dh.mpos.R;
import com.obvalia.mpos.activity.ChangePwdActivity;
import com.obvalia.mpos.activity.VersionInfoActivity;
import com.obvalia.mpos.adapter.PersonalAccountAdapter;
import com.obvalia.mpos.manage.QueryPayActivity;
import com.obvalia.mpos.manage.SelectDeviceActivity;

/**
 * Account tab. The rows follow the icons PersonalAccountAdapter gives each position:
 * 0 account (password), 1 transaction query, 2 message centre, 3 customer service,
 * 4 version, 5 device.
 */
public class SetUpFragment extends Fragment {

	private View main;
	private TextView textview_title;
	private ListView listView;
	/**
	 * The array index is the row position that onItemClick switches on, so reordering these
	 * strings changes which screen each row opens.
	 */
	private String[] labels = { "修改密码", "交易查询", "消息中心", "客服电话", "版本信息", "设备管理" };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		main = inflater.inflate(R.layout.set_up, null);
		textview_title = (TextView) main.findViewById(R.id.textview_title);
		textview_title.setText("账户");
		listView = (ListView) main.findViewById(R.id.listView);
		listView.setAdapter(new PersonalAccountAdapter(getActivity(), labels));
		listView.setOnItemClickListener(itemListener);
		return main;
	}

	/**
	 * Initialised as a field when the fragment is constructed, so it is already non-null when
	 * onCreateView attaches it to the list.
	 */
	OnItemClickListener itemListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// One empty Intent per tap, given a target class only in the cases that open a screen.
			Intent intent = new Intent();
			switch (position) {
			case 0:
				intent.setClass(getActivity(), ChangePwdActivity.class);
				startActivity(intent);
				break;
			case 1:
				intent.setClass(getActivity(), QueryPayActivity.class);
				// This row alone is started for a result, under request code 1000.
				startActivityForResult(intent, 1000);
				break;
			case 2:
			case 3:
				// no screen for the message centre or the customer service (its number is on the row)
				Toast.makeText(getActivity(), "敬请期待", Toast.LENGTH_SHORT).show();
				break;
			case 4:
				intent.setClass(getActivity(), VersionInfoActivity.class);
				startActivity(intent);
				break;
			case 5:
				intent.setClass(getActivity(), SelectDeviceActivity.class);
				startActivity(intent);
				break;
			// A position outside 0 to 5 does nothing.
			default:
				break;
			}
		}
	};
}
