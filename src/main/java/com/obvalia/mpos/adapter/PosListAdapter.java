/*
 * Shows the names of MposInfoModel entries in a list, one poslist_item row each, and reuses rows
 * through a ViewHolder stored in the tag.
 */
package com.obvalia.mpos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dh.mpos.R;
import com.obvalia.mpos.area.MposInfoModel;

import java.util.ArrayList;

public class PosListAdapter extends BaseAdapter {
	/**
	 * Held by reference, and getCount reads its size on every call, so a null list throws there.
	 */
	private ArrayList<MposInfoModel> mposList=null;
	private Context context;
	
	public PosListAdapter(ArrayList<MposInfoModel> mposs,Context ctx){
		mposList=mposs;
		context=ctx;
	}
	
	@Override
	public int getCount() {
		 
		return mposList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return mposList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int arg0, View arg1, ViewGroup arg2) {
		ViewHolder holder=null;
		if(arg1==null){
			arg1=LayoutInflater.from(context).inflate(R.layout.poslist_item, null);
			holder=new ViewHolder();
			holder.posConnect=(TextView)arg1.findViewById(R.id.poslist_item_connect);
			holder.posNameTextView=(TextView)arg1.findViewById(R.id.poslist_item_posname);
			arg1.setTag(holder);
		}else{
			holder=(ViewHolder)arg1.getTag();
		}
		// The row text comes from getMposName of the entry at this position.
		holder.posNameTextView.setText(mposList.get(arg0).getMposName());
		return arg1;
	}
	
	/**
	 * A non-static inner class, so each holder keeps a reference to its adapter.
	 */
	class ViewHolder{
		TextView posConnect;
		TextView posNameTextView;
	}
	
}
