/*
 * Finishes registering a user who arrived from a Facebook or Google login, by collecting contact
 * name, phone, an email the provider did not supply, and an optional referral source. onCreateView
 * reads the arguments, binds the views, wires the listeners and starts fetching the referral
 * options for the spinner. Submit first looks the email up through UserDetailsByEmailService. The
 * lookup result decides between an account-switch dialog, an "already exists" error, or a sign-up
 * request built by validateSignUpForm. A successful sign-up is stored as JSON in SessionStore and
 * MainActivity is opened; cancelling signs out of both providers and stores an account marked as
 * not signed in.
 */
package com.pelmerex.expresstaxfilings.controller.controller;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.facebook.login.LoginManager;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.core.HowYouFindUsModel;
import com.pelmerex.expresstaxfilings.core.SignUpModel;
import com.pelmerex.expresstaxfilings.core.UserAccount;
import com.pelmerex.expresstaxfilings.api.HowYouFindUsFetcher;
import com.pelmerex.expresstaxfilings.api.SignUpRequest;
import com.pelmerex.expresstaxfilings.api.UserDetailsByEmailService;
import com.pelmerex.expresstaxfilings.utility.AnyTextView;
import com.pelmerex.expresstaxfilings.utility.AppLogger;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.DeviceUtils;
import com.pelmerex.expresstaxfilings.utility.ErrorReporter;
import com.pelmerex.expresstaxfilings.utility.SessionStore;
import com.pelmerex.expresstaxfilings.utility.widget.MaterialSpinner.MaterialSpinner;
import com.pelmerex.expresstaxfilings.utility.widget.progress.ProgressDialogFactory;

import java.util.ArrayList;
import java.util.Vector;

/*
This dialog completes the sign up of users coming from a Facebook or Google login
 */
public class SocialSignUpDialogFragment extends DialogFragment {

    /**
     * Fills the referral spinner once the options arrive: index 0 of howYouFindUsOptions is a
     * prompt, so spinner position p matches howYouFindUsList element p - 1. A null or empty
     * response leaves howYouFindUsOptions as an empty list and never calls
     * populateHowYouFindUsSpinner.
     */
    HowYouFindUsFetcher.HowYouFindUsListener howYouFindUsListener =
            new HowYouFindUsFetcher.HowYouFindUsListener() {
                @Override
                public void onSuccess(Vector<HowYouFindUsModel> responseList) {
                    howYouFindUsOptions = new ArrayList<>();
                    if (responseList != null && responseList.size() > 0) {
                        howYouFindUsList = new Vector<>();
                        howYouFindUsList = responseList;
                        howYouFindUsOptions.add("How You Find Us?");
                        for (int i = 0; i < howYouFindUsList.size(); i++) {
                            howYouFindUsOptions.add(howYouFindUsList.get(i).getHowYouFindUsText());
                        }
                        populateHowYouFindUsSpinner();
                    }
                }

                // Fetch errors are ignored, so the spinner keeps whatever adapter it already had
                // and no referral id is sent.
                @Override
                public void onError(int errorCode, String message) {

                }
            };
    /**
     * Handles the lookup that submit triggers, deciding from the existing account (if any) what
     * happens next. An account counts as existing only when its user id is non-null, non-empty and
     * passes AppUtils.isValidId.
     */
    UserDetailsByEmailService.UserDetailsByEmailListener emailCheckListener =
            new UserDetailsByEmailService.UserDetailsByEmailListener() {
                @Override
                public void onSuccess(SignUpModel signUpModel) {
                    hideProgress();
                    AppLogger.debug("signUpModel", "signUpModel" + signUpModel.getUserId());
                    FragmentManager fm = getFragmentManager();
                    DialogFragment newFragment;
                    Bundle args;
                    // A Google login whose email already belongs to a Facebook-only account is
                    // offered an account switch, passing the Google id and a null Facebook id.
                    if (signUpModel.getUserId() != null && AppUtils.isNotEmpty(signUpModel.getUserId()) && AppUtils.isValidId(signUpModel.getUserId())
                            && fromWhere == LoginActivity.FROM_GOOGLE && signUpModel.isFacebookUser() && !signUpModel.isGoogleUser()) {
                        newFragment = new AccountSwitchDialog();
                        args = new Bundle();
                        args.putSerializable("signUpModels", signUpModel);
                        args.putInt("fromWhere", fromWhere);
                        args.putString("faceBookId", null);
                        args.putString("googleId", googleId);
                    } else if (signUpModel.getUserId() != null && AppUtils.isNotEmpty(signUpModel.getUserId()) && AppUtils.isValidId(signUpModel.getUserId())
                            && fromWhere == LoginActivity.FROM_FACEBOOK
                            && signUpModel.isGoogleUser() && !signUpModel.isFacebookUser()) {
                        // The mirror case: a Facebook login whose email belongs to a Google-only
                        // account gets the switch dialog with the Facebook id and a null Google
                        // id.
                        newFragment = new AccountSwitchDialog();
                        args = new Bundle();
                        args.putSerializable("signUpModels", signUpModel);
                        args.putInt("fromWhere", fromWhere);
                        args.putString("faceBookId", facebookId);
                        args.putString("googleId", null);

                    } else if (signUpModel.getUserId() != null && AppUtils.isNotEmpty(signUpModel.getUserId()) && AppUtils.isValidId(signUpModel.getUserId())) {
                        // Any other existing account, including one already linked to the same
                        // provider, is rejected; the early return skips showing a dialog.
                        emailField.setError(getString(R.string.thisEmailAddressAlreadyExists));
                        showToast(getString(R.string.thisEmailAddressAlreadyExists));
                        return;
                    } else {
                        // No valid user id means the email is free, so the real sign-up runs;
                        // return keeps the unassigned newFragment from being used.
                        submitSignUp();
                        return;
                    }
                    // Reached only from the two account-switch branches, which both assign
                    // newFragment and args.
                    newFragment.setArguments(args);
                    newFragment.show(fm, "OtherParty");
                }

                @Override
                public void onError(int statusCode, String errorMessage) {
                    hideProgress();
                    showToast("Something went wrong");
                }
            };
    /**
     * Runs on focus loss or gain of the visible email field; it only marks the field with an error
     * and does not block submit, which repeats the lookup through emailCheckListener.
     */
    UserDetailsByEmailService.UserDetailsByEmailListener emailExistsListener =
            new UserDetailsByEmailService.UserDetailsByEmailListener() {
                @Override
                public void onSuccess(SignUpModel signUpModel) {
                    if (signUpModel != null && signUpModel.getUserId() != null && AppUtils.isNotEmpty(signUpModel.getUserId()) && AppUtils.isValidId(signUpModel.getUserId())) {
                        AppUtils.showFieldError(context.getResources().getString(R.string.thisEmailAddressAlreadyExists), emailField);
                    }
                }

                @Override
                public void onError(int statusCode, String errorMessage) {

                }
            };

