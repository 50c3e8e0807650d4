/*
 * Shows the congratulation layout as a full-screen dialog with no title over a transparent
 * background, and closes when its begin button is tapped, while touches outside it do not close
 * it.
 */
package com.pelmerex.expresstaxfilings.controller.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.utility.AnyTextView;
import com.pelmerex.expresstaxfilings.utility.widget.dialog.BaseDialog;

class CongratulationsDialog extends BaseDialog {
    CongratulationsDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // The title feature has to be requested before setContentView installs the layout, because
        // Android throws if a window feature is requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_congratulation);
        setCanceledOnTouchOutside(false);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        ((AnyTextView) findViewById(R.id.btnBegin)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
