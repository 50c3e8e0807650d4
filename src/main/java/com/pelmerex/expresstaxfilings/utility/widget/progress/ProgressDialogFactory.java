/*
 * ProgressDialog subclass whose static create builds an indeterminate, non-cancelable dialog. It
 * records the dialog and its context in static fields, which dismiss clears when that same dialog
 * closes. show skips display when the owner is a finishing Activity, and it catches any exception
 * from the platform show.
 */
package com.pelmerex.expresstaxfilings.utility.widget.progress;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.pelmerex.expresstaxfilings.R;

public class ProgressDialogFactory extends ProgressDialog {

	static Context context = null;

	private final Context owner;

	public ProgressDialogFactory(Context context) {
		super(context);
		owner = context;
	}

	public ProgressDialogFactory(Context context, int theme) {
		super(context, theme);
		owner = context;
	}

	static ProgressDialogFactory instance;

	/**
	 * Every call makes a new dialog and overwrites the static reference; earlier dialogs are not
	 * dismissed here.
	 */
	public static ProgressDialog create(Context context) {

		ProgressDialogFactory.context = context;
		instance = new ProgressDialogFactory(context, 1);
		instance.setIndeterminate(true);
		instance.setCancelable(false);
		return instance;
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Only the latest created dialog clears the statics, so dismissing an older one leaves a
		// newer one's references in place.
		if (instance == this) {
			instance = null;
			context = null;
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The content view is set in onCreate, which runs when the dialog is first created, before
		// its first display.
		setContentView(R.layout.progress_bar);
	}

	@Override
	public void show() {
		// the dialog is only shown while the owning activity is not finishing
		if (!(owner instanceof Activity) || !((Activity) owner).isFinishing()) {
			try {
				super.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
}