    /**
     * Success requires a non-null response whose status matches LoginActivity.STATUS_SUCCESS,
     * ignoring case; only then are the session saved and the main screen opened.
     */
    SignUpRequest.SignUpCallback signUpListener =
            new SignUpRequest.SignUpCallback() {
                @Override
                public void onSuccess(SignUpModel singInDetails) {
                    if (singInDetails != null && singInDetails.getStatus().equalsIgnoreCase(LoginActivity.STATUS_SUCCESS)) {
                        hideProgress();
                        saveAccountSession(singInDetails);
                        // The isNewUser extra tells MainActivity this account was just created;
                        // the host activity is then finished so back does not return to login.
                        Intent in = new Intent(context, MainActivity.class);
                        in.putExtra("isNewUser", true);
                        startActivity(in);
                        ((Activity) context).finish();
                        showToast("Account has been created successfully");
                    } else {
                        showToast("Something went wrong");
                    }
                }

                @Override
                public void onError(int statusCode, String errorMessage) {
                    // On error the progress dialog is hidden with no message shown.
                    hideProgress();
                }
            };
    AnyTextView socialAccountLabel;
    MaterialEditText contactNameField;
    MaterialEditText emailField;
    MaterialEditText phoneField;
    MaterialSpinner howYouFindUsSpinner;
    AnyTextView submitButton;
    ImageView cancelButton;
    ArrayList<String> howYouFindUsOptions;
    /**
     * Server-side referral options, kept so the selected spinner position can be mapped back to an
     * id in validateSignUpForm.
     */
    Vector<HowYouFindUsModel> howYouFindUsList;
    /**
     * Rebuilt on every validateSignUpForm call and sent as the body of the sign-up request.
     */
    SignUpModel signUpModel;
    /**
     * Email supplied by the social provider; when set it overrides whatever is typed into
     * emailField.
     */
    String emailAddress;
    String facebookId;
    String googleId;
    String displayName;
    AnyTextView signInLabel;
    View rootView;
    Context context;
    AppUtils utils = new AppUtils();
    /**
     * Compared with LoginActivity.FROM_FACEBOOK; any other value is treated as a Google login
     * throughout.
     */
    int fromWhere;
    ProgressDialog progressDialog;
    SignUpRequest signUpRequest;

