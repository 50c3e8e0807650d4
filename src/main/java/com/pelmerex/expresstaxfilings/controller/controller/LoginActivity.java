/*
 * Runs the app's sign-in and registration screen: email and password login, new-account sign-up,
 * password reset, and Google or Facebook sign-in through Firebase. onCreate sets up the Google and
 * Firebase clients, restores the saved account to prefill the remembered email, binds views,
 * installs listeners and reads notification extras. Each network action shows one shared progress
 * dialog and starts a service. The listener field handed to that service picks the next step. On
 * success, a UserAccount is written as JSON through SessionStore, and openMainScreen then starts
 * MainActivity and finishes this activity. Social sign-in first records loginSource, the email,
 * the display name and the provider ids in fields, which later listeners and dialogs read.
 */
package com.pelmerex.expresstaxfilings.controller.controller;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.api.ForgotPasswordService;
import com.pelmerex.expresstaxfilings.api.HowYouFindUsFetcher;
import com.pelmerex.expresstaxfilings.api.LoginService;
import com.pelmerex.expresstaxfilings.api.SignUpRequest;
import com.pelmerex.expresstaxfilings.api.UserDetailsByEmailService;
import com.pelmerex.expresstaxfilings.api.UserDetailsByFacebookService;
import com.pelmerex.expresstaxfilings.core.HowYouFindUsModel;
import com.pelmerex.expresstaxfilings.core.LoginModel;
import com.pelmerex.expresstaxfilings.core.SignUpModel;
import com.pelmerex.expresstaxfilings.core.UserAccount;
import com.pelmerex.expresstaxfilings.core.UserDetailsByEmailAddressModel;
import com.pelmerex.expresstaxfilings.utility.AnyTextView;
import com.pelmerex.expresstaxfilings.utility.AppLogger;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.ConfirmResultCallback;
import com.pelmerex.expresstaxfilings.utility.DeviceUtils;
import com.pelmerex.expresstaxfilings.utility.ErrorReporter;
import com.pelmerex.expresstaxfilings.utility.SessionStore;
import com.pelmerex.expresstaxfilings.utility.receiver.ConnectivityReceiver;
import com.pelmerex.expresstaxfilings.utility.widget.MaterialSpinner.MaterialSpinnerItalic;
import com.pelmerex.expresstaxfilings.utility.widget.progress.ProgressDialogFactory;

import java.util.ArrayList;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnConnectionFailedListener because onCreate passes the activity itself to
 * enableAutoManage as the Google client's failure listener.
 */
public class LoginActivity extends androidx.fragment.app.FragmentActivity implements com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener {
    AnyTextView googleSignInLabel;
    AnyTextView facebookSignInLabel;
    LoginButton facebookLoginButton;
    /**
     * The activity itself, set at construction, and used everywhere as the Context for services,
     * resources, toasts and dialogs.
     */
    Context context = LoginActivity.this;
    /**
     * Created in onCreate, attached in onStart and removed in onStop; it only logs the signed-in
     * Firebase user id or the signed-out state.
     */
    private FirebaseAuth.AuthStateListener authStateListener;
    MaterialSpinnerItalic howYouFindUsSpinner;
    private EditText signUpPhone;
    private EditText signUpContactName;
    private EditText signUpEmail;
    private MaterialEditText signUpPassword;
    private ImageView signUpPasswordToggle;
    private ImageView signInPasswordToggle;
    /**
     * True while the sign-up password shows plain text; flipped only by the sign-up toggle's click
     * handler.
     */
    private boolean signUpPasswordVisible;
    /**
     * Same flag for the sign-in password field, flipped by the sign-in toggle.
     */
    private boolean signInPasswordVisible;
    AnyTextView signInButton;
    AnyTextView createAccountButton;
    AnyTextView dontHaveAccountLabel;
    AnyTextView forgotPasswordButton;
    AnyTextView termsAndConditionsLabel;
    private CheckBox rememberMeCheckBox;
    AnyTextView alreadyHaveAccountLabel;
    private EditText signInEmail;
    private EditText signInPassword;
    AppUtils formUtils;
    /**
     * Rebuilt on every sign-in attempt by validateLoginForm; openMainScreen checks it for null to
     * decide whether to pass isPswdReset when there is no fromScreen.
     */
    LoginModel loginRequest;
    String facebookUserId;
    String googleUserId;
    /**
     * Holds FROM_GOOGLE or FROM_FACEBOOK, set by handleThirdPartySignIn; socialEmailListener
     * branches on it, and the dialogs receive it as fromWhere.
     */
    int loginSource;
    /**
     * Email from the social profile, possibly null, kept for SocialSignUpDialogFragment.
     */
    String emailAddressForDialog;
    /**
     * Display name from the social profile; the Facebook callback's local variable of the same
     * name reaches this field only through handleThirdPartySignIn.
     */
    String displayName;
    /**
     * Compared case-insensitively with the status string of login and sign-up responses.
     */
    public static String STATUS_SUCCESS = "1";
    /**
     * Rebuilt by validateSignUpForm; registerListener reads its email, password, name and phone
     * after the server accepts the registration.
     */
    SignUpModel signUpRequest;
    /**
     * Set to false when an email lookup returns a valid user id, and to true otherwise.
     */
    boolean emailAvailable;
    LinearLayout dontHaveAccountLayout;
    LinearLayout alreadyHaveAccountLayout;
    LinearLayout signUpLayout;
    LinearLayout loginLayout;
    /**
     * Spinner labels: a prompt at index 0 followed by one label per item, so spinner position p
     * matches howYouFindUsItems.get(p - 1).
     */
    ArrayList<String> howYouFindUsOptions;
    Vector<HowYouFindUsModel> howYouFindUsItems;
    /**
     * fromScreen, userId, payerId and notificationType are filled from the launching intent only
     * when notificationType is present and not Firebase; a non-null fromScreen makes
     * openMainScreen forward all four.
     */
    String fromScreen;
    String userId;
    String payerId;
    String notificationType;
    Dialog forgotPasswordDialog;
    EditText forgotPasswordEmail;
    /**
     * Set to true only by registerListener after a successful registration, then passed to
     * MainActivity as the isNewUser extra.
     */
    boolean isNewUser = false;
    /**
     * One dialog shared by every network call; created in onCreate and again lazily in
     * showProgress if it is still null.
     */
    ProgressDialog progressDialog;

    /**
     * Codes for the social provider, stored in loginSource and passed to dialogs as fromWhere.
     */
    static int FROM_GOOGLE = 1;
    static int FROM_FACEBOOK = 2;
    private FirebaseAuth firebaseAuth;
    private com.google.android.gms.common.api.GoogleApiClient googleApiClient;
    /**
     * Created in setupListeners; onActivityResult forwards every result except the Google sign-in
     * request to it.
     */
    private com.facebook.CallbackManager callbackManager;
    private ImageView passwordInfoIcon;
    /**
     * Read from SessionStore by loadSavedAccount before bindViews uses it to prefill the sign-in
     * email.
     */
    UserAccount savedAccount;
    /**
     * Registered in onCreate and unregistered in onDestroy under the same device id test, so the
     * two calls stay paired.
     */
    ConnectivityReceiver connectivityReceiver;

