/*
 * Shows a full-screen dialog where the signed-in user types the old password and the new one
 * twice, checks them on the device, and sends the change to the server. onCreate loads the account
 * from the session store, binds the views and wires the listeners. The change button runs
 * validateInputs, which fills changePasswordModel, then starts ChangePasswordApi with
 * changePasswordCallback as its listener. A success status saves the account with its
 * password-reset flag cleared, reports true to the caller's callback and closes the dialog.
 * Failures show a toast and leave the dialog open; back presses and outside taps never close it.
 */
package com.pelmerex.expresstaxfilings.controller.controller;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.core.ChangePasswordModel;
import com.pelmerex.expresstaxfilings.core.UserAccount;
import com.pelmerex.expresstaxfilings.api.ChangePasswordApi;
import com.pelmerex.expresstaxfilings.utility.AnyTextView;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.ConfirmResultCallback;
import com.pelmerex.expresstaxfilings.utility.SessionStore;
import com.pelmerex.expresstaxfilings.utility.widget.dialog.BaseDialog;

public class ChangePasswordDialog extends BaseDialog implements ConfirmResultCallback {
    ChangePasswordModel changePasswordModel;
    Context context;
    ConfirmResultCallback resultListener;
    UserAccount userAccount;
    /**
     * Status value, compared ignoring case, that the server sends when the change succeeded.
     */
    static String SUCCESS_STATUS = "1";
    private MaterialEditText oldPasswordField;
    private MaterialEditText newPasswordField;
    private MaterialEditText confirmPasswordField;
    /**
     * These flags start false to match the masked fields; each eye-icon click flips one and
     * switches its field between masked and plain text.
     */
    private boolean oldPasswordVisible;
    private boolean newPasswordVisible;
    private boolean confirmPasswordVisible;
    /**
     * When true the close icon is removed, so the dialog ends only through a successful change,
     * since back presses and outside taps are blocked as well.
     */
    private boolean hideCloseButton;
    private ImageView closeImage;
    private ImageView oldPasswordVisibilityImage, newPasswordVisibilityImage, newPasswordInfoImage, confirmPasswordVisibilityImage, confirmPasswordInfoImage;
    private AnyTextView changePasswordButton;

    /**
     * Receives the result of the request started by the change button; both methods first dismiss
     * the progress shown before that request.
     */
    ChangePasswordApi.ChangePasswordListener changePasswordCallback = new ChangePasswordApi.ChangePasswordListener() {
        @Override
        public void onSuccess(ChangePasswordModel apiResponse) {
            dismissProgress();
            if (apiResponse != null) {
                // Only status "1", in any case, counts as success; any other status shows the
                // server's error text and keeps the dialog open for another try.
                if (apiResponse.getStatus().equalsIgnoreCase(SUCCESS_STATUS)) {
                    // The account is saved before the caller is told of success, so a caller that
                    // reads the session in onResult already sees the cleared reset flag.
                    onPasswordChanged();
                    if (resultListener != null) {
                        resultListener.onResult(true);
                    }
                    dismiss();
                } else {
                    AppUtils appUtils = new AppUtils();
                    appUtils.showToast(context, apiResponse.getError());
                }
            } else {
                AppUtils appUtils = new AppUtils();
                appUtils.showToast(context, "Somethings went wrong!!");
            }
        }

        @Override
        public void onError(int statusCode, String message) {
            dismissProgress();
            // Falls back to the app's generic message when the server sent no text.
            AppUtils.showToast(context, AppUtils.isNotEmpty(message) ? message : context.getString(R.string.somethingWentWrong));
        }
    };

    public ChangePasswordDialog(@NonNull Context context, boolean hideCloseButton, ConfirmResultCallback resultListener) {
        super(context);
        this.hideCloseButton = hideCloseButton;
        this.context = context;
        this.resultListener = resultListener;
    }

