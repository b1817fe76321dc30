package com.alnezo.dialogs;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog in which the user picks the app's language; the screens fill it with R.layout.language.
 */
public class LanguageDialog extends Dialog {

	public LanguageDialog(Context context) {
		super(context);
	}
}
