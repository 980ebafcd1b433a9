/*
 * Builds a convenience-services screen of sixteen buttons, titles it, and gives every button a
 * click action. Each action either shows a not-yet-open toast through ISOUtil.showToast or hands a
 * fixed web address to the system in an ACTION_VIEW intent, so whichever app handles web links
 * opens it. onCreateView must call initView after inflating, because every lookup in initView
 * reads the view field that onCreateView sets.
 */
package com.obvalia.mpos.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dh.mpos.R;
import com.obvalia.mpos.adapter.PersonalAccountAdapter;
import com.obvalia.mpos.utils.ISOUtil;

public class MySelfFragment extends Fragment{
	
	Button mButtonBack;
	
	TextView textview_title;
	
	View view;
	
	ListView listView;
	
	PersonalAccountAdapter adapter;
	
	TextView login;
	
	/**
	 * The sixteen buttons looked up in initView; each one gets its own anonymous click listener
	 * there.
	 */
	Button bt1,bt2,bt3,bt4,bt21,bt22,bt23,bt24,bt31,bt32,bt33,bt34,bt41,bt42,bt43,bt44;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent means the layout's root layout parameters are not resolved
		// against the container; the fragment manager attaches the returned view itself.
		view = inflater.inflate(R.layout.myself, null);
		
		initView();
		
		return view;
	}
	
	void initView(){
		// All sixteen lookups run before any listener is set, because the listeners below are
		// attached through these fields; an id missing from the layout would leave its field null
		// and make the matching setOnClickListener call throw.
		bt1 = (Button) view.findViewById(R.id.bt1);
		bt2 = (Button) view.findViewById(R.id.bt2);
		bt3 = (Button) view.findViewById(R.id.bt3);
		bt4 = (Button) view.findViewById(R.id.bt4);
		
		bt21 = (Button) view.findViewById(R.id.bt21);
		bt22 = (Button) view.findViewById(R.id.bt22);
		bt23 = (Button) view.findViewById(R.id.bt23);
		bt24 = (Button) view.findViewById(R.id.bt24);
		
		bt31 = (Button) view.findViewById(R.id.bt31);
		bt32 = (Button) view.findViewById(R.id.bt32);
		bt33 = (Button) view.findViewById(R.id.bt33);
		bt34 = (Button) view.findViewById(R.id.bt34);
		
		bt41 = (Button) view.findViewById(R.id.bt41);
		bt42 = (Button) view.findViewById(R.id.bt42);
		bt43 = (Button) view.findViewById(R.id.bt43);
		bt44 = (Button) view.findViewById(R.id.bt44);

		textview_title = (TextView)view.findViewById(R.id.textview_title);
		// The title text is fixed here and is not changed anywhere else in this class.
		textview_title.setText("便民");
		
		bt43.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The address and its query parameters are fixed in code, so every click opens the
				// same page; startActivity throws ActivityNotFoundException if no installed app
				// can view an http URI.
				String url = "http://tm.example/index_app.html?mobile=00000000000&name=demo&authSrc=demo";
		          Intent intent = new Intent(Intent.ACTION_VIEW);  
		          intent.setData(Uri.parse(url));  
		          startActivity(intent);  
				
			}
		});
		
		bt1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Placeholder action: it only shows a toast, and the same pattern repeats for each
				// button whose listener calls showToast.
				ISOUtil.showToast(getActivity(), "待开放，敬请期待");
				
			}
		});
		bt21.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ISOUtil.showToast(getActivity(), "待开放，敬请期待");
				
			}
		});
		bt31.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ISOUtil.showToast(getActivity(), "待开放，敬请期待");
				
			}
		});
		bt41.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ISOUtil.showToast(getActivity(), "待开放，敬请期待");
				
			}
		});
		bt2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ISOUtil.showToast(getActivity(), "待开放，敬请期待");
				
			}
		});
		bt22.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ISOUtil.showToast(getActivity(), "待开放，敬请期待");
				
			}
		});
		bt32.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ISOUtil.showToast(getActivity(), "待开放，敬请期待");
				
			}
		});
		bt42.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// System.out is routed to logcat on Android; each web-link listener below prints
				// this same line before building its intent.
				System.out.println("@@@press wlb");
				String url = "http://www.ctrip.com";
		          Intent intent = new Intent(Intent.ACTION_VIEW);  
		          intent.setData(Uri.parse(url));  
		          startActivity(intent);  
				
			}
		});
		
		// Same pattern as the listener above, with a different fixed address.
		bt3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				System.out.println("@@@press wlb");
				String url = "http://www.alipay.com";
		          Intent intent = new Intent(Intent.ACTION_VIEW);  
		          intent.setData(Uri.parse(url));  
		          startActivity(intent);  
				
			}
		});
		
		
		bt23.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				System.out.println("@@@press wlb");
				String url = "http://www.jd.com";
		          Intent intent = new Intent(Intent.ACTION_VIEW);  
		          intent.setData(Uri.parse(url));  
		          startActivity(intent);  
				
			}
		});
		
		bt33.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				System.out.println("@@@press wlb");
				String url = "http://www.tmall.com";
		          Intent intent = new Intent(Intent.ACTION_VIEW);  
		          intent.setData(Uri.parse(url));  
		          startActivity(intent);  
				
			}
		});
		
		bt34.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				System.out.println("@@@press wlb");
				String url = "http://www.dianping.com";
		          Intent intent = new Intent(Intent.ACTION_VIEW);  
		          intent.setData(Uri.parse(url));  
		          startActivity(intent);  
				
			}
		});
		
		bt4.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A toast-only button like the other placeholders; it differs only in its message
				// text.
				ISOUtil.showToast(getActivity(), "外开放，敬请期待");
				
			}
		});
		bt24.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				System.out.println("@@@press wlb");
				String url = "http://www.pay.qq.com";
		          Intent intent = new Intent(Intent.ACTION_VIEW);  
		          intent.setData(Uri.parse(url));  
		          startActivity(intent);  
				
			}
		});
		bt34.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				System.out.println("@@@press wlb");
				String url = "http://www.suning.com";
		          Intent intent = new Intent(Intent.ACTION_VIEW);  
		          intent.setData(Uri.parse(url));  
		          startActivity(intent);  
				
			}
		});
		
		// Each web-link listener builds a fresh intent on every click, so nothing is shared
		// between clicks or between buttons.
		bt44.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				System.out.println("@@@press wlb");
				String url = "http://www.dianping.com";
		          Intent intent = new Intent(Intent.ACTION_VIEW);  
		          intent.setData(Uri.parse(url));  
		          startActivity(intent);  
				
			}
		});
		
	}
	
	
}
