package com.alnezo.activities;

import android.support.v7.app.AppCompatActivity;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * An AppCompatActivity whose content holds a ListView with the id android.R.id.list.
 */
public class AppCompatListActivity extends AppCompatActivity {

	protected void setListAdapter(ListAdapter adapter) {
		((ListView) findViewById(android.R.id.list)).setAdapter(adapter);
	}
}