    /**
     * Receives the how-did-you-find-us options fetched each time the user switches to the sign-up
     * form.
     */
    private HowYouFindUsFetcher.HowYouFindUsListener howYouFindUsListener = new HowYouFindUsFetcher.HowYouFindUsListener() {
        @Override
        public void onError(int errorCode, String errorMessage) {
            hideProgress();
        }

        @Override
        public void onSuccess(Vector<HowYouFindUsModel> userSignUpModels) {
            hideProgress();
            // The label list is replaced on every success, but the spinner is only repopulated
            // when at least one item came back, so an empty reply leaves the spinner's earlier
            // adapter in place.
            howYouFindUsOptions = new ArrayList<>();
            if (userSignUpModels != null && userSignUpModels.size() > 0) {
                howYouFindUsItems = new Vector<>();
                // The field ends up referencing the Vector passed in, and validateSignUpForm
                // indexes into it by spinner position.
                howYouFindUsItems = userSignUpModels;
                // Prompt goes first, so with three items the list has four entries, and spinner
                // position 2 maps to item index 1.
                howYouFindUsOptions.add("How did you find us?");
                for (int index = 0; index < howYouFindUsItems.size(); index++) {
                    howYouFindUsOptions.add(howYouFindUsItems.get(index).getHowYouFindUsText());
                }
                populateHowYouFindUsSpinner();
            }
        }
    };