    /**
     * Builds the stored session from the form fields (name, phone, email) plus the server's token,
     * device id, deadline, user id and tax year. A null response still saves an account flagged as
     * signed in, with no server data.
     */
    private void saveAccountSession(SignUpModel singInDetails) {
        UserAccount userAccount = new UserAccount();
        if (singInDetails != null) {
            userAccount.setContactName(contactNameField.getText().toString());
            userAccount.setContactPhone(phoneField.getText().toString());
            userAccount.setEmailAddress(emailField.getText().toString());
            userAccount.setAccessToken(singInDetails.getAccessToken());
            userAccount.setMobileDeviceId(singInDetails.getMobileDeviceId());
            userAccount.setReturnDeadLine(singInDetails.getReturnDeadLine());
            userAccount.setUserId(singInDetails.getUserId());
            userAccount.setTaxYear(singInDetails.getTaxYear());
        }
        // Register that the sign in completed successfully
        userAccount.setSingInComplete(true);
        // New sign-ups are never remembered and are flagged as a first sign-up.
        userAccount.setRememberMe(false);
        userAccount.setFirstSignUp(true);
        // Serialize account data
        String json = new Gson().toJson(userAccount);
        // Save account data to local session storage.
        SessionStore sessionStore = new SessionStore();
        sessionStore.saveUserAccountJson(context, json);
    }

    /*
      This method checks that the Email Address is already exists or not on focus change of the
      email field. If it exists then display the  Alert message.
      */
    private void checkEmailAvailability(String emailAddress) {
        // Starts the lookup before attaching the listener; the result only ever flags the email
        // field.
        UserDetailsByEmailService service = new UserDetailsByEmailService();
        service.fetchUserByEmail(context, emailAddress);
        service.setListener(emailExistsListener);
    }

    /**
     * Logs the user out of both Firebase and the Facebook SDK; any exception goes to ErrorReporter
     * instead of propagating, so cancel still continues.
     */
    private void signOutProviders() {
        try {
            FirebaseAuth mAuth = FirebaseAuth.getInstance();
            mAuth.signOut();
            LoginManager.getInstance().logOut();
        } catch (Exception ex) {
            new ErrorReporter(context, ex);
        }
    }

    /*
    This method fetches the UserDetails By EmailAddress
    */
    private void verifyEmailRegistered(String emailAddress) {
        // Same lookup as checkEmailAvailability, but its result drives the full submit flow
        // through emailCheckListener.
        UserDetailsByEmailService service = new UserDetailsByEmailService();
        service.fetchUserByEmail(context, emailAddress);
        service.setListener(emailCheckListener);
    }

    /*
    This method gets the Data from the Previous Activity
    */
    private void readArguments() {
        // Copies the caller's extras into fields. The keys must match what the caller puts,
        // including the casing of faceBookId.
        fromWhere = getArguments().getInt("fromWhere");
        facebookId = getArguments().getString("faceBookId");
        googleId = getArguments().getString("googleId");
        emailAddress = getArguments().getString("emailAddress");
        // A literal "null" string (any case) from the caller is treated as no email, so the email
        // field is shown and required.
        if (emailAddress != null && emailAddress.equalsIgnoreCase("null")) {
            emailAddress = null;
        }
        displayName = getArguments().getString("displayName");
        // context is set here, so readArguments must run before any method that uses it, including
        // bindViews.
        context = getActivity();
    }

    private void loadHowYouFindUsOptions() {
        HowYouFindUsFetcher howYouFindUsFetcher = new HowYouFindUsFetcher();
        howYouFindUsFetcher.fetchHowYouFindUs(context);
        howYouFindUsFetcher.setListener(howYouFindUsListener);
    }

