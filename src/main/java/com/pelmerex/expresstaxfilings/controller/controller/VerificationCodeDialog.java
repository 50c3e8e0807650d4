/*
 * Collects a verification code for the given user id, checks it with the server and reports
 * success to the caller's ConfirmResultCallback. onCreate inflates the layout and binds the views,
 * which also sets up the clickable resend link and starts a 20-minute countdown in expireLabel.
 * The confirm button checks the field locally before sending it. A resend restarts the countdown
 * when accepted; when refused, it stops the countdown and offers a way back to sign-in. The
 * countdown is state that these paths share, and onStop cancels it.
 */
package com.pelmerex.expresstaxfilings.controller.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.api.ResendVerificationCodeApi;
import com.pelmerex.expresstaxfilings.api.VerificationCodeValidator;
import com.pelmerex.expresstaxfilings.core.LoginModel;
import com.pelmerex.expresstaxfilings.utility.AnyTextView;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.ConfirmResultCallback;
import com.pelmerex.expresstaxfilings.utility.widget.dialog.BaseDialog;

import java.util.concurrent.TimeUnit;

public class VerificationCodeDialog extends BaseDialog {

    /**
     * Sent with both the verification request and the resend request.
     */
    private String userId;

    /**
     * startExpiryTimer cancels any earlier countdown before making a new one, so only the latest
     * timer runs.
     */
    private CountDownTimer expireTimer;

    private AnyTextView
            expireLabel,
            resendLabel,
            backToSigninLabel,
            changePwdButton;

     private ImageView closeButton;

    private MaterialEditText codeField;

    ConfirmResultCallback listener;
    private Context context;

    public VerificationCodeDialog(Context context,String userId,ConfirmResultCallback listener) {
        super(context);
        this.context=context;
        this.userId=userId;
        this.listener=listener;
    }