    /**
     * Must run after setContentView, because every lookup reads the dialog's inflated layout.
     */
    private void bindViews() {

        oldPasswordField = findViewById(R.id.etOldPassword);
        newPasswordField = findViewById(R.id.etNewPassword);
        confirmPasswordField = findViewById(R.id.etConfirmNewPassword);
        oldPasswordField.setFocusFraction(1.0f);

        closeImage = findViewById(R.id.closeDialogImg);
        oldPasswordVisibilityImage = findViewById(R.id.pswdVisibilityImg);
        newPasswordVisibilityImage = findViewById(R.id.newPswdVisibilityImg);
        newPasswordInfoImage = findViewById(R.id.newPswdInfoImg);
        confirmPasswordVisibilityImage = findViewById(R.id.confirmPswdVisibilityImg);
        confirmPasswordInfoImage = findViewById(R.id.confirmPswdInfoImg);
        changePasswordButton = findViewById(R.id.BtnChangePwd);

        // A fresh empty model; validateInputs replaces it with a filled one each time every check
        // passes.
        changePasswordModel = new ChangePasswordModel();
        closeImage.setVisibility(hideCloseButton ? View.GONE : View.VISIBLE);
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, setting an error on one
     * field and, for most rules, popping up the password-rules hint beside the new or confirm
     * icon. Lengths are measured after trimming, so "  1234567 " counts as 7 and fails. Only when
     * every check passes does it build changePasswordModel from the untrimmed field text and the
     * stored user id, so userAccount must already have been loaded in onCreate.
     */
    private boolean validateInputs() {

        boolean isValid = true;

        if (!AppUtils.isNotEmpty(oldPasswordField.getText().toString())) {
            oldPasswordField.setError("Old password is required");
            return false;
        }

        if (!AppUtils.isNotEmpty(newPasswordField.getText().toString())) {
            newPasswordField.setError("New password is required");
            showPasswordInfo(confirmPasswordField, newPasswordInfoImage);
            return false;
        }
        if (newPasswordField.getText().toString().trim().length() < 8) {
            newPasswordField.setError("New password should be atleast 8 characters");
            showPasswordInfo(confirmPasswordField, newPasswordInfoImage);
            return false;
        }

        if (!AppUtils.isValidPassword(newPasswordField.getText().toString())) {
            newPasswordField.setError("Invalid New password");
            showPasswordInfo(confirmPasswordField, newPasswordInfoImage);
            return false;
        }

        if (!AppUtils.isNotEmpty(confirmPasswordField.getText().toString())) {
            confirmPasswordField.setError("Confirm password is required");
            showPasswordInfo(confirmPasswordField, confirmPasswordInfoImage);
            return false;
        }
        if (confirmPasswordField.getText().toString().trim().length() < 8) {
            confirmPasswordField.setError("Confirm password should be atleast 8 characters");
            showPasswordInfo(confirmPasswordField, confirmPasswordInfoImage);
            return false;
        }

        // The match is exact and case-sensitive and comes before the rule check on the confirm
        // field, so a mismatch is reported even when both values break the rules.
        if (!confirmPasswordField.getText().toString().equals(newPasswordField.getText().toString())) {
            confirmPasswordField.setError("New password and Confirm password should be same");
            return false;
        }

        if (!AppUtils.isValidPassword(confirmPasswordField.getText().toString())) {
            confirmPasswordField.setError("Invalid Confirm password");
            showPasswordInfo(confirmPasswordField, confirmPasswordInfoImage);
            return false;
        }
        // This comparison ignores case: old "Filing9!pass" and new "filing9!PASS" count as the
        // same and are rejected.
        if (oldPasswordField.getText().toString().equalsIgnoreCase(newPasswordField.getText().toString())) {
            newPasswordField.setError("Old password and New password cannot be same");
            showPasswordInfo(confirmPasswordField, newPasswordInfoImage);
            return false;
        }

        changePasswordModel = new ChangePasswordModel();
        changePasswordModel.setNewPassword(newPasswordField.getText().toString());
        changePasswordModel.setOldPassword(oldPasswordField.getText().toString());
        changePasswordModel.setUserId(userAccount.getUserId());

        return isValid;
    }

    /**
     * Wires every control; onCreate calls it after bindViews because it uses the bound fields.
     */
    private void setListeners() {

        confirmPasswordInfoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPasswordInfo(view, confirmPasswordInfoImage);
            }
        });
        newPasswordInfoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPasswordInfo(view, newPasswordInfoImage);
            }
        });

        // The info icon shows only while the new-password field has focus; on leaving it,
        // non-empty text that fails the rules gets an error and the hint popup, while empty text
        // is left for validateInputs.
        newPasswordField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    newPasswordInfoImage.setVisibility(View.VISIBLE);
                } else {
                    newPasswordInfoImage.setVisibility(View.GONE);
                    if (AppUtils.isNotEmpty(newPasswordField.getText().toString())) {
                        if (!AppUtils.isValidPassword(newPasswordField.getText().toString())) {
                            newPasswordField.setError("Invalid password");
                            showPasswordInfo(confirmPasswordField, newPasswordInfoImage);

                        }
                    }
                }
            }
        });

        // Same focus rule for the confirm field, except an invalid value gets only the error and
        // no hint popup.
        confirmPasswordField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    confirmPasswordInfoImage.setVisibility(View.VISIBLE);
                } else {
                    confirmPasswordInfoImage.setVisibility(View.GONE);

                    if (AppUtils.isNotEmpty(confirmPasswordField.getText().toString())) {
                        if (!AppUtils.isValidPassword(confirmPasswordField.getText().toString())) {
                            confirmPasswordField.setError("Invalid password");
                        }
                    }
                }
            }
        });
        // Showing the text needs both the plain input type and HideReturnsTransformationMethod;
        // masking restores the password variation and PasswordTransformationMethod.
        oldPasswordVisibilityImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!oldPasswordVisible) {
                    oldPasswordVisible = true;
                    oldPasswordField.setInputType(InputType.TYPE_CLASS_TEXT);
                    oldPasswordVisibilityImage.setBackgroundResource(R.drawable.ic_visibility_off_black_24dp);
                    oldPasswordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    oldPasswordVisible = false;
                    oldPasswordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    oldPasswordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    oldPasswordVisibilityImage.setBackgroundResource(R.drawable.ic_visibility_black_24dp);
                }
                // Changing the input type and transformation can move the cursor, so it is put
                // back at the end of the text.
                oldPasswordField.setSelection(oldPasswordField.getText().toString().length());

            }
        });

        // Same toggle as for the old password, using its own flag.
        newPasswordVisibilityImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!newPasswordVisible) {
                    newPasswordVisible = true;
                    newPasswordField.setInputType(InputType.TYPE_CLASS_TEXT);
                    newPasswordVisibilityImage.setBackgroundResource(R.drawable.ic_visibility_off_black_24dp);
                    newPasswordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    newPasswordVisible = false;
                    newPasswordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    newPasswordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    newPasswordVisibilityImage.setBackgroundResource(R.drawable.ic_visibility_black_24dp);
                }
                newPasswordField.setSelection(newPasswordField.getText().toString().length());

            }
        });
        // Same toggle again, for the confirm field.
        confirmPasswordVisibilityImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!confirmPasswordVisible) {
                    confirmPasswordVisible = true;
                    confirmPasswordField.setInputType(InputType.TYPE_CLASS_TEXT);
                    confirmPasswordVisibilityImage.setBackgroundResource(R.drawable.ic_visibility_off_black_24dp);
                    confirmPasswordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    confirmPasswordVisible = false;
                    confirmPasswordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    confirmPasswordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    confirmPasswordVisibilityImage.setBackgroundResource(R.drawable.ic_visibility_black_24dp);
                }
                confirmPasswordField.setSelection(confirmPasswordField.getText().toString().length());

            }

        });

        changePasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No request is made when validation fails or there is no network; the progress
                // shown here is dismissed by either callback method.
                if (validateInputs() && AppUtils.isNetworkAvailable()) {
                    showProgress(context);
                    ChangePasswordApi changePasswordApi = new ChangePasswordApi();
                    changePasswordApi.changePassword(ChangePasswordDialog.this.context, changePasswordModel);
                    changePasswordApi.setListener(changePasswordCallback);
                }
            }
        });

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Clears the password-reset flag on the cached account and writes the whole account back to
     * the session store as JSON, so later reads see the change; the success toast shows even when
     * no account was loaded.
     */
    private void onPasswordChanged() {
        if (userAccount != null) {
            userAccount.setPasswordReset(false);
            Gson gson = new Gson();
            String userAccountJson = gson.toJson(userAccount);
            new SessionStore().saveUserAccountJson(context, userAccountJson);
        }
        AppUtils appUtils = new AppUtils();
        appUtils.showToast(context, "Your password has been changed successfully");
    }

    /**
     * Left empty so the back key never dismisses the dialog.
     */
    @Override
    public void onBackPressed() {
        // cancel closing the dialog
    }

    /**
     * Required by ConfirmResultCallback; the dialog reports its own result to resultListener and
     * ignores results sent to itself.
     */
    @Override
    public void onResult(boolean result) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, and bindViews depends on
        // that content view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_change_password);
        // Loaded before the listeners are wired so validateInputs can read the user id.
        loadUserAccount();
        setCanceledOnTouchOutside(false);
        // A window filling the screen with a transparent background, so only the layout's own
        // content is drawn.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawableResource(R.color.transparent);

        bindViews();
        setListeners();
    }

    /**
     * Hides the keyboard from the given view, then after 250 ms shows the password-rules layout as
     * a popup below the anchor icon, shifted 50 pixels to the left.
     */
    private void showPasswordInfo(final View view, final ImageView anchor) {

        // hide keyboard before showing the popup
        AppUtils.hideKeyboard(view, context);

        new Handler().postDelayed(new Runnable() {
            public void run() {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View popupView = inflater.inflate(R.layout.dialog_pswd_info, null);
                PopupWindow popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);

                popupWindow.setOutsideTouchable(true);
                // With a background drawable set and outside touches allowed, a tap outside the
                // popup closes it; being focusable, it also takes the back key.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setFocusable(true);
                popupWindow.showAsDropDown(anchor, -50, 0);
            }
        }, 250);
    }

    /**
     * Reads the account JSON saved in the session and parses it with Gson; the parsed object
     * replaces userAccount, and Gson gives null for a null or empty string.
     */
    private void loadUserAccount() {
        SessionStore sessionStore = new SessionStore();
        userAccount = new UserAccount();
        String userAccountJson = sessionStore.getUserAccountJson(context);
        Gson gson = new Gson();
        userAccount = gson.fromJson(userAccountJson, UserAccount.class);
    }
}
