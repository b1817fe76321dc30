/*
 * Binds a list of NavDrawerItem to drawer rows inflated from R.layout.drawer_list_item. Positions
 * map one to one onto the list, and each id is its position.
 */
package com.alnezo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnezo.listItems.NavDrawerItem;

import hadith.selection.R;

import java.util.ArrayList;

/**
 * Rows of the navigation drawer: number, title and, when visible, the hadith count.
 */
public class NavDrawerListAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList<NavDrawerItem> navDrawerItems;

	public NavDrawerListAdapter(Context context, ArrayList<NavDrawerItem> navDrawerItems) {
		this.context = context;
		this.navDrawerItems = navDrawerItems;
	}

	@Override
	public int getCount() {
		return navDrawerItems.size();
	}

	@Override
	public Object getItem(int position) {
		return navDrawerItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are. Inflating with attachToRoot false lets the
		// ListView add the row itself, while parent still supplies the layout params.
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.drawer_list_item, parent, false);
		}
		NavDrawerItem item = navDrawerItems.get(position);
		((TextView) convertView.findViewById(R.id.number)).setText(item.getNumber());
		((TextView) convertView.findViewById(R.id.title)).setText(item.getTitle());
		// The counter's text and visibility are both set on every bind. Without this, a recycled
		// row could keep the counter of the row it last showed. GONE also frees the counter's
		// space.
		TextView counter = (TextView) convertView.findViewById(R.id.counter);
		counter.setText(item.getCount());
		counter.setVisibility(item.isCounterVisible() ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