    /**
     * Needs readArguments first, because emailAddress and displayName decide what is pre-filled.
     */
    private void bindViews() {
        socialAccountLabel = (AnyTextView) rootView.findViewById(R.id.signUpGmailId);
        contactNameField = (MaterialEditText) rootView.findViewById(R.id.contactName);
        emailField = (MaterialEditText) rootView.findViewById(R.id.thirdPartyEmailAddress);
        // A provider email is written into the hidden field so later reads of emailField (submit,
        // saveAccountSession) still see it; a blank or missing email leaves the field visible for
        // typing.
        if (emailAddress != null && emailAddress.trim().length() != 0) {
            emailField.setText(emailAddress);
            emailField.setVisibility(View.GONE);
        } else {
            emailField.setVisibility(View.VISIBLE);
        }
        phoneField = (MaterialEditText) rootView.findViewById(R.id.phoneNumber);
        howYouFindUsSpinner = (MaterialSpinner) rootView.findViewById(R.id.howYouFindUs);
        submitButton = (AnyTextView) rootView.findViewById(R.id.submitBtn);
        cancelButton = (ImageView) rootView.findViewById(R.id.cancelBtn);
        if (displayName != null && displayName != null) {
            contactNameField.setText(displayName);
        }
        signInLabel = (AnyTextView) rootView.findViewById(R.id.lblSignin);
        // ORs in the underline flag so the sign-in link keeps its existing paint flags.
        signInLabel.setPaintFlags(signInLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    private void setListeners() {
        signInLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP brings an existing LoginActivity forward and removes activities above
                // it instead of stacking a new one.
                Intent in = new Intent(context, LoginActivity.class);
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);
            }
        });

        emailField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only a visible, non-empty, well-formed email is looked up, so provider emails
                // (hidden field) are never checked on focus.
                if (emailField.getVisibility() == View.VISIBLE && emailField.getText().toString() != null
                        && emailField.getText().toString().length() != 0 && AppUtils.isValidEmail(emailField.getText().toString())) {
                    checkEmailAvailability(emailField.getText().toString());
                }
            }
        });

        phoneField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clears the phone error as soon as any non-blank text is entered; it does not
                // recheck the format.
                if (phoneField.getText().toString() != null && phoneField.getText().toString().trim().length() != 0) {
                    AppUtils.setFieldError(phoneField, false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // This click listener is to handle sign on button click action.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the email format is checked here; the other fields are validated after the
                // lookup, inside submitSignUp.
                if (emailField.getText().toString() != null && emailField.getText().toString().length() != 0
                        && AppUtils.isValidEmail(emailField.getText().toString())) {
                    // AppUtils.isClickAllowed gates repeated taps before the progress dialog and a
                    // second lookup start.
                    if (AppUtils.isClickAllowed()) {
                        showProgress();
                        verifyEmailRegistered(emailField.getText().toString());
                    }
                } else {
                    AppUtils.showFieldError(context.getResources().getString(R.string.validEmailAddressIsRequired), emailField);
                }
            }
        });

        // This ClickListener is used to handle cancel button click action.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel signs out of both providers and overwrites the stored account with one
                // marked as not signed in before closing the dialog.
                signOutProviders();
                UserAccount userAccount = new UserAccount();
                // Register that the sign in is not completed
                userAccount.setSingInComplete(false);
                String json = new Gson().toJson(userAccount);
                // Save account data to local session storage.
                SessionStore sessionStore = new SessionStore();
                sessionStore.saveUserAccountJson(context, json);
                getDialog().dismiss();
            }
        });

    }

    /*
      This method handles the SignUp operation.If the form validation is true then call the
      signUp service else display the error message.
      */
    private void submitSignUp() {
        // Nothing is sent when validation fails; the field errors set during validation are the
        // only feedback.
        if (validateSignUpForm()) {
            // One SignUpRequest is created lazily and reused for later submits.
            if (signUpRequest == null) signUpRequest = new SignUpRequest();
            signUpRequest.signUp(context, signUpModel);
            signUpRequest.setListener(signUpListener);
        }
    }

    private void populateAccountLabel() {
        // Shows which provider and email this sign-up is for; with no usable email the label is
        // hidden instead of showing an empty value.
        if (fromWhere == LoginActivity.FROM_FACEBOOK) {
            if (emailAddress != null && !emailAddress.equalsIgnoreCase("null")) {
                socialAccountLabel.setText("Facebook (" + emailAddress + ")");
            } else socialAccountLabel.setVisibility(View.GONE);
        } else {
            if (emailAddress != null && !emailAddress.equalsIgnoreCase("null")) {
                socialAccountLabel.setText("Google (" + emailAddress + ")");
            } else socialAccountLabel.setVisibility(View.GONE);
        }
    }

    /*
     * This method is used for catching the Signup form validations. If the form validate returns false then
     *  the on click should not return true.
     *
     * Returns true if the signUp form  is valid
     */

    private boolean validateSignUpForm() {
        // Both flags must be true for a valid form; the contact-name check reuses
        // emailAddressIsValid, so a missing name also makes the method return false.
        boolean emailAddressIsValid = false;
        boolean phoneNumberIsValid = false;
        signUpModel = new SignUpModel();
        if (utils == null) {
            utils = new AppUtils();
        }
        // A provider email wins and skips the format check; only a typed email is validated.
        if (emailAddress != null && emailAddress.trim().length() > 0) {
            signUpModel.setEmailAddress(emailAddress);
            emailAddressIsValid = true;
        } else if (emailField.getText().toString() != null && emailField.getText().toString().length() != 0) {
            if (AppUtils.isValidEmail(emailField.getText().toString())) {
                signUpModel.setEmailAddress(emailField.getText().toString());
                emailAddressIsValid = true;
            } else {
                emailField.setError(context.getResources().getString(R.string.emailAddressIsInvalid));
                emailAddressIsValid = false;
            }
        } else {
            AppUtils.showFieldError(context.getResources().getString(R.string.emailAddressIsRequired), emailField);
            emailAddressIsValid = false;
        }
        // Exactly one provider id and flag is set, chosen by fromWhere.
        if (fromWhere == LoginActivity.FROM_FACEBOOK) {
            signUpModel.setFacebookId(facebookId);
            signUpModel.setFacebookUser(true);
        } else {
            signUpModel.setGoogleId(googleId);
            signUpModel.setGoogleUser(true);
        }
        if (contactNameField.getText().toString() != null && contactNameField.getText().toString().length() != 0) {
            signUpModel.setContactName(contactNameField.getText().toString());
        } else {
            AppUtils.showFieldError(context.getResources().getString(R.string.contactNameIsRequired), contactNameField);
            // Clearing the email flag is how a missing contact name fails the whole form.
            emailAddressIsValid = false;
        }
        if (phoneField.getText().toString() != null && phoneField.getText().toString().length() != 0) {
            if (AppUtils.isValidPhoneNumber(phoneField.getText().toString())) {
                signUpModel.setPhoneNumber(phoneField.getText().toString());
                phoneNumberIsValid = true;
            } else {
                AppUtils.showFieldError(context.getResources().getString(R.string.pleaseEnterVaildPhoneNumber), phoneField);
                phoneNumberIsValid = false;
            }
        } else {
            AppUtils.showFieldError(context.getResources().getString(R.string.phoneNumberIsRequired), phoneField);
            phoneNumberIsValid = false;
        }
        // Position 0 is the prompt, so it sends no referral id; position 2, for example, maps to
        // howYouFindUsList element 1.
        if (howYouFindUsSpinner.getSelectedItemPosition() > 0) {
            signUpModel.setHowYouFindUsId(howYouFindUsList.get(howYouFindUsSpinner.getSelectedItemPosition() - 1).getHowYouFindUsId());
        }
        // The IP address, device details, platform, register type and user type are added after
        // all checks, even when the form turns out invalid.
        signUpModel.setIPAddress(DeviceUtils.getIpAddress(context).trim());
        signUpModel.setRegisterType("TBS");
        if (utils == null) {
            utils = new AppUtils();
        }
        signUpModel.setMobileDeviceDetail(utils.getMobileDeviceDetail(context));
        signUpModel.setPlatform("Android");
        signUpModel.setUserType("1");
        // Failures are reported through field errors; no exception is thrown for invalid input.
        return emailAddressIsValid && phoneNumberIsValid;
    }

    private void populateHowYouFindUsSpinner() {
        // Called from the fetch listener, so it can run after the view was created.
        howYouFindUsSpinner.setAdapter(howYouFindUsOptions);
    }

    /**
     * Safe to call when no dialog exists or it is already hidden.
     */
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    public void showToast(String msg) {
        // The AppUtils instance is not used by the static showToast call below.
        if (utils == null) {
            utils = new AppUtils();
        }
        AppUtils.showToast(context, msg);
    }

    public void showProgress() {
        // Created lazily on first use and reused afterwards; show is skipped if it is already
        // visible.
        if (progressDialog == null) {
            progressDialog = ProgressDialogFactory.create(context);
        }
        if (!progressDialog.isShowing())
            progressDialog.show();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated before readArguments, but bindViews needs both rootView and the
        // parsed arguments.
        rootView = inflater.inflate(R.layout.face_book_or_google_signup, container, false);
        readArguments();
        // The title feature is requested before the view is returned and the dialog content is
        // set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        bindViews();
        progressDialog = new ProgressDialogFactory(context);
        // Must follow bindViews, because it writes to socialAccountLabel.
        populateAccountLabel();
        setListeners();
        // Fetching runs last; the result reaches the spinner asynchronously through
        // howYouFindUsListener.
        loadHowYouFindUsOptions();
        return rootView;
    }


}
