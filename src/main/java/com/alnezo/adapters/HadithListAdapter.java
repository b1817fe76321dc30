/*
 * Builds the rows of a list of hadith entries. Each row shows a title plus narrator, body and
 * source texts in which the literal markers "(X)", "(H)", "(HA)" and "(H2)" are drawn as drawable
 * icons. getView inflates or reuses a row, reads the saved language to place the selection mark,
 * and sends the three texts through getSymboledText. getSymboledText wraps each text in a
 * Spannable, and addSymbols lays an ImageSpan over every marker using the static symbols table.
 */
package com.alnezo.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnezo.listItems.HadithItem;

import hadith.selection.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HadithListAdapter extends BaseAdapter {
    /**
     * Maps each quoted marker pattern to its drawable id. It is filled once by the static block
     * and shared by every adapter instance; as a HashMap, it is iterated in no fixed order.
     */
    private static final Map<Pattern, Integer> symbols = new HashMap<Pattern, Integer>();
    private static final Spannable.Factory spannableFactory = Spannable.Factory.getInstance();

	private final Context context;
	private final List<HadithItem> hadithItems;
	/**
	 * Row position whose mark container is made visible; any value outside 0..getCount()-1 marks
	 * no row.
	 */
	private final int selected;

	public HadithListAdapter(Context context, List<HadithItem> hadithItems, int selected) {
		this.context = context;
		this.hadithItems = hadithItems;
		this.selected = selected;
	}

    static {
        // Pattern.quote makes the parentheses literal, so "(H)" matches only those three
        // characters and never inside "(H2)" or "(HA)".
        addPattern(symbols, "(X)", R.drawable.ic_action_pbhu);
        addPattern(symbols, "(H)", R.drawable.ic_action_ranho);
        addPattern(symbols, "(HA)", R.drawable.ic_action_ranha);
        addPattern(symbols, "(H2)", R.drawable.ic_action_ranhoma);

    }

    private static void addPattern(Map<Pattern, Integer> map, String symbole, int resource) {
        map.put(Pattern.compile(Pattern.quote(symbole)), resource);
    }

	@Override
	public int getCount() {
		// A null list is shown as an empty list rather than failing.
		return hadithItems != null ? hadithItems.size() : 0;
	}

	@Override
	public Object getItem(int location) {
		return hadithItems.get(location);
	}

	@Override
	public long getItemId(int location) {
		// The id is the position itself, with no stable id from the item.
		return location;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is a recycled row when not null, so inflation happens only for new rows.
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.hadith_template, parent, false);
		}
		// The language is read from the "LanguagePref" preferences on every bind; a missing
		// "langue" key gives the empty string, which takes the non-Arabic branch below.
		SharedPreferences langPref = context.getSharedPreferences("LanguagePref", Context.MODE_PRIVATE);		
		String language = langPref.getString("langue", "");
		LinearLayout actions = (LinearLayout) convertView.findViewById(R.id.actions);
		// The action bar and triangle are hidden on every bind, so a recycled row never shows them
		// in this list.
		actions.setVisibility(View.GONE);
		LinearLayout triangle = (LinearLayout) convertView.findViewById(R.id.triangle);
		triangle.setVisibility(View.GONE);
		RelativeLayout	 markHadith = (RelativeLayout) convertView.findViewById(R.id.markHadithContainer);  
		TextView title = (TextView) convertView.findViewById(R.id.title);
		TextView narrated = (TextView) convertView.findViewById(R.id.narrated);
		TextView body = (TextView) convertView.findViewById(R.id.body);
		TextView source = (TextView) convertView.findViewById(R.id.source);
	
		if(position==selected){
			markHadith.setVisibility(View.VISIBLE);
		}else{
			markHadith.setVisibility(View.GONE);
		}
		
		RelativeLayout.LayoutParams markParams = (RelativeLayout.LayoutParams) markHadith.getLayoutParams(); 
		// Arabic places the mark at the left edge; every other value, empty included, places it at
		// the right.
		if("ar".equals(language)){
		
			markParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);									
		}else{
			
			markParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		}

		title.setText(hadithItems.get(position).getTitle());
		
		// The narrator, body and source texts go through getSymboledText, and BufferType.SPANNABLE
		// keeps their ImageSpans in the TextView.
		narrated.setText(getSymboledText(context, hadithItems.get(position).getNarrated()), TextView.BufferType.SPANNABLE);
		body.setText(getSymboledText(context, hadithItems.get(position).getBody()), TextView.BufferType.SPANNABLE);
		source.setText(getSymboledText(context, hadithItems.get(position).getSource()), TextView.BufferType.SPANNABLE);
		return convertView;
	}
	
	/**
     * Adds ImageSpans to a Spannable to replace textual symbols with graphic
     * symbols.
     * 
     * @param context
     *            a Context necessary to retrieve resources
     * @param spannable
     *            the text to add symbols to
     * @return whether the Spannable was altered
     */

    private static boolean addSymbols(Context context,
            Spannable spannable) {
        boolean hasChanges = false;
        // Each marker pattern is scanned in turn, and every match is a candidate for one ImageSpan
        // covering exactly the matched characters.
        for (Map.Entry<Pattern, Integer> entry : symbols.entrySet()) {
            Matcher matcher = entry.getKey().matcher(spannable);
            while (matcher.find()) {
                boolean set = true;
                // Existing ImageSpans that lie wholly inside the match are removed so they can be
                // replaced. One that reaches outside it blocks the new span. Example: in "said (X)
                // that" the match is 5..8; a span over 5..8 is replaced, but a span over 4..8
                // leaves the text unchanged.
                for (ImageSpan span : spannable.getSpans(matcher.start(),
                        matcher.end(), ImageSpan.class))
                    if (spannable.getSpanStart(span) >= matcher.start()
                            && spannable.getSpanEnd(span) <= matcher.end())
                        spannable.removeSpan(span);
                    else {
                        set = false;
                        break;
                    }
                if (set) {
                    hasChanges = true;
                    spannable.setSpan(new ImageSpan(context, entry.getValue(), ImageSpan.ALIGN_CENTER),
                            matcher.start(), matcher.end(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        return hasChanges;
    }

    /**
     * The factory copies the text into a new Spannable, which is returned whether or not any
     * marker was found.
     */
    private static Spannable getSymboledText(Context context, CharSequence text) {
        Spannable spannable = spannableFactory.newSpannable(text);
        addSymbols(context, spannable);
        return spannable;
    }
}