    private void bindViews() {
        closeButton=findViewById(R.id.closeDialogImg);
        codeField=findViewById(R.id.etVerificationCode);
        changePwdButton=findViewById(R.id.BtnChangePwd);
        expireLabel=findViewById(R.id.expireTimeLbl);
        resendLabel=findViewById(R.id.resendCodeLbl);
        backToSigninLabel =findViewById(R.id.getBackToSigninLbl);
        // Underlines the back-to-sign-in text by adding the underline flag to its existing paint
        // flags.
        backToSigninLabel.setPaintFlags( backToSigninLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        setResendLink();
        // Because binding starts the countdown, the timer begins as soon as the dialog is created.
        startExpiryTimer();
    }

    private boolean validateCode() {
        // Empty input reports that the code is required, 1 to 5 characters report it as invalid,
        // and 6 or more pass. There is no upper limit or digit check here.
        if (AppUtils.isNotEmpty(codeField.getText().toString())) {
            if(codeField.getText().length()>=6) {
                return true;
            }else{
                codeField.setError("Invalid Verification code");
                return false;
            }
        } else {
            codeField.setError("Verification code required");
            return false;
        } }
    private void resendCode(){
        LoginModel loginModel=new LoginModel();
        loginModel.setUserId(userId);

        ResendVerificationCodeApi resendVerificationCodeApi=new ResendVerificationCodeApi();
        resendVerificationCodeApi.resendVerificationCode(context,loginModel);
        resendVerificationCodeApi.setListener(new ResendVerificationCodeApi.ResendVerificationCodeListener() {
            @Override
            public void onSuccess(LoginModel loginModel) {
                // The progress shown by the resend link is hidden on every outcome.
                dismissProgress();
                // Status "1" means the resend was accepted: the server message is shown and the
                // countdown restarts. Any other status, or a null model, is treated as the resend
                // limit: the timer stops, the resend link is hidden and back-to-sign-in is shown.
                if (loginModel != null && loginModel.getStatus().equalsIgnoreCase("1")) {
                    AppUtils.showAlertDialog(true, context, loginModel.getError(), "", false, null);
                    resendLabel.setVisibility(View.VISIBLE);
                    backToSigninLabel.setVisibility(View.GONE);
                    startExpiryTimer();
                } else {
                    if (loginModel != null) {
                        AppUtils.showAlertDialog(true, context, loginModel.getError(), "", false, null);
                    }
                    if (expireTimer != null)
                        expireTimer.cancel();
                    expireLabel.setText("You have reached the maximum number of resend attempts");
                    backToSigninLabel.setVisibility(View.VISIBLE);
                    resendLabel.setVisibility(View.GONE);

                }
            }

            @Override
            public void onError(int error, String failureMessage) {
                dismissProgress();
                Toast.makeText(context,AppUtils.isNotEmpty(failureMessage) ? failureMessage : context.getString(R.string.somethingWentWrong),Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void setClickListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        backToSigninLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        changePwdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is sent only when validateCode passes; otherwise the field shows the
                // error and no request is made.
                if (validateCode()) {
                    verifyCode();
                }
            }
        });
    }
    private void setResendLink(){
        String resendStr="If you have not received the code, click here to resend.";
        SpannableString resendString=new SpannableString(resendStr);
        ClickableSpan clickableSpan=new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showProgress(context);
                resendCode();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(Color.BLUE);
            }
        };
        // Offsets 35 to 45 (end exclusive) cover exactly "click here". "If you have not received
        // the code, " is 35 characters and "click here" is 10, so changing the sentence means
        // moving these offsets.
        resendString.setSpan(clickableSpan,35,45,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        resendLabel.setText(resendString);
        // LinkMovementMethod is what lets the ClickableSpan receive taps, and the transparent
        // highlight hides the tap flash.
        resendLabel.setMovementMethod(LinkMovementMethod.getInstance());
        resendLabel.setHighlightColor(Color.TRANSPARENT);
        resendLabel.setClickable(true);
        resendLabel.setEnabled(true);
        resendLabel.setVisibility(View.VISIBLE);
    }

    private void startExpiryTimer(){
       // Cancelling first stops an older timer from still writing into expireLabel after a
       // restart.
       if(expireTimer!=null) {
           expireTimer.cancel();
           expireLabel.setText("");
       }
        // The total is 1,201,000 ms, which is 20 minutes plus one second, ticking every 1000 ms. A
        // tick right after start therefore shows 20 min rather than 19.
        expireTimer=new CountDownTimer(1200*1000+1000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Seconds are the total seconds minus the whole minutes in seconds. For example,
                // 125,000 ms gives 2 minutes and 125 - 120 = 5 seconds, shown as "2 min, 5 sec".
                @SuppressLint("DefaultLocale")
                String time = String.format("%d min, %d sec",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
                );
                expireLabel.setText("Verification code will expire in " + time);

            }

            @Override
            public void onFinish() {

                // Expiry only changes the label; the field and the confirm button stay usable.
                expireLabel.setText("Verification code has expired");

            }


        };
         expireTimer.start();

    }

    private void verifyCode(){
        showProgress(context);
        LoginModel loginModel=new LoginModel();
        loginModel.setVerificationCode(codeField.getText().toString());
        loginModel.setUserId(userId);

        VerificationCodeValidator verificationCodeValidator=new VerificationCodeValidator();
        verificationCodeValidator.validateVerificationCode(context,loginModel);
        verificationCodeValidator.setCallback(new VerificationCodeValidator.Callback() {
            @Override
            public void onSuccess(LoginModel model) {

                // Only status "1" reports success to the listener and closes the dialog. Any other
                // status shows the server error and leaves the dialog open for another try.
                if (model.getStatus().equalsIgnoreCase("1")) {

                    listener.onResult(true);
                    dismissProgress();
                    dismiss();
                } else {
                    dismissProgress();
                    Toast.makeText(context,model.getError(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(int error, String failureMessage) {
                dismissProgress();
                Toast.makeText(context,AppUtils.isNotEmpty(failureMessage) ? failureMessage : context.getString(R.string.somethingWentWrong),Toast.LENGTH_SHORT).show();

            }
        });






    }
    @Override
    protected void onStop() {
        super.onStop();
        // Stops the countdown so it no longer updates the label once the dialog has stopped.
        expireTimer.cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_verification);
        setCanceledOnTouchOutside(false);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        bindViews();
        setClickListeners();

    }
}
