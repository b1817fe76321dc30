/*
 * Groups a wrapped list adapter's items into horizontal rows for a ListView. getCount rounds the
 * wrapped count up to whole rows, and getView builds each row by asking the wrapped adapter for
 * its cells one by one. Row p covers wrapped positions p*itemsPerRow up to
 * p*itemsPerRow+itemsPerRow-1.
 */
package com.alnezo.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Wraps a list adapter so that each row holds itemsPerRow consecutive views of it side by side,
 * of equal width, with cellSpacing pixels between them. The last row's empty cells stay blank.
 */
public class MultiItemRowListAdapter extends BaseAdapter {

	private final Context context;
	private final ListAdapter adapter;
	private final int itemsPerRow;
	private final int cellSpacing;

	public MultiItemRowListAdapter(Context context, ListAdapter adapter, int itemsPerRow, int cellSpacing) {
		this.context = context;
		this.adapter = adapter;
		this.itemsPerRow = itemsPerRow;
		this.cellSpacing = cellSpacing;
	}

	@Override
	public int getCount() {
		// Ceiling division: 25 items at 2 per row give (25+1)/2 = 13 rows, the last holding one
		// item. itemsPerRow must be above zero.
		return (adapter.getCount() + itemsPerRow - 1) / itemsPerRow;
	}

	@Override
	public Object getItem(int position) {
		// The item of a row is the item of its first cell.
		return adapter.getItem(position * itemsPerRow);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is never reused. A new row is built on every call, and each cell is asked
		// for with a null convertView.
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setPadding(0, 0, 0, cellSpacing);
		for (int i = 0; i < itemsPerRow; i++) {
			int index = position * itemsPerRow + i;
			View cell;
			// Past the wrapped count, an invisible placeholder still takes its share of the width,
			// so the last row's cells keep the same width as the cells above.
			if (index < adapter.getCount()) {
				cell = adapter.getView(index, null, row);
			} else {
				cell = new View(context);
				cell.setVisibility(View.INVISIBLE);
			}
			// Width 0 with weight 1 splits the row evenly among itemsPerRow cells.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
			if (i > 0) {
				params.leftMargin = cellSpacing;
			}
			row.addView(cell, params);
		}
		return row;
	}
}
