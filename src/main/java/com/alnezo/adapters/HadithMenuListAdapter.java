/*
 * Builds numbered menu rows, each with a title, a description and a mark shown only on the
 * selected position. getView reads the saved language to choose the mark side and the description
 * alignment. It also attaches a click handler that forwards the row's position to the listener set
 * through setOnItemClickListener.
 */
package com.alnezo.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnezo.listItems.HadithMenuItem;

import hadith.selection.R;

import java.util.List;

public class HadithMenuListAdapter extends BaseAdapter {
    /**
     * Stays null until setOnItemClickListener is called; clicks are ignored while it is null.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener;
	private final Context context;
	private final List<HadithMenuItem> hadithItems;
	/**
	 * Position whose mark image is shown.
	 */
	private int selected;

	public HadithMenuListAdapter(Context context, List<HadithMenuItem> hadithItems, int selected) {
		this.context = context;
		this.hadithItems = hadithItems;
		this.selected = selected;
	}

	@Override
	public int getCount() {
		return hadithItems != null ? hadithItems.size() : 0;
	}

	@Override
	public Object getItem(int location) {
		return hadithItems.get(location);
	}

	@Override
	public long getItemId(int location) {
		return location;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.hadith_menu_list_item, parent, false);
		}
		SharedPreferences langPref = context.getSharedPreferences("LanguagePref", Context.MODE_PRIVATE);		
		String language = langPref.getString("langue", "");
		TextView title = (TextView) convertView.findViewById(R.id.titleItm);
		TextView desc = (TextView) convertView.findViewById(R.id.descItm);
		ImageView mark = (ImageView) convertView.findViewById(R.id.mark);
		// The displayed number is one-based: position 0 with title "Faith" shows "1 - Faith".
		title.setText((position+1)+" - "+ hadithItems.get(position).getTitle());
		desc.setText(hadithItems.get(position).getDetails());		
		if(position==selected){
			mark.setVisibility(View.VISIBLE);
		}else{
			mark.setVisibility(View.GONE);
		}		
		RelativeLayout.LayoutParams markParams = (RelativeLayout.LayoutParams) mark.getLayoutParams(); 	
		
		// For Arabic, the mark sits left and the description is left-aligned. Otherwise the
		// description is right-aligned and the mark sits right.
		if("ar".equals(language)){
			markParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			desc.setGravity(Gravity.LEFT);
		}else{
			desc.setGravity(Gravity.RIGHT);
			markParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);			
		}
        // The final copy lets the click handler pass this row's view.
        final View clickedView=convertView;				
        // A new handler replaces the row's previous one on each bind, so a recycled row reports
        // its current position. The parent argument is null, and the id equals the position, as
        // getItemId does.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener
                            .onItemClick(null, clickedView, position,position);
                }
            }
        }); 		
	
		return convertView;
	}
	 
    /**
     * The field is read at click time, so a listener set after rows are bound still receives their
     * clicks.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        mOnItemClickListener=onItemClickListener;
    }	 
}
