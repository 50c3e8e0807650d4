/*
 * Dialog base that lazily creates a single progress dialog through ProgressDialogFactory and
 * reuses it across calls. It shows or dismisses that dialog only when its current state differs.
 */
package com.pelmerex.expresstaxfilings.utility.widget.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.pelmerex.expresstaxfilings.utility.widget.progress.ProgressDialogFactory;

public class BaseDialog extends Dialog {

	public BaseDialog(Context context) {
		super(context);
	}

	public ProgressDialog progressDialog;

	public void dismissProgress() {
		if (null != progressDialog && progressDialog.isShowing())
			progressDialog.dismiss();
	}

	public void showProgress(Context context) {
		// The context argument is used only when the dialog is first created; later calls reuse
		// the stored dialog.
		if (null == progressDialog)
			progressDialog = ProgressDialogFactory.create(context);
		if (!progressDialog.isShowing())
			progressDialog.show();
	}
}
