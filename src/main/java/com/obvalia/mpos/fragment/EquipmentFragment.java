/*
 * Only inflates the layout, without attaching it to container. It holds no state or listeners, so
 * the SN text lives solely in the view.
 */
package com.obvalia.mpos.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dh.mpos.R;

/**
 * Device step of user activation: the reader's SN field (equipment_fragment_snnum), which
 * UserActivateActivity reads into userActivateData.merchant_serialNum when submitting.
 */
public class EquipmentFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.rquipment_fragment, container, false);
	}
}
