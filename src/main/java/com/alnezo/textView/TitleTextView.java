/*
 * A TextView for titles that applies an asset font on every constructor path. It uses AL-Majd when
 * the locale language is "ar" and Rondalo Regular for any other, and keeps the bold and italic
 * flags of the typeface already set.
 */
package com.alnezo.textView;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alnezo.utils.Constants.Languages;

public class TitleTextView extends TextView{

    public TitleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public TitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public TitleTextView(Context context) {
        super(context);
        init();
    }
    
    private void init(){
        
    	/* Check current application language using locale. */
		Configuration config = getResources().getConfiguration();
		boolean arLang =  config.locale.getLanguage().equals(Languages.ARABIC);
		
		/* test bold and italic  */
		boolean bold = (getTypeface() != null) && getTypeface().isBold();
	    // Both flags fall back to false when no typeface is set yet.
	    boolean italic = (getTypeface() != null) && getTypeface().isItalic();
		Typeface mFont = Typeface.createFromAsset(getContext().getAssets(), 
				arLang ? "fonts/AL-Majd.ttf" : "fonts/Rondalo Regular.ttf");
	
		// The branches map each of the four bold and italic combinations to the matching Typeface
		// style constant.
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
