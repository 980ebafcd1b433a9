/*
 * Main screen holding three tabs, built by Frame from parallel arrays of fragment classes, labels
 * and icons. On creation it also stores fixed merchant, terminal and host settings through
 * MenuBusiness and clears two static fields on UnionPayCardLinkCardPosService. The Back key is
 * handled here: on another tab it returns to the home tab, and on the home tab a second press
 * within two seconds ends the process.
 */
package com.obvalia.mpos.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Toast;

import com.dh.mpos.R;
import com.example.theessenceof.util.Frame;
import com.obvalia.mpos.db.MenuBusiness;
import com.obvalia.mpos.fragment.HomePageFragment;
import com.obvalia.mpos.fragment.ProductFragment;
import com.obvalia.mpos.fragment.SetUpFragment;
import com.obvalia.mpos.linkcardposservice.UnionPayCardLinkCardPosService;
import com.obvalia.mpos.utils.ISOUtil;

import java.util.HashMap;
import java.util.Map;

public class IndexActivity extends FragmentActivity {
	Frame frame;
	/**
	 * The three arrays are parallel: index i gives tab i's fragment, label and icon, so they must
	 * keep the same length and order.
	 */
	private Class[] fragmentArray = { HomePageFragment.class,
			ProductFragment.class, SetUpFragment.class };
	private String[] mTextviewArray = { "首页", "服务", "账户" };
	Bundle bundle;
	private int[] mImageViewArray = {
			R.drawable.btn_radio_region1_button_selected,
			R.drawable.btn_radio_region2_button_selected,
			R.drawable.btn_radio_region3_button_selected // 切换时更改图片
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.index);

		// The launching intent's extras are passed to Frame along with the tab setup; this is null
		// when no extras were supplied.
		bundle = this.getIntent().getExtras();
		frame = new Frame(this, fragmentArray, mTextviewArray, mImageViewArray);
		frame.initView(android.R.id.tabhost, getSupportFragmentManager(),
				R.id.realtabcontent, bundle,
				R.drawable.selector_tab_background, R.layout.tab_item_view,
				R.id.imageview, R.id.textview, 0);// "0"表示默认显示首页 这个第一条

		// Runs on every creation, so these settings are written again each time this screen is
		// built.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("merId", "428110057220001");
		map.put("mername", "测试商户1");
		map.put("temId", "20000001");
		map.put("host_ip", "203.0.113.10");
		map.put("host_ip_port", "9988");
		map.put("making_machine_ip", "203.0.113.10");
		map.put("making_machine_ip_port", "9988");
		map.put("time_out", 20000);
		MenuBusiness.insert_parameters(map);
		// Clearing both statics drops any service object held from before this screen was created.
		UnionPayCardLinkCardPosService.instance = null;
		UnionPayCardLinkCardPosService.iso8583Service = null;
	}

	private long exitTime = 0;

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			String tabTag = frame.getCurrentTag();
			// Frame's current tag is compared with the first label, so the home tab is recognised
			// by its text.
			if (tabTag != null && !"".equals(tabTag)
					&& tabTag.equals(mTextviewArray[0])) {
				// First press at t=5000 with exitTime 0 gives 5000 > 2000, so it shows the hint
				// and sets exitTime to 5000; a second press at 6500 gives 1500 and kills the
				// process.
				if ((System.currentTimeMillis() - exitTime) > 2000) {
					Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
					exitTime = System.currentTimeMillis();
				} else {
					ISOUtil.log("@@@@ kill thread");
					// Ends the whole process directly rather than finishing activities.
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			} else {
				// Back on any other tab only switches to the home tab.
				frame.setCurrentTab(0);
			}
		} else {

			// Only the Back key's down event is consumed; every other event, including Back's up
			// event, goes to the default dispatch.
			return super.dispatchKeyEvent(event);
		}
		return true;
	}
}
