/*
 * Shows a dialog telling a user who signed in with Facebook or Google that the email is already
 * registered, and links the new social login to the existing account on confirm. onCreateView
 * reads the fragment arguments, fills in the message and wires the confirm button. The button
 * builds a link request from those arguments and the stored sign-up model and sends it through
 * UserSocialIdApi. On a success status the sign-up details are saved as the session account and
 * the app moves to MainActivity, finishing the host activity.
 */
package com.pelmerex.expresstaxfilings.controller.controller;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.google.gson.Gson;
import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.core.SignUpModel;
import com.pelmerex.expresstaxfilings.core.UpdateUserFacebookAndGoogleModel;
import com.pelmerex.expresstaxfilings.core.UserAccount;
import com.pelmerex.expresstaxfilings.api.UserSocialIdApi;
import com.pelmerex.expresstaxfilings.api.UserSocialIdApi.UserSocialIdListener;
import com.pelmerex.expresstaxfilings.utility.AnyTextView;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.SessionStore;
import com.pelmerex.expresstaxfilings.utility.widget.progress.ProgressDialogFactory;

public class AccountSwitchDialog extends DialogFragment {

	View rootView;
	/**
	 * Compared against LoginActivity.FROM_FACEBOOK and FROM_GOOGLE to decide which provider is the
	 * one being linked.
	 */
	int sourceFlow ;
	String facebookId,googleId;
	SignUpModel signUpModel;
	AnyTextView switchContentText;
	AnyTextView confirmButton;
	AppUtils toaster = new AppUtils();
	ProgressDialog progressDialog;
	UpdateUserFacebookAndGoogleModel linkModel;
	/**
	 * Reassigned in readArguments once the dialog is showing. The toast, progress dialog, API
	 * call, account save and navigation all use this field.
	 */
	Context context = getActivity();

	/**
	 * Copies the sign-up fields into a UserAccount marked as signed in, first sign-up and not
	 * remembered. It then stores it as JSON through SessionStore, from which StateFilingFragment
	 * reads it back with Gson.
	 */
	private void saveAccount(final SignUpModel model) {
		UserAccount account = new UserAccount();
		account.setAccessToken(model.getAccessToken());
		account.setContactName(model.getContactName());
		account.setContactPhone(model.getPhoneNumber());
		account.setEmailAddress(model.getEmailAddress());
		account.setMobileDeviceId(model.getMobileDeviceId());
		account.setReturnDeadLine(model.getReturnDeadLine());
		account.setSingInComplete(true);
		account.setRememberMe(false);
		account.setFirstSignUp(true);
		account.setUserId(model.getUserId());
		account.setTaxYear( model.getTaxYear());
		Gson gson = new Gson();
		String json = gson.toJson(account);
		SessionStore sessionStore = new SessionStore();
		sessionStore.saveUserAccountJson(context, json);
	}

	/**
	 * Must run before populateMessage and submitLink, which both depend on sourceFlow, the ids and
	 * signUpModel taken from the arguments bundle.
	 */
	private void readArguments() {
		context  = getActivity();
		sourceFlow = getArguments().getInt("fromWhere");
		facebookId = getArguments().getString("faceBookId");
		googleId = getArguments().getString("googleId");
		signUpModel = ( SignUpModel) getArguments().getSerializable("signUpModels");

	}