    /**
     * Posts two delayed tasks on a Handler created on the UI thread: the password rules popup
     * after 250 ms, then the keyboard for the anchor view after 1000 ms. The popup is always
     * anchored to passwordInfoIcon; the anchor argument only decides which view gets the keyboard.
     */
    private void showPasswordInfoPopup(final View anchor) {
        final Context mContext = this.context;
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                AppUtils.showKeyboard(anchor, context);
            }
        }, 1000);

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(LAYOUT_INFLATER_SERVICE);
                View popupView = inflater.inflate(R.layout.dialog_pswd_info, null);
                PopupWindow popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                // Outside-touchable plus a background drawable lets a tap outside the popup
                // dismiss it, and focusable lets the popup take input focus while shown.
                popupWindow.setOutsideTouchable(true);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setFocusable(true);

                // Drops the popup below the info icon, shifted 50 pixels to the left of the icon's
                // left edge.
                popupWindow.showAsDropDown(passwordInfoIcon, -50, 0);
            }
        }, 250);

    }

    /**
     * Exchanges the Facebook access token for a Firebase credential. If Firebase sign-in succeeds,
     * it asks the Graph API for the user's profile and hands the email, name and provider code to
     * handleThirdPartySignIn. A failed Firebase sign-in is logged and ends the flow.
     */
    private void signInWithFacebook(final com.facebook.AccessToken token) {
        showProgress();
        final com.google.firebase.auth.AuthCredential credential = com.google.firebase.auth.FacebookAuthProvider.getCredential(token.getToken());

        firebaseAuth.signInWithCredential(credential).addOnCompleteListener(this, new com.google.android.gms.tasks.OnCompleteListener<com.google.firebase.auth.AuthResult>() {
            @Override
            public void onComplete(com.google.android.gms.tasks.Task<com.google.firebase.auth.AuthResult> task) {
                // Progress is hidden before the Graph request; handleThirdPartySignIn shows it
                // again when it starts an email lookup.
                hideProgress();
                if (!task.isSuccessful()) {
                    AppLogger.error("GoogleActivity", "signInWithCredential" + task.getException());
                    return;
                }
                final com.facebook.GraphRequest request = com.facebook.GraphRequest.newMeRequest(token,
                        new com.facebook.GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, com.facebook.GraphResponse response) {
                                // A null profile object, for example when the Graph request fails,
                                // ends the flow here.
                                if (object == null) {
                                    hideProgress();
                                    return;
                                }
                                try {

                                    // Email stays null when the field is missing or JSON null,
                                    // which sends handleThirdPartySignIn down the Facebook-id
                                    // lookup instead of the email lookup.
                                    String emailAddress = null;

                                    if (!object.isNull("email")) {
                                        emailAddress = object.getString("email");
                                    }
                                    // getString throws JSONException when name or id is missing;
                                    // the catch below reports it and hides progress.
                                    String displayName = object.getString("name");
                                    // Kept in a field because checkSocialUser and both account
                                    // dialogs read the Facebook id later.
                                    facebookUserId = object.getString("id");
                                    AppLogger.debug("third_party_id", "third_party_id" + object.getString("id"));

                                    AppLogger.verbose("faceBookId", facebookUserId);
                                    handleThirdPartySignIn(emailAddress, displayName, FROM_FACEBOOK);
                                } catch (JSONException e) {
                                    hideProgress();
                                    new ErrorReporter(context, e);
                                }
                            }
                        });
                Bundle parameters = new Bundle();
                // Graph API fields parameter listing the profile values the me-request returns.
                parameters.putString("fields", "id,name,email,gender,birthday,third_party_id");
                request.setParameters(parameters);
                request.executeAsync();
            }
        });
    }

    /**
     * Builds a Firebase credential from the Google id token, with no access token, and signs in.
     * googleUserId is stored first so the dialogs opened later can forward it. On success, the
     * email and name passed on come from the GoogleSignInAccount, not from the Firebase user.
     */
    private void firebaseAuthWithGoogle(final GoogleSignInAccount acct) {
        showProgress();
        final com.google.firebase.auth.AuthCredential credential = com.google.firebase.auth.GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        googleUserId = acct.getId();
        AppLogger.info("GoogleActivity", "getEmailgetEmail:" + acct.getEmail());
        AppLogger.info("GoogleActivity", "getEmailgetEmail:" + acct.getDisplayName());

        firebaseAuth.signInWithCredential(credential).addOnCompleteListener(this, new com.google.android.gms.tasks.OnCompleteListener<com.google.firebase.auth.AuthResult>() {
            @Override
            public void onComplete(com.google.android.gms.tasks.Task<com.google.firebase.auth.AuthResult> task) {
                AppLogger.info("GoogleActivity", "signInWithCredential:onComplete:" + task.isSuccessful());
                if (task.isSuccessful()) {
                    AppLogger.info("GoogleActivity", "getEmailgetEmail:" + task.getResult().getUser().getEmail());
                    // Hands over the Google profile; an absent or blank email makes
                    // handleThirdPartySignIn fall back to checkSocialUser.
                    handleThirdPartySignIn(acct.getEmail(), acct.getDisplayName(), FROM_GOOGLE);

                } else {
                    AppLogger.error("GoogleActivity", "signInWithCredential" + task.getException());
                }
            }
        });
    }

    /**
     * Copies the server's sign-up or lookup result into a new UserAccount, marks sign-in complete,
     * serializes it with Gson and passes the JSON to SessionStore. Called after registration,
     * after a Facebook-id match, and when an email lookup finds an already linked social account.
     */
    private void saveSignUpAccount(SignUpModel signUpModel) {
        UserAccount account = new UserAccount();
        account.setAccessToken(signUpModel.getAccessToken());
        account.setContactName(signUpModel.getContactName());
        account.setContactPhone(signUpModel.getPhoneNumber());
        account.setEmailAddress(signUpModel.getEmailAddress());
        account.setMobileDeviceId(signUpModel.getMobileDeviceId());
        account.setReturnDeadLine(signUpModel.getReturnDeadLine());
        account.setSingInComplete(true);
        // Remember-me is off for these accounts, and bindViews prefills the sign-in email only
        // when the stored account has it on.
        account.setRememberMe(false);
        // First sign-up is true only for accounts flagged as neither Facebook nor Google users, so
        // a plain email registration gives true and a Google-linked account gives false.
        account.setFirstSignUp(!signUpModel.isFacebookUser() && !signUpModel.isGoogleUser());
        account.setUserId(signUpModel.getUserId());
        account.setTaxYear(signUpModel.getTaxYear());
        String jsonSessionData = new com.google.gson.Gson().toJson(account);
        new SessionStore().saveUserAccountJson(context, jsonSessionData);
    }

    /**
     * Creates a Firebase email and password user after a successful server login or registration.
     * The result is only logged, so a failure, such as an already existing Firebase user, does not
     * change the flow.
     */
    private void createFirebaseUser(String emailAddress, String psswd) {
        firebaseAuth.createUserWithEmailAndPassword(emailAddress, psswd).addOnCompleteListener(this, new com.google.android.gms.tasks.OnCompleteListener<com.google.firebase.auth.AuthResult>() {
            @Override
            public void onComplete(com.google.android.gms.tasks.Task<com.google.firebase.auth.AuthResult> task) {
                AppLogger.info("GoogleActivity", "createUserWithEmail:onComplete:" + task.isSuccessful());
            }
        });
    }

    /**
     * Result of looking up a user by Facebook id when the social profile had no email. A valid
     * user id saves the account and opens the main screen; anything else, including a null model,
     * opens the social sign-up dialog.
     */
    UserDetailsByFacebookService.UserDetailsByFacebookListener socialUserListener = new UserDetailsByFacebookService.UserDetailsByFacebookListener() {
        @Override
        public void onError(int errorCode, String errorMessage) {
            hideProgress();
        }

        @Override
        public void onSuccess(SignUpModel userSignUpModels) {
            // The user id must be non-null, pass isNotEmpty and pass isValidId; failing any one of
            // these counts as no existing user.
            if (userSignUpModels != null && userSignUpModels.getUserId() != null && AppUtils.isNotEmpty(userSignUpModels.getUserId()) && AppUtils.isValidId(userSignUpModels.getUserId())) {
                saveSignUpAccount(userSignUpModels);
                openMainScreen(false);
            } else {
                showOtherPartyDialog();
            }
        }
    };

    /**
     * Records the source, email and name in fields for later listeners and dialogs, then picks the
     * lookup. A non-blank email is checked with the email service; otherwise checkSocialUser looks
     * the user up by facebookUserId.
     */
    private void handleThirdPartySignIn(String emailAddress, String displayName, int fromWhere) {
        loginSource = fromWhere;
        emailAddressForDialog = emailAddress;
        this.displayName = displayName;

        // Trimming matters: an email of only spaces counts as missing and takes the id lookup
        // path.
        if (emailAddress != null && emailAddress.trim().length() > 0) {
            showProgress();
            UserDetailsByEmailService service = new UserDetailsByEmailService();
            service.fetchUserByEmail(context, emailAddress);
            service.setListener(socialEmailListener);
        } else {
            checkSocialUser();
        }
    }

    /**
     * Decides what follows a social sign-in once the email lookup returns; the branches are tested
     * in order and the first match wins.
     */
    UserDetailsByEmailService.UserDetailsByEmailListener socialEmailListener = new UserDetailsByEmailService.UserDetailsByEmailListener() {
        @Override
        public void onError(int errorCode, String errorMessage) {
            hideProgress();
        }

        @Override
        public void onSuccess(SignUpModel requestModel) {
            hideProgress();
            // Uses the framework fragment manager because the dialogs here are
            // android.app.DialogFragment instances.
            final FragmentManager fm = getFragmentManager();
            DialogFragment fragment = null;
            // A null model, or a user id equal to the fixed string, means no account for this
            // email, so the user is offered social sign-up.
            if (requestModel == null || (requestModel.getUserId() != null && requestModel.getUserId().equalsIgnoreCase("00000000-0000-0000-0000-000000000000"))) {
                showOtherPartyDialog();
            } else if (requestModel.getUserId() != null && AppUtils.isNotEmpty(requestModel.getUserId()) && AppUtils.isValidId(requestModel.getUserId()) && loginSource == FROM_GOOGLE && requestModel.isFacebookUser() && !requestModel.isGoogleUser()) {
                fragment = new AccountSwitchDialog();
                Bundle args = new Bundle();
                args.putSerializable("signUpModels", requestModel);
                args.putInt("fromWhere", FROM_GOOGLE);
                args.putString("faceBookId", null);
                args.putString("googleId", googleUserId);
                fragment.setArguments(args);
            } else if (requestModel.getUserId() != null && AppUtils.isNotEmpty(requestModel.getUserId()) && AppUtils.isValidId(requestModel.getUserId()) && loginSource == FROM_FACEBOOK && requestModel.isGoogleUser() && !requestModel.isFacebookUser()) {
                fragment = new AccountSwitchDialog();
                Bundle args = new Bundle();
                args.putSerializable("signUpModels", requestModel);
                args.putInt("fromWhere", FROM_FACEBOOK);
                args.putString("faceBookId", facebookUserId);
                args.putString("googleId", null);
                fragment.setArguments(args);
            } else if (requestModel.getUserId() != null && AppUtils.isNotEmpty(requestModel.getUserId()) && AppUtils.isValidId(requestModel.getUserId()) && (requestModel.isGoogleUser() || requestModel.isFacebookUser())) {
                saveSignUpAccount(requestModel);
                openMainScreen(false);
                showToast("Account has been created successfully");
                return;
            } else if (requestModel.getUserId() != null && AppUtils.isNotEmpty(requestModel.getUserId()) && AppUtils.isValidId(requestModel.getUserId()) && (!requestModel.isGoogleUser() || requestModel.isFacebookUser())) {
                fragment = new AccountSwitchDialog();
                Bundle args = new Bundle();
                args.putSerializable("signUpModels", requestModel);
                args.putInt("fromWhere", loginSource);
                args.putString("faceBookId", facebookUserId);
                args.putString("googleId", googleUserId);
                fragment.setArguments(args);
            }
            // A model whose user id is non-null but fails isNotEmpty or isValidId matches no
            // branch, so fragment stays null and nothing is shown.
            if (fragment != null) {
                fragment.show(fm, "OtherParty");
            }
        }
    };

    /**
     * Wraps the typed email in a UserDetailsByEmailAddressModel and calls the forgot-password
     * service, with the listener attached before the call. The email is sent as typed, without
     * AppUtils.encode. An exception thrown while starting the request goes to ErrorReporter.
     */
    private void requestPasswordReset(String emailAddress) {
        showProgress();
        ForgotPasswordService forgotPassService = new ForgotPasswordService();
        forgotPassService.setListener(forgotPasswordListener);
        try {
            UserDetailsByEmailAddressModel emailAddr = new UserDetailsByEmailAddressModel();
            emailAddr.setEmailAddress(emailAddress);
            forgotPassService.forgotPassword(context, emailAddr);
        } catch (Exception e) {
            new ErrorReporter(context, e);
        }
    }

    /**
     * Status 1 closes the reset dialog and confirms by toast. Any other status keeps the dialog
     * open, sets an error on its email field and brings the keyboard back so the user can correct
     * the address.
     */
    ForgotPasswordService.ForgotPasswordListener forgotPasswordListener = new ForgotPasswordService.ForgotPasswordListener() {
        @Override
        public void onStatus(int status) {
            hideProgress();
            if (status == 1) {
                forgotPasswordDialog.dismiss();
                showToast("Your New password has been sent to your Email successfully.");
            } else {
                hideProgress();
                forgotPasswordEmail.setError("We don't have a record of your email address. Please use a different Email address or create new account with us.");
                AppUtils.showKeyboard(forgotPasswordEmail, context);
            }
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            hideProgress();
        }
    };

    /**
     * Handles the server reply to an email and password login.
     */
    LoginService.LoginListener loginListener = new LoginService.LoginListener() {
        @Override
        public void onError(int errorCode, String errorMessage) {
            hideProgress();
            // forgotPasswordDialog exists only after the reset dialog has been opened once, hence
            // the null check before dismissing it.
            if (null != forgotPasswordDialog) {
                forgotPasswordDialog.dismiss();
            }
        }

        @Override
        public void onSuccess(final LoginModel userLoginModels) {
            try {
                hideProgress();
                // Only a status equal to STATUS_SUCCESS continues; any other status shows the
                // server's error text, or a generic message when the model is null.
                if (userLoginModels.getStatus().equalsIgnoreCase(STATUS_SUCCESS)) {
                    if (userLoginModels != null && userLoginModels.getUserId() != null && AppUtils.isNotEmpty(userLoginModels.getUserId()) && AppUtils.isValidId(userLoginModels.getUserId())) {
                        // The Firebase user is created from the returned email and the raw text of
                        // the sign-in password field, not the encoded value sent to the server.
                        createFirebaseUser(userLoginModels.getEmailAddress(), signInPassword.getText().toString());
                        UserAccount account = new UserAccount();
                        account.setPasswordReset(userLoginModels.isPasswordReset());
                        account.setAccessToken(userLoginModels.getAccessToken());
                        account.setContactName(userLoginModels.getContactName());
                        account.setContactPhone(userLoginModels.getPhoneNumber());
                        account.setEmailAddress(userLoginModels.getEmailAddress());
                        account.setMobileDeviceId(userLoginModels.getMobileDeviceId());
                        account.setReturnDeadLine(userLoginModels.getReturnDeadLine());
                        account.setSingInComplete(true);
                        account.setUserId(userLoginModels.getUserId());
                        account.setTaxYear(userLoginModels.getTaxYear());
                        // The checkbox state is saved with the account; on the next launch
                        // bindViews reads it to decide whether to prefill the email.
                        account.setRememberMe(rememberMeCheckBox.isChecked());
                        // Serialized before the MFA branch so the verification callback saves
                        // exactly this snapshot.
                        final String jsonSessionData = new com.google.gson.Gson().toJson(account);
                        // With MFA enabled, the session is saved and the main screen opened only
                        // after VerificationCodeDialog reports a confirmed code; an unconfirmed
                        // result leaves the user here with nothing saved.
                        if (userLoginModels.isEnableMFA()) {
                            new VerificationCodeDialog(LoginActivity.this.context, userLoginModels.getUserId(), new ConfirmResultCallback() {
                                @Override
                                public void onResult(boolean confirm) {
                                    if (confirm) {
                                        new SessionStore().saveUserAccountJson(context, jsonSessionData);
                                        openMainScreen(userLoginModels.isPasswordReset());
                                    }
                                }
                            }).show();
                        } else {
                            new SessionStore().saveUserAccountJson(context, jsonSessionData);
                            openMainScreen(userLoginModels.isPasswordReset());
                        }
                    }
                } else {
                    if (userLoginModels != null) {
                        AppUtils.showAlertDialog(true, context, userLoginModels.getError(), "", false, null);
                    } else {
                        showToast(context.getResources().getString(R.string.somethingWentWrong));
                    }
                }
            } catch (Exception e) {
                // Any exception thrown while handling the response is passed to ErrorReporter
                // instead of propagating.
                new ErrorReporter(context, e);
            }
        }
    };

    /**
     * Starts MainActivity and finishes this activity. After a launch from a notification
     * (fromScreen set), it forwards from, userId, payerId and notificationType along with
     * isNewUser and the password-reset flag. Otherwise it always sends isNewUser, and sends
     * isPswdReset only if an email login request was built.
     */
    private void openMainScreen(boolean pswrdReset) {
        if (fromScreen != null) {
            startActivity(new Intent(context, MainActivity.class).putExtra("isNewUser", isNewUser).putExtra("from", fromScreen).putExtra("userId", userId).putExtra("payerId", payerId).putExtra("notificationType", notificationType).putExtra("isPswdReset", pswrdReset));
        } else {
            Intent in = new Intent(context, MainActivity.class);
            if (null != loginRequest) {
                in.putExtra("isPswdReset", pswrdReset);
            }
            in.putExtra("isNewUser", isNewUser);
            startActivity(in);
        }
        // Finishing removes the login screen, so pressing back in MainActivity does not return
        // here.
        finish();
    }

    /**
     * Runs when the sign-up email field changes focus; its listener only marks availability and
     * sets a field error.
     */
    private void checkSignUpEmailAvailability(String emailAddress) {
        showProgress();
        UserDetailsByEmailService service = new UserDetailsByEmailService();
        service.fetchUserByEmail(context, emailAddress);
        service.setListener(signUpEmailAvailabilityListener);
    }

    /**
     * Same lookup as checkSignUpEmailAvailability, but its listener continues to form validation
     * and registration when the email is free.
     */
    private void checkEmailBeforeSignUp(String emailAddr) {
        showProgress();
        UserDetailsByEmailService service = new UserDetailsByEmailService();
        service.fetchUserByEmail(context, emailAddr);
        service.setListener(signUpEmailCheckListener);
    }

    /**
     * Installs every click, focus and text listener. It must run after bindViews, because every
     * view it touches is found there, and it also creates the Facebook callbackManager.
     */
    private void setupListeners() {
        // Shows the sign-in password visibility toggle only while the field has text
        signInPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The sign-in visibility toggle is shown only while the password field holds text;
                // it disappears again when the field is cleared.
                if (AppUtils.isNotEmpty(s.toString())) {
                    signInPasswordToggle.setVisibility(View.VISIBLE);
                } else {
                    signInPasswordToggle.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        signInPasswordToggle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (!signInPasswordVisible) {
                    signInPasswordVisible = true;
                    // Plain TYPE_CLASS_TEXT drops the password variation, and the transformation
                    // method is swapped too so the characters actually appear.
                    signInPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                    signInPasswordToggle.setBackgroundResource(R.drawable.ic_visibility_off_black_24dp);
                    signInPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    signInPasswordVisible = false;
                    signInPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    signInPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    signInPasswordToggle.setBackgroundResource(R.drawable.ic_visibility_black_24dp);
                }
                // Changing the input type can move the caret, so the selection is put back at the
                // end of the text.
                signInPassword.setSelection(signInPassword.getText().toString().length());
            }
        });
        passwordInfoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPasswordInfoPopup(view);
            }
        });
        signUpPasswordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!signUpPasswordVisible) {
                    signUpPasswordVisible = true;
                    signUpPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                    signUpPasswordToggle.setBackgroundResource(R.drawable.ic_visibility_off_black_24dp);
                    signUpPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    signUpPasswordVisible = false;
                    signUpPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    signUpPasswordToggle.setBackgroundResource(R.drawable.ic_visibility_black_24dp);
                    signUpPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                signUpPassword.setSelection(signUpPassword.getText().toString().length());
            }
        });
        // On focus, shows the rules icon and clears any error. On losing focus, only a non-empty
        // password that fails isValidPassword is flagged and gets the rules popup; an empty one is
        // left for validateSignUpForm.
        signUpPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    passwordInfoIcon.setVisibility(View.VISIBLE);
                    signUpPassword.setError(null);
                } else {
                    passwordInfoIcon.setVisibility(View.GONE);
                    if (AppUtils.isNotEmpty(signUpPassword.getText().toString()) && !AppUtils.isValidPassword(signUpPassword.getText().toString())) {
                        signUpPassword.setError("Invalid password");
                        showPasswordInfoPopup(view);
                    }
                }
            }
        });
        // Reaching the phone field with an invalid, non-empty password brings the rules popup
        // back.
        signUpPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    if (AppUtils.isNotEmpty(signUpPassword.getText().toString()) && !AppUtils.isValidPassword(signUpPassword.getText().toString())) {
                        showPasswordInfoPopup(view);
                    }
                }
            }
        });
        // The visible label forwards taps to the Facebook LoginButton, which runs the SDK's login
        // flow.
        facebookSignInLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                facebookLoginButton.performClick();
            }
        });
        // Created here, before any login result can arrive in onActivityResult and be forwarded to
        // it.
        callbackManager = com.facebook.CallbackManager.Factory.create();
        facebookLoginButton.registerCallback(callbackManager, new com.facebook.FacebookCallback<com.facebook.login.LoginResult>() {
            @Override
            public void onSuccess(com.facebook.login.LoginResult loginResult) {
                AppLogger.info("GoogleActivity", "facebook:onSuccess:" + loginResult.toString());
                signUpEmail.setText("");
                signInWithFacebook(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(com.facebook.FacebookException error) {
                AppLogger.info("GoogleActivity", "facebook:onError" + error);
            }
        });
        googleSignInLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signUpEmail.setText("");
                // Starts the Google flow; its result comes back through onActivityResult.
                startGoogleSignIn();
            }
        });
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateLoginForm();
            }
        });
        termsAndConditionsLabel
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent in = new Intent(context, TermsAndConditions.class);
                        startActivity(in);
                    }
                });
        forgotPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showForgotPasswordDialog();
            }
        });
        // Runs on both gaining and losing focus, so tabbing into and out of a field holding a
        // valid email triggers two lookups. The address is lowercased and encoded before the
        // lookup.
        signUpEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (AppUtils.isValidEmail(signUpEmail.getText().toString())) {
                    checkSignUpEmailAvailability(AppUtils.encode(signUpEmail.getText().toString().toLowerCase()));
                }
            }
        });

        signUpPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clears the phone field's error flag as soon as it holds any text.
                if (AppUtils.isNotEmpty(signUpPhone.getText().toString())) {
                    AppUtils.setFieldError(signUpPhone, false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        createAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Account creation starts with an email lookup; signUpEmailCheckListener runs the
                // full form validation only after the lookup finds no existing user.
                checkEmailBeforeSignUp(AppUtils.encode(signUpEmail.getText().toString()));
            }
        });
        // Switches to the sign-in form: relabels the social buttons, swaps the layouts, hides the
        // soft keyboard, clears errors and focuses the email field.
        alreadyHaveAccountLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                googleSignInLabel.setText("Sign In using Google");
                facebookSignInLabel.setText("Sign In using Facebook");
                dontHaveAccountLayout.setVisibility(View.VISIBLE);
                alreadyHaveAccountLayout.setVisibility(View.GONE);
                signUpLayout.setVisibility(View.GONE);
                loginLayout.setVisibility(View.VISIBLE);
                ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                signInPassword.setError(null);
                signInEmail.setError(null);
                signInEmail.requestFocus();
            }
        });
        // Switches to the sign-up form and fetches the how-did-you-find-us options each time, with
        // progress shown until howYouFindUsListener hides it.
        dontHaveAccountLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                googleSignInLabel.setText("Register using Google");
                facebookSignInLabel.setText("Register using Facebook");
                dontHaveAccountLayout.setVisibility(View.GONE);
                alreadyHaveAccountLayout.setVisibility(View.VISIBLE);
                signUpLayout.setVisibility(View.VISIBLE);
                signUpEmail.setError(null);
                signUpPassword.setError(null);
                signUpContactName.setError(null);
                signUpPhone.setError(null);
                howYouFindUsSpinner.setError(null);
                ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                loginLayout.setVisibility(View.GONE);
                signUpEmail.requestFocus();
                showProgress();
                HowYouFindUsFetcher howYouFindUsFetcher = new HowYouFindUsFetcher();
                howYouFindUsFetcher.fetchHowYouFindUs(context);
                howYouFindUsFetcher.setListener(howYouFindUsListener);
            }
        });
    }

    /**
     * Looks the user up by the stored facebookUserId, whatever the sign-in source;
     * socialUserListener handles the reply.
     */
    private void checkSocialUser() {
        UserDetailsByFacebookService service = new UserDetailsByFacebookService();
        service.fetchUserByFacebookId(context, facebookUserId);
        service.setListener(socialUserListener);
    }

    /**
     * Final email check before registering. An existing valid user stops sign-up with a toast and
     * a field error. Otherwise the form is validated and, if a network is available, sent to the
     * server.
     */
    UserDetailsByEmailService.UserDetailsByEmailListener signUpEmailCheckListener = new UserDetailsByEmailService.UserDetailsByEmailListener() {
        @Override
        public void onError(int errorCode, String errorMessage) {
            hideProgress();
        }

        @Override
        public void onSuccess(SignUpModel signUpModel) {
            hideProgress();

            if (signUpModel != null && signUpModel.getUserId() != null && AppUtils.isNotEmpty(signUpModel.getUserId()) && AppUtils.isValidId(signUpModel.getUserId())) {
                emailAvailable = false;
                Toast.makeText(context, context.getResources().getString(R.string.thisEmailAddressAlreadyExists), Toast.LENGTH_SHORT).show();
                signUpEmail.setError(context.getResources().getString(R.string.thisEmailAddressAlreadyExists), null);
            } else {
                emailAvailable = true;
                // Validation runs first so every field error shows even when offline; the &&
                // short-circuit checks the network only for a valid form.
                if (validateSignUpForm() && AppUtils.isNetworkAvailable()) {
                    registerWithServer();
                }
            }
        }
    };

    /**
     * Checks the email, password, contact name and phone without stopping at the first failure, so
     * every error shows at once. It fills a new signUpRequest along the way and returns true only
     * when all four pass. Fixed values and device details are set even when validation fails.
     */
    private boolean validateSignUpForm() {
        boolean isValid = true;
        signUpRequest = new SignUpModel();

        if (signUpEmail.getText().toString() == null || signUpEmail.getText().toString().length() == 0) {
            AppUtils.showFieldError(context.getResources().getString(R.string.emailAddressIsRequired), signUpEmail);
            isValid = false;
        } else if (AppUtils.isValidEmail(signUpEmail.getText().toString())) {
            // The email is stored as typed here, while the password below is stored encoded.
            signUpRequest.setEmailAddress(signUpEmail.getText().toString());
        } else {
            AppUtils.showFieldError(context.getResources().getString(R.string.emailAddressIsInvalid), signUpEmail);
            isValid = false;
        }

        if (signUpPassword.getText().toString() == null || signUpPassword.getText().toString().length() == 0) {
            signUpPassword.setError("Password is required");
            showPasswordInfoPopup(signUpPassword);
            isValid = false;
        } else if (signUpPassword.getText().toString().length() < 8) {
            AppUtils.showKeyboard(signUpPassword, context);
            AppUtils.showFieldError(context.getResources().getString(R.string.pleaseEnterMinimum), signUpPassword);
            isValid = false;
        } else if (AppUtils.isValidPassword(signUpPassword.getText().toString())) {
            // The encoded password is what registerListener later passes to createFirebaseUser.
            signUpRequest.setPassword(AppUtils.encode(signUpPassword.getText().toString()));
        } else {
            signUpPassword.setError("Invalid password");
            showPasswordInfoPopup(signUpPassword);
            isValid = false;
        }

        if (signUpContactName.getText().toString() == null || signUpContactName.getText().toString().length() == 0) {
            AppUtils.showFieldError(context.getResources().getString(R.string.contactNameIsRequired), signUpContactName);
            isValid = false;
        } else {
            signUpRequest.setContactName(signUpContactName.getText().toString());
        }

        if (signUpPhone.getText().toString() == null || signUpPhone.getText().toString().length() == 0) {
            AppUtils.showFieldError(context.getResources().getString(R.string.phoneNumberIsRequired), signUpPhone);
            isValid = false;
        } else if (!AppUtils.isValidPhoneNumber(signUpPhone.getText().toString())) {
            AppUtils.showFieldError(context.getResources().getString(R.string.pleaseEnterVaildPhoneNumber), signUpPhone);
            isValid = false;
        } else {
            signUpRequest.setPhoneNumber(signUpPhone.getText().toString());
        }
        // Position 0 is the prompt, so picking nothing leaves the id unset; position 3, for
        // example, takes the id of item index 2.
        if (howYouFindUsSpinner.getSelectedItemPosition() > 0) {
            signUpRequest.setHowYouFindUsId(howYouFindUsItems.get(howYouFindUsSpinner.getSelectedItemPosition() - 1).getHowYouFindUsId());
        }

        // Fixed registration fields: the encoded device IP address plus constant register type,
        // platform and user type strings.
        signUpRequest.setIPAddress(AppUtils.encode(DeviceUtils.getIpAddress(context)));
        signUpRequest.setRegisterType("TBS");
        signUpRequest.setPlatform("Android");
        signUpRequest.setUserType("1");
        // formUtils is created on first use because getMobileDeviceDetail is an instance method.
        if (formUtils == null) {
            formUtils = new AppUtils();
        }
        signUpRequest.setMobileDeviceDetail(formUtils.getMobileDeviceDetail(context));

        return isValid;
    }

    /**
     * Handles the server reply to a registration.
     */
    SignUpRequest.SignUpCallback registerListener = new SignUpRequest.SignUpCallback() {
        @Override
        public void onError(int errorCode, String errorMessage) {
            hideProgress();
        }

        @Override
        public void onSuccess(SignUpModel signUpModel) {
            hideProgress();
            // Success needs a non-null model whose status equals STATUS_SUCCESS; anything else
            // shows a generic toast.
            if (signUpModel != null && signUpModel.getStatus().equalsIgnoreCase(STATUS_SUCCESS)) {
                createFirebaseUser(signUpRequest.getEmailAddress(), signUpRequest.getPassword());
                // Name, phone and email come from the submitted request and are copied into the
                // response model before it is saved.
                signUpModel.setContactName(signUpRequest.getContactName());
                signUpModel.setPhoneNumber(signUpRequest.getPhoneNumber());
                signUpModel.setEmailAddress(signUpRequest.getEmailAddress());
                saveSignUpAccount(signUpModel);
                // Set before openMainScreen so MainActivity receives isNewUser as true.
                isNewUser = true;
                openMainScreen(false);
                showToast("Account has been created successfully");
            } else {
                showToast("Something went wrong");
            }
        }
    };

    /**
     * Reads extras from the launching intent. A Firebase notification type shows its title and
     * message in a NotificationDialog over the login screen. Any other non-null type is kept in
     * fields so openMainScreen can forward it after sign-in. Without a notification type, nothing
     * happens.
     */
    private void handleNotificationIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getStringExtra("notificationType") != null) {
                if (intent.getStringExtra("notificationType").equalsIgnoreCase("Firebase")) {
                    NotificationDialog newFragment = new NotificationDialog(LoginActivity.this.context, intent.getStringExtra("Title"), intent.getStringExtra("Message"));
                    newFragment.getWindow().getAttributes().windowAnimations = R.style.halfScreenDialogAnim;
                    newFragment.show();
                } else {
                    fromScreen = intent.getStringExtra("from");
                    userId = intent.getStringExtra("userId");
                    payerId = intent.getStringExtra("payerId");
                    notificationType = intent.getStringExtra("notificationType");
                }
            }
        }
    }

    /**
     * Parses the stored account JSON with Gson; for a null string Gson returns null, which
     * bindViews checks before using savedAccount.
     */
    private void loadSavedAccount() {
        SessionStore sessionStore = new SessionStore();
        savedAccount = new UserAccount();
        savedAccount = new com.google.gson.Gson().fromJson(sessionStore.getUserAccountJson(context), UserAccount.class);

    }


    /**
     * Hides progress and opens SocialSignUpDialogFragment with the source, both provider ids, the
     * email and the display name collected during the social sign-in.
     */
    private void showOtherPartyDialog() {
        hideProgress();
        AppLogger.error("GoogleActivity", "emailAddress" + emailAddressForDialog + "   displayName:" + displayName + "fromWhere:" + loginSource);
        final FragmentManager fm = getFragmentManager();
        DialogFragment fragment = new SocialSignUpDialogFragment();
        Bundle args = new Bundle();
        args.putInt("fromWhere", loginSource);
        args.putString("faceBookId", facebookUserId);
        args.putString("googleId", googleUserId);
        args.putString("emailAddress", emailAddressForDialog);
        args.putString("displayName", displayName);
        fragment.setArguments(args);
        fragment.show(fm, "googleOrFaceBook");
    }

    private void startGoogleSignIn() {
        Intent signInIntent = com.google.android.gms.auth.api.Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        // 9001 is the request code that onActivityResult matches to route the result to Google
        // handling instead of the Facebook callback manager.
        startActivityForResult(signInIntent, 9001);
    }

    /**
     * Finds every view in activity_login, styles the two form-switch labels and prefills the
     * sign-in email. It must run after setContentView and after loadSavedAccount.
     */
    private void bindViews() {
        signUpPasswordToggle = (ImageView) findViewById(R.id.pswdVisibilityImg);
        passwordInfoIcon = (ImageView) findViewById(R.id.pswdInfoImg);
        signInPasswordToggle = (ImageView) findViewById(R.id.signInPswdVisibilityImg);
        signInEmail = (EditText) findViewById(R.id.signInEmailAddress);
        LinearLayout login_bottom_part = (LinearLayout) findViewById(R.id.fast_efiling_text_layout);
        signInPassword = (EditText) findViewById(R.id.signInPassword);
        signInButton = (AnyTextView) findViewById(R.id.signInButon);
        forgotPasswordButton = (AnyTextView) findViewById(R.id.btnForgotPwd);
        termsAndConditionsLabel = (AnyTextView) findViewById(R.id.termsAndConditions);
        googleSignInLabel = (AnyTextView) findViewById(R.id.googleSignIn);
        facebookLoginButton = (LoginButton) findViewById(R.id.faceBookSignIn);
        facebookSignInLabel = (AnyTextView) findViewById(R.id.fbSignInLbl);
        rememberMeCheckBox = (CheckBox) findViewById(R.id.rememberMeCheckBox);
        facebookLoginButton.setReadPermissions("public_profile");
        facebookLoginButton.setReadPermissions("email");

        signUpEmail = (EditText) findViewById(R.id.siUpEmailAddress);
        signUpPassword = (MaterialEditText) findViewById(R.id.siUpPassord);
        signUpContactName = (EditText) findViewById(R.id.siUpContactName);
        signUpPhone = (EditText) findViewById(R.id.siUpPhoneNumber);
        howYouFindUsSpinner = (MaterialSpinnerItalic) findViewById(R.id.howYouFindUs);
        createAccountButton = (AnyTextView) findViewById(R.id.createAccountBtn);
        alreadyHaveAccountLabel = (AnyTextView) findViewById(R.id.alreadyHaveAnAccount);
        // ORs in the underline flag so the label's existing paint flags are kept.
        alreadyHaveAccountLabel.setPaintFlags(alreadyHaveAccountLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        alreadyHaveAccountLabel.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.whiteColor));
        dontHaveAccountLabel = (AnyTextView) findViewById(R.id.dontHaveAnAccount);
        dontHaveAccountLabel.setPaintFlags(dontHaveAccountLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        dontHaveAccountLabel.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.whiteColor));
        dontHaveAccountLayout = (LinearLayout) findViewById(R.id.dontHaveAnAccountLayout);
        alreadyHaveAccountLayout = (LinearLayout) findViewById(R.id.alreadyHaveAnAccountLayout);
        signUpLayout = (LinearLayout) findViewById(R.id.signupViewLayout);
        loginLayout = (LinearLayout) findViewById(R.id.loginViewLayout);
        // Prefills only when a saved account has remember-me on and a non-empty email, shown in
        // lowercase.
        if (null != savedAccount && savedAccount.isRememberMe() && AppUtils.isNotEmpty(savedAccount.getEmailAddress())) {
            signInEmail.setText(savedAccount.getEmailAddress().toLowerCase());
            rememberMeCheckBox.setChecked(true);
        } else {
            rememberMeCheckBox.setChecked(false);
            signInEmail.setText("");
        }
    }

    /*
    checking the forgot email is valid or not and then returning the result
     */
    private boolean validateForgotEmail() {
        boolean isEmailValid;
        // The null second argument to setError means no custom error icon is passed.
        if (!AppUtils.isNotEmpty(forgotPasswordEmail.getText().toString())) {
            forgotPasswordEmail.setError("Email address required", null);
            isEmailValid = false;
        } else if (AppUtils.isValidEmail(forgotPasswordEmail.getText().toString())) {
            isEmailValid = true;
        } else {
            forgotPasswordEmail.setError("Invalid Email address", null);
            isEmailValid = false;
        }
        return isEmailValid;
    }

    /**
     * Sends the loginRequest built by validateLoginForm; loginListener handles the reply.
     */
    private void submitLogin() {
        showProgress();
        LoginService service = new LoginService();
        service.login(context, loginRequest);
        service.setListener(loginListener);
    }

    /**
     * Rebuilds loginRequest from the sign-in fields, with the email and password encoded. Device
     * details are added and the request is sent only when both fields pass; with no network
     * available, nothing further happens.
     */
    private void validateLoginForm() {
        boolean isValid = true;
        loginRequest = new LoginModel();
        if (signInEmail.getText().toString() == null || signInEmail.getText().toString().length() == 0) {
            AppUtils.showFieldError(context.getResources().getString(R.string.emailAddressIsRequired), signInEmail);

            isValid = false;
        } else if (AppUtils.isValidEmail(signInEmail.getText().toString())) {
            loginRequest.setEmailAddress(AppUtils.encode(signInEmail.getText().toString()));
        } else {
            signInEmail.setError(context.getResources().getString(R.string.emailAddressIsInvalid));
            isValid = false;
        }
        if (signInPassword.getText().toString() == null || signInPassword.getText().toString().length() == 0) {
            AppUtils.showFieldError(context.getResources().getString(R.string.passwordIsRequired), signInPassword);
            isValid = false;
        } else {
            loginRequest.setPassword(AppUtils.encode(signInPassword.getText().toString()));
        }
        if (isValid) {
            AppUtils utils = new AppUtils();
            loginRequest.setMobileDeviceDetail(utils.getMobileDeviceDetail(context));
            if (AppUtils.isNetworkAvailable()) {
                submitLogin();
            }
        }
    }

    /**
     * Sends the signUpRequest prepared by validateSignUpForm; registerListener handles the reply.
     */
    private void registerWithServer() {
        showProgress();
        SignUpRequest service = new SignUpRequest();
        service.signUp(context, signUpRequest);
        service.setListener(registerListener);
    }

    /**
     * Reply to the focus-triggered availability check; it only marks the email and sets a field
     * error, and never starts registration.
     */
    UserDetailsByEmailService.UserDetailsByEmailListener signUpEmailAvailabilityListener = new UserDetailsByEmailService.UserDetailsByEmailListener() {
        @Override
        public void onError(int errorCode, String errorMessage) {
            hideProgress();
        }

        @Override
        public void onSuccess(SignUpModel signUpModel) {
            hideProgress();
            AppLogger.debug("signUpModel","signUpModel"+(signUpModel != null ? signUpModel.getUserId() : null));
            if (signUpModel != null && signUpModel.getUserId() != null && AppUtils.isNotEmpty(signUpModel.getUserId()) && AppUtils.isValidId(signUpModel.getUserId())) {
                emailAvailable = false;
                signUpEmail.setError(context.getResources().getString(R.string.thisEmailAddressAlreadyExists), null);
            } else {
                emailAvailable = true;
            }
        }
    };

    private void populateHowYouFindUsSpinner() {
        howYouFindUsSpinner.setAdapter(howYouFindUsOptions);
    }

    /**
     * Called by the auto-managed Google client when it cannot connect; logs the result and tells
     * the user by toast.
     */
    @Override
    public void onConnectionFailed(com.google.android.gms.common.ConnectionResult connectionResult) {
        AppLogger.info("GoogleActivity", "onConnectionFailed:" + connectionResult);
        Toast.makeText(this, "Google Play Services error.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Delegates to the static AppUtils.showToast with the activity context.
     */
    public void showToast(String message) {
        if (null == formUtils)
            formUtils = new AppUtils();
        AppUtils.showToast(context, message);
    }

    /**
     * Reuses one dialog, and the isShowing check keeps chained calls from showing it twice, such
     * as a Facebook sign-in followed by an email lookup.
     */
    public void showProgress() {
        if (null == progressDialog) {
            progressDialog = ProgressDialogFactory.create(this);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Does nothing when the dialog is absent or already hidden, so listeners can call it
     * unconditionally.
     */
    public void hideProgress() {
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Builds a new reset dialog on each call and stores it in the field that the listeners
     * dismiss. Back presses and outside taps cannot close it; only the cancel icon, a status-1
     * reply or a login error does.
     */
    public void showForgotPasswordDialog() {
        forgotPasswordDialog = new Dialog(context);
        forgotPasswordDialog.setCanceledOnTouchOutside(false);
        // requestWindowFeature has to come before setContentView on the same dialog.
        forgotPasswordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        forgotPasswordDialog.setCanceledOnTouchOutside(false);
        forgotPasswordDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        forgotPasswordDialog.setCancelable(false);
        forgotPasswordDialog.setContentView(R.layout.dialog_forgot_password);
        forgotPasswordEmail = (EditText) forgotPasswordDialog.findViewById(R.id.etFogotPwdMailid);
        ImageView cancelForgotPwd = (ImageView) forgotPasswordDialog.findViewById(R.id.btnCancelForgetPwd);
        TextView okForgotPwd = (AnyTextView) forgotPasswordDialog.findViewById(R.id.btnOkForgetPwd);
        cancelForgotPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                forgotPasswordDialog.dismiss();
            }
        });
        okForgotPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reset request is sent only once the typed email passes validateForgotEmail.
                if (validateForgotEmail()) {
                    requestPasswordReset(forgotPasswordEmail.getText().toString());
                }
            }


        });

        forgotPasswordDialog.getWindow().getAttributes().windowAnimations = R.style.halfScreenDialogAnim;
        forgotPasswordDialog.show();
    }

    /**
     * Routes activity results: request code 9001 is the Google sign-in result, and all others go
     * to the Facebook callback manager.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9001) {
            com.google.android.gms.auth.api.signin.GoogleSignInResult result = com.google.android.gms.auth.api.Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            AppLogger.debug("result", "result   Status" + result.getStatus() + "Success" + result.isSuccess());
            // A failed or cancelled Google sign-in is only logged.
            if (result.isSuccess()) {
                GoogleSignInAccount account = result.getSignInAccount();
                firebaseAuthWithGoogle(account);
            } else {
                AppLogger.debug("onActivityResult", "onActivityResult");
            }
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Sets up the screen in a fixed order: orientation, Facebook SDK, layout, connectivity
     * receiver, progress dialog, Google and Firebase clients, then saved account, views, listeners
     * and notification extras.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tablets lock to sensor landscape and phones to sensor portrait.
        setRequestedOrientation(DeviceUtils.isTablet(this) ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        // The Facebook SDK is initialized before setContentView inflates the layout that contains
        // the LoginButton.
        com.facebook.FacebookSdk.sdkInitialize(getApplicationContext());
        ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_login);
        // The receiver is registered unless the device id equals this constant; onDestroy applies
        // the same test before unregistering.
        if (!DeviceUtils.getDeviceId(context).equalsIgnoreCase("121405732675880")) {
            connectivityReceiver = new ConnectivityReceiver();
            registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }

        progressDialog = ProgressDialogFactory.create(this);
        // requestIdToken with the web client id supplies the id token firebaseAuthWithGoogle turns
        // into a credential, and requestEmail makes the account email available.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle
        // and reports failures to onConnectionFailed.
        googleApiClient = new com.google.android.gms.common.api.GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(com.google.android.gms.auth.api.Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        firebaseAuth = FirebaseAuth.getInstance();
        authStateListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(FirebaseAuth firebaseAuth) {
                com.google.firebase.auth.FirebaseUser user = firebaseAuth.getCurrentUser();
                AppLogger.info("GoogleActivity", user != null ? "onAuthStateChanged:signed_in:" + user.getUid() : "onAuthStateChanged:signed_out");
            }
        };
        // loadSavedAccount must precede bindViews, which reads savedAccount, and bindViews must
        // precede setupListeners, which uses the bound views.
        loadSavedAccount();
        bindViews();
        setupListeners();
        handleNotificationIntent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same device id test as onCreate, so unregisterReceiver is called only when a receiver
        // was registered.
        if (!DeviceUtils.getDeviceId(context).equalsIgnoreCase("121405732675880")) {
            unregisterReceiver(connectivityReceiver);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The auth state listener is attached only while the activity is started and removed again
        // in onStop.
        firebaseAuth.addAuthStateListener(authStateListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (authStateListener != null) {
            firebaseAuth.removeAuthStateListener(authStateListener);
        }
    }
}
