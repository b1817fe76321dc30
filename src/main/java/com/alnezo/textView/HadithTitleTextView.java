/*
 * A TextView for titles that replaces its font with an asset font chosen by locale: AL-Majd for
 * Arabic, Rondalo Regular otherwise. It keeps any bold or italic style from the original typeface.
 * Unlike the other constructors, the one taking only a context and attributes also underlines the
 * text.
 */
package com.alnezo.textView;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alnezo.utils.Constants.Languages;

public class HadithTitleTextView extends TextView{

    public HadithTitleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public HadithTitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        // Only this constructor adds the underline, and it is the one layout inflation calls.
        // ORing the flag in keeps the paint flags that are already set.
        setPaintFlags(getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }
    
    public HadithTitleTextView(Context context) {
        super(context);
        init();
    }
    
    private void init(){
       
    	/* Check current application language using locale. */
		Configuration config = getResources().getConfiguration();
		boolean arLang =  config.locale.getLanguage().equals(Languages.ARABIC);
		
		/* test bold and italic  */
		boolean bold = (getTypeface() != null) && getTypeface().isBold();
	    boolean italic = (getTypeface() != null) && getTypeface().isItalic();
		Typeface mFont = Typeface.createFromAsset(getContext().getAssets(), 
				arLang ? "fonts/AL-Majd.ttf" : "fonts/Rondalo Regular.ttf");
	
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
