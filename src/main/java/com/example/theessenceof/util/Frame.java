/*
 * The constructor takes three parallel arrays of equal length, where index i describes tab i.
 * initView must run before the other methods: it finds the FragmentTabHost and sets it up with the
 * content container. It then inflates one indicator per tab, adds the tabs in array order and
 * selects the tab to show first. getCurrentTag and setCurrentTab then act on that host.
 */
package com.example.theessenceof.util;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

/**
 * Builds the bottom tab bar of a FragmentActivity on a FragmentTabHost: one tab per fragment
 * class, each shown with its icon and label. A tab's tag is its label.
 */
public class Frame {

	private final FragmentActivity activity;

	private final Class[] fragments;

	private final String[] labels;

	private final int[] icons;

	/**
	 * Null until initView runs, so getCurrentTag and setCurrentTab throw NullPointerException
	 * before then.
	 */
	private FragmentTabHost tabHost;

	public Frame(FragmentActivity activity, Class[] fragments, String[] labels, int[] icons) {
		// Checked up front, so a length mismatch fails here instead of as an index error inside
		// initView.
		if (fragments.length != labels.length || fragments.length != icons.length) {
			throw new IllegalArgumentException("each tab needs a fragment, a label and an icon");
		}
		this.activity = activity;
		this.fragments = fragments;
		this.labels = labels;
		this.icons = icons;
	}

	/**
	 * Sets up the tab host and adds the tabs.
	 *
	 * @param tabHostId        id of the FragmentTabHost in the activity's layout
	 * @param fragmentManager  manager that holds the tab fragments
	 * @param realTabContentId container the current fragment is shown in
	 * @param args             arguments given to every tab fragment (may be null)
	 * @param tabBackground    background drawable of each tab
	 * @param tabItemLayout    layout of one tab, holding iconViewId and labelViewId
	 * @param defaultIndex     the tab shown first
	 */
	public void initView(int tabHostId, FragmentManager fragmentManager, int realTabContentId,
			Bundle args, int tabBackground, int tabItemLayout, int iconViewId, int labelViewId,
			int defaultIndex) {
		tabHost = (FragmentTabHost) activity.findViewById(tabHostId);
		// setup must come before addTab, because FragmentTabHost needs the manager and the
		// container id to swap fragments.
		tabHost.setup(activity, fragmentManager, realTabContentId);
		LayoutInflater inflater = LayoutInflater.from(activity);
		for (int i = 0; i < fragments.length; i++) {
			View item = inflater.inflate(tabItemLayout, null);
			ImageView icon = (ImageView) item.findViewById(iconViewId);
			icon.setImageResource(icons[i]);
			TextView label = (TextView) item.findViewById(labelViewId);
			label.setText(labels[i]);
			// the indicator view is the tab the user sees, so it carries the tab background
			item.setBackgroundResource(tabBackground);
			// The label is also the tag under which FragmentTabHost adds the fragment to the
			// manager, so labels should differ from each other.
			TabHost.TabSpec spec = tabHost.newTabSpec(labels[i]).setIndicator(item);
			// The same args Bundle is handed to every tab's fragment.
			tabHost.addTab(spec, fragments[i], args);
		}
		// TabHost ignores an index outside 0..count-1, which leaves the first added tab selected.
		tabHost.setCurrentTab(defaultIndex);
	}

	/** The label of the tab being shown. */
	public String getCurrentTag() {
		return tabHost.getCurrentTabTag();
	}

	public void setCurrentTab(int index) {
		tabHost.setCurrentTab(index);
	}
}
