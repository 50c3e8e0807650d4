/*
 * Shows a full-width, title-less dialog with a title and message supplied by the caller, and a
 * close image that dismisses it. The constructor only stores the two strings. onCreate inflates
 * the layout, binds the views, copies the strings in and wires the close button. Tapping outside
 * the dialog does not dismiss it.
 */
package com.pelmerex.expresstaxfilings.controller.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.utility.AnyTextView;
import com.pelmerex.expresstaxfilings.utility.widget.dialog.BaseDialog;

public class NotificationDialog extends BaseDialog {

    private AnyTextView
            titleLabel,
            messageLabel;

    private ImageView closeButton;

    String title;
    String message;

    public NotificationDialog(Context context,String title,String message) {
        super(context);
        this.title=title;
        this.message=message;
    }

    private void bindViews() {
        titleLabel=findViewById(R.id.notificationTitle);
        messageLabel=findViewById(R.id.Message);
        closeButton=findViewById(R.id.closeDialogImg);
    }

    private void setCloseListener() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


    }
    private void populateTexts(){
        // A null title or message leaves whatever text the layout itself defines in that label.
        if(title!=null){
            titleLabel.setText(title);
        }
        if(message!=null){
            messageLabel.setText(message);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.notification_dialog);
        setCanceledOnTouchOutside(false);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        // Views can only be found once setContentView has inflated the layout, and the text and
        // listener steps after it rely on the bound fields.
        bindViews();
        populateTexts();
        setCloseListener();

    }
}
