/*
 * A TextView that swaps its font for one loaded from assets as soon as it is built, on every
 * constructor path. The font depends on whether the device locale is Arabic, and any bold or
 * italic style already set on the view is kept.
 */
package com.alnezo.textView;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alnezo.utils.Constants.Languages;

public class HadithTextView extends TextView{

	public HadithTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public HadithTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
    public HadithTextView(Context context) {
	super(context);
	init();
    }
	
	private void init(){
		
		/* Check current application language using locale. */
		Configuration config = getResources().getConfiguration();
		// Any language other than "ar", such as "fr" or "en", gets the non-Arabic font.
		boolean arLang =  config.locale.getLanguage().equals(Languages.ARABIC);
	    
	    /* test bold and italic  */
	    boolean bold = (getTypeface() != null) && getTypeface().isBold();
	    // A null typeface counts as neither bold nor italic, so the plain branch is taken.
	    boolean italic = (getTypeface() != null) && getTypeface().isItalic();
		// A new Typeface is loaded from assets each time a view is constructed; nothing is cached
		// here.
		Typeface mFont = Typeface.createFromAsset(getContext().getAssets(), 
				arLang ? "fonts/DroidSansArabic.ttf" : "fonts/text.ttf");
	
		if(bold && italic)
			setTypeface(mFont,Typeface.BOLD_ITALIC);// for bold and italic mode
		else if(bold)
			setTypeface(mFont,Typeface.BOLD);// for bold mode
		else if(italic)
			setTypeface(mFont,Typeface.ITALIC);// for italic mode
		else
			setTypeface(mFont);
	} 
	
}