	/**
	 * Three wordings: a Facebook login over an existing Google user, a Google login over an
	 * existing Facebook user, and otherwise a generic message naming the provider being linked.
	 */
	private void populateMessage() {
		switchContentText =(AnyTextView) rootView.findViewById(R.id.switchContent);
		confirmButton = (AnyTextView) rootView.findViewById(R.id.confirmAndContinue);
		if( sourceFlow == LoginActivity.FROM_FACEBOOK && signUpModel.isGoogleUser()){
			switchContentText.setText("The email address associated with Google ("+signUpModel.getEmailAddress()+") is already registered with us. "
					+"We will automatically link this Facebook account with the other account.");
		}else if( sourceFlow == LoginActivity.FROM_GOOGLE && signUpModel.isFacebookUser()){
			switchContentText.setText("The email address associated with Facebook ("+signUpModel.getEmailAddress()+") is already registered with us. "
					+"We will automatically link this Google account with the other account.");
		}else{
			String from = "";
			// Any sourceFlow other than FROM_GOOGLE is labelled Facebook in the generic message.
			if(sourceFlow == LoginActivity.FROM_GOOGLE){
				from = "Google";
			}else{
				from = "Facebook";
			}
			switchContentText.setText("The email address  ("+signUpModel.getEmailAddress()+") is already registered with us. "
					+"We will automatically link this "+from+" account with the other account.");
		}

	}

	private void setupListeners() {
		confirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (AppUtils.isClickAllowed()) {
					submitLink();
				}
			}
		});
	}

	/**
	 * The provider that opened the dialog is marked true with the id from the arguments, while the
	 * other provider's flag and id are copied from the existing account. For example, arriving
	 * from Facebook onto a Google user gives facebookUser true and facebookId from the arguments,
	 * with googleUser and googleId taken from signUpModel.
	 */
	private void    submitLink() {
		showProgress();
		linkModel = new UpdateUserFacebookAndGoogleModel();

		if(sourceFlow == LoginActivity.FROM_FACEBOOK ){
			linkModel.setFacebookUser(true);
			linkModel.setFacebookId(facebookId);
			linkModel.setGoogleUser(signUpModel.isGoogleUser());
			linkModel.setGoogleId(signUpModel.getGoogleId());
		}
		if(sourceFlow == LoginActivity.FROM_GOOGLE){
			linkModel.setGoogleUser(true);
			linkModel.setFacebookId(signUpModel.getFacebookId());
			linkModel.setFacebookUser(signUpModel.isFacebookUser());
			linkModel.setGoogleId(googleId);
		}
		// In either flow, the user id and access token come from the existing account's sign-up
		// model.
		linkModel.setUserId(signUpModel.getUserId());
		linkModel.setAccessToken(signUpModel.getAccessToken());
		UserSocialIdApi userSocialIdApi = new UserSocialIdApi();
		userSocialIdApi.updateUserFacebookAndGoogleId(context, linkModel);
		userSocialIdApi.setListener(linkCallback);
	}

	public void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public void showMessage(String msg) {
		if (toaster == null) {
			toaster = new AppUtils();
		}
		AppUtils.showToast(context, msg);

	}

	/**
	 * Creates the progress dialog once and reuses it. The isShowing check keeps repeated calls
	 * from showing it twice.
	 */
	public void showProgress() {
		if (progressDialog == null) {
			progressDialog = ProgressDialogFactory.create(context);
		}
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	UserSocialIdListener linkCallback = new UserSocialIdListener() {

		@Override
		public void onSuccess(UpdateUserFacebookAndGoogleModel response) {
			dismissProgress();
			// Only a status equal to LoginActivity.STATUS_SUCCESS, ignoring case, saves the
			// session and leaves the login flow. A null response or null status falls through to
			// the failure toast.
			if(response!=null && response.getStatus()!=null && response.getStatus().equalsIgnoreCase(LoginActivity.STATUS_SUCCESS)){
				saveAccount(signUpModel);
                Intent in = new Intent(context,MainActivity.class);
                startActivity(in);
				((Activity)context).finish();
				showMessage("Account has been created successfully");
			}else{
				showMessage("Something went wrong");
			}
		}

		@Override
		public void onError(int statusCode, String message) {
			// Errors only hide the progress dialog. The user stays on the dialog and can tap
			// confirm again.
			dismissProgress();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = inflater.inflate(R.layout.third_party_account_switch, container, false);
		// Arguments are read before the message is populated, since populateMessage uses
		// sourceFlow and signUpModel.
		readArguments();
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		populateMessage();
		setupListeners();
		return rootView;
	}

}
