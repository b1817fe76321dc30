package com.alnezo.dialogs;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog that tells what the app is; the screens fill it with R.layout.about.
 */
public class AboutDialog extends Dialog {

	public AboutDialog(Context context) {
		super(context);
	}
}
