/*
 * A TextView for menu entries that swaps in an asset font when it is built: AL-Majd for an Arabic
 * locale, Rondalo Regular for any other. Bold and italic from the view's existing typeface carry
 * over to the new font.
 */
package com.alnezo.textView;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alnezo.utils.Constants.Languages;

public class MenuTextView extends TextView{

    public MenuTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public MenuTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public MenuTextView(Context context) {
        super(context);
        init();
    }
    
    private void init(){
       
    	/* Check current application language using locale. */
		Configuration config = getResources().getConfiguration();
		boolean arLang =  config.locale.getLanguage().equals(Languages.ARABIC);
		
		/* test bold and italic  */
		boolean bold = (getTypeface() != null) && getTypeface().isBold();
	    // A null typeface counts as neither bold nor italic.
	    boolean italic = (getTypeface() != null) && getTypeface().isItalic();
		Typeface mFont = Typeface.createFromAsset(getContext().getAssets(), 
				arLang ? "fonts/AL-Majd.ttf" : "fonts/Rondalo Regular.ttf");
	
		// The style argument makes Android apply bold or italic to the loaded font even if the
		// font file has no such variant.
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
