/*
 * Runs the main signed-in screen: it loads the saved account, binds the toolbar, drawer and step
 * indicators, and puts a dashboard fragment into the frame container, chosen by the launch intent.
 * Fragments reach it through the FormView callbacks: show swaps pages, setResultCallback retitles
 * the toolbar and moves the step strip, and the remaining members carry status, busy state, form
 * type and the progress dialog. Drawer items open dialogs or pages, or log out. In that case the
 * stored account is rewritten and Google, Firebase and Facebook are all signed out. onCreate must
 * run loadUserAccount before bindViews, and bindViews before handleLaunchIntent, because each step
 * reads state that the earlier one set.
 */
package com.pelmerex.expresstaxfilings.controller.controller;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.appinvite.AppInviteInvitation;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.callbacks.FormView;
import com.pelmerex.expresstaxfilings.callbacks.Lifecycle;
import com.pelmerex.expresstaxfilings.core.UserAccount;
import com.pelmerex.expresstaxfilings.utility.AnyTextView;
import com.pelmerex.expresstaxfilings.utility.AppConstants;
import com.pelmerex.expresstaxfilings.utility.AppLogger;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.ConfirmResultCallback;
import com.pelmerex.expresstaxfilings.utility.DeviceUtils;
import com.pelmerex.expresstaxfilings.utility.ErrorReporter;
import com.pelmerex.expresstaxfilings.utility.SessionStore;
import com.pelmerex.expresstaxfilings.utility.receiver.ConnectivityReceiver;
import com.pelmerex.expresstaxfilings.utility.bus.ActivityResultEvent;
import com.pelmerex.expresstaxfilings.utility.bus.AppEventBus;
import com.pelmerex.expresstaxfilings.utility.widget.progress.ProgressDialogFactory;

import java.util.Date;

public class MainActivity extends AppCompatActivity implements FormView, GoogleApiClient.OnConnectionFailedListener
{
    /**
     * Because this value is also the request code passed to startActivityForResult,
     * onActivityResult can tell an invitation result apart from the results it forwards on the
     * event bus.
     */
    static int inviteRequestCode = 101;                                           // use by sending invite to another user
    /**
     * Built in onCreate with enableAutoManage, so Play services connects and disconnects it with
     * this activity's lifecycle. signOutEverywhere uses it for the Google sign-out call.
     */
    GoogleApiClient googleApiClient;
    private FirebaseAuth firebaseAuth;
    /**
     * Added in onStart and removed in onStop. It only logs the signed-in or signed-out state.
     */
    private FirebaseAuth.AuthStateListener authStateListener;
    /**
     * Filled from the saved JSON by loadUserAccount. bindViews reads the contact name and email
     * from it, and logOut copies its remember-me flag and email.
     */
    UserAccount userAccount;
    /**
     * Registered in onCreate and unregistered in onDestroy, each time only when the device id is
     * not the fixed constant string, so the two calls stay paired.
     */
    ConnectivityReceiver connectivityReceiver;
    /**
     * Holds the last status text that setStatus received. The print center entry passes it on to
     * PrintCenterFragment.
     */
    private String pageTitle;
    Context appContext = this;
    private LinearLayout customTabView;
    private LinearLayout stateFilingHeader;
    private View payerBottomView;
    private View recipientBottomView;
    private View federalBottomView;
    private View summaryBottomView;
    private View chooseServiceBottomView;
    private View stateFilingBottomView;
    private View creditCardBottomView;
    private LinearLayout dashboardItem;
    private ImageView moreMenuIcon;
    private ImageView drawerToggleIcon;
    private DrawerLayout drawerLayout;
    private ImageView toolbarLogo;
    private HorizontalScrollView toolbarScroll;
    private AnyTextView titleText;
    private LinearLayout changePasswordItem;
    private LinearLayout supportItem;
    private LinearLayout logOutItem;
    private LinearLayout managePayersItem;
    private LinearLayout printCenterItem;
    private LinearLayout inviteFriendItem;
    /**
     * Epoch milliseconds of the latest touch dispatched to this window. Zero means no touch yet,
     * and onResume then skips the inactivity check.
     */
    private long lastTouchTime = 0;
    private ProgressDialog progressDialog;
    /**
     * Set through setEnabled and read back through isVisible. Nothing else in this class reads it.
     */
    boolean busy = false;
    /**
     * Static, so it is shared by every instance. onCreate sets it when the stored account asks for
     * a password reset, and in this class only a successful forced reset in showResetDialog clears
     * it.
     */
    public static boolean passwordResetPending;
    /**
     * Static flag that controls the state filing header in updateToolbarForPage. In this class it
     * is only ever assigned false, so a true value has to come from elsewhere.
     */
    public static boolean headerVisible = false;
    /**
     * The form type that fragments store through setProgressCallback and read back through
     * getProgressCallback.
     */
    AppConstants.FormType formData;

    /**
     * Shows the password reset dialog
     */
    private void showResetDialog(boolean isForceChange,Intent intent)
    {
        // Close the drawer before showing the dialog
        drawerLayout.closeDrawer(Gravity.END);

        // With isForceChange true, the launch intent arrives here and the dashboard opens only
        // after the dialog reports success. From the drawer the intent is null, so a result
        // changes nothing beyond the dialog itself.
        Dialog dialog = new ChangePasswordDialog(this, isForceChange, new ConfirmResultCallback()
        {
            @Override
            public void onResult(boolean result)
            {
                if (result && intent != null) {
                    passwordResetPending = false;
                    openFromIntent(intent);
                }
            }
        });

        // The window animation is set before show() so that the dialog's entrance already uses it.
        dialog.getWindow().getAttributes().windowAnimations = R.style.halfScreenDialogAnim;
        dialog.show();
    }

    /**
     * Updates the toolbar title and step indicators for the given page.
     */
    private void updateToolbarForPage(AppConstants.ScreenId pageId)
    {
        // Resets the toolbar to a base state first: strip visible, every step indicator hidden,
        // dashboard entry shown, header gone. Each branch below then turns on only what its page
        // needs. A page id that no branch matches keeps that base state, step index 0 and the
        // previous title.
        customTabView.setVisibility(View.VISIBLE);
        payerBottomView.setVisibility(View.INVISIBLE);
        recipientBottomView.setVisibility(View.INVISIBLE);
        federalBottomView.setVisibility(View.INVISIBLE);
        summaryBottomView.setVisibility(View.INVISIBLE);
        chooseServiceBottomView.setVisibility(View.INVISIBLE);
        stateFilingBottomView.setVisibility(View.INVISIBLE);
        creditCardBottomView.setVisibility(View.INVISIBLE);
        dashboardItem.setVisibility(View.VISIBLE);

        stateFilingHeader.setVisibility(View.GONE);
            //For Total Tax Amount in Header

        int index = 0;
        // Logs the ADD_PAYER constant itself, not pageId, so the output is the same on every call.
        AppLogger.debug("ENUM", AppConstants.ScreenId.ADD_PAYER.toString());

        // Each branch sets the title, reveals at most one step indicator and picks the step index
        // that the strip scrolls to. Add and Edit variants share an indicator and differ only in
        // title.
        if (pageId == AppConstants.ScreenId.ADD_PAYER ||
                pageId == AppConstants.ScreenId.EDIT_PAYER) {
            if (pageId == AppConstants.ScreenId.ADD_PAYER) {
                titleText.setText("Add Payer");
            } else {
                titleText.setText("Edit Payer");
            }
            payerBottomView.setVisibility(View.VISIBLE);
            index = 0;
            // Branches that leave headerVisible untouched (state filing, payment, review, the
            // manage and print pages) keep its previous static value, and that value decides
            // whether the header appears.
            headerVisible=false;
        } else if (pageId == AppConstants.ScreenId.ADD_RECIPIENTS ||
                pageId == AppConstants.ScreenId.EDIT_RECIPIENTS) {
            if (pageId == AppConstants.ScreenId.ADD_RECIPIENTS) {
                titleText.setText("Add Recipient");
            }
            else {
                titleText.setText("Edit Recipient");
            }
            recipientBottomView.setVisibility(View.VISIBLE);
            headerVisible=false;
            index = 1;
        } else if (pageId == AppConstants.ScreenId.FEDERAL_DETAIL) {
            titleText.setText("Federal Detail");
            federalBottomView.setVisibility(View.VISIBLE);
            index = 2;
            headerVisible=false;
        } else if (pageId == AppConstants.ScreenId.STATE_DETAIL) {
            titleText.setText("State Details");
            // State Details reuses the federal indicator and index 2, so it shares one step with
            // Federal Detail.
            federalBottomView.setVisibility(View.VISIBLE);
            index = 2;
            headerVisible=false;
        } else if (pageId == AppConstants.ScreenId.SUMMARY_DETAILS) {
            titleText.setText("Summary");
            summaryBottomView.setVisibility(View.VISIBLE);
            headerVisible=false;
            index = 3;
        } else if (pageId == AppConstants.ScreenId.CHOOSE_SERVICE) {
            titleText.setText("Choose Services");
            chooseServiceBottomView.setVisibility(View.VISIBLE);
            headerVisible=false;
            index = 4;
        } else if (pageId == AppConstants.ScreenId.STATE_FILING) {
            titleText.setText("State Filing");
            stateFilingBottomView.setVisibility(View.VISIBLE);
            // Leaves headerVisible as it was, so if it is already true the state filing header
            // appears on this page.
            index = 5;
        } else if (pageId == AppConstants.ScreenId.CREDIT_CARD_DETAIL) {
            titleText.setText("Payment Detail");
            creditCardBottomView.setVisibility(View.VISIBLE);
            index = 6;
        } else if (pageId == AppConstants.ScreenId.REVIEW_TRANSMIT_DETAIL) {
            titleText.setText("Review & Transmit");
            // Review & Transmit shares the payment indicator and index 6 with Payment Detail.
            creditCardBottomView.setVisibility(View.VISIBLE);
            index = 6;
        } else if (pageId == AppConstants.ScreenId.TRANSMISSION_COMPLETED) {
            titleText.setText("Transmission Successful!");
            // The completed page hides both the step strip and the dashboard drawer entry, as the
            // dashboard does.
            customTabView.setVisibility(View.GONE);
            dashboardItem.setVisibility(View.GONE);
            headerVisible=false;
        } else if (pageId == AppConstants.ScreenId.DASHBOARD) {
            titleText.setText("Dashboard");
            customTabView.setVisibility(View.GONE);
            dashboardItem.setVisibility(View.GONE);
            headerVisible=false;

        } else if (pageId == AppConstants.ScreenId.MANAGE_RECIPINET) {
            titleText.setText("Manage Recipients");
            // The manage and print pages hide only the strip. The dashboard entry stays visible,
            // so the drawer can lead back.
            customTabView.setVisibility(View.GONE);
        } else if (pageId == AppConstants.ScreenId.MANAGE_PAYER) {
            titleText.setText("Manage Payers");
            customTabView.setVisibility(View.GONE);
        } else if (pageId == AppConstants.ScreenId.MANAGE_ADD_PAYER || pageId == AppConstants.ScreenId.MANAGE_EDIT_PAYER) {
            if(pageId == AppConstants.ScreenId.MANAGE_ADD_PAYER) {
                titleText.setText("Add Payer");
            }
            else
            {
                titleText.setText("Edit Payer");
            }
            customTabView.setVisibility(View.GONE);
        } else if (pageId == AppConstants.ScreenId.MANAGE_ADD_RECIPIENT || pageId == AppConstants.ScreenId.MANAGE_EDIT_RECIPIENT) {
            if(pageId == AppConstants.ScreenId.MANAGE_ADD_RECIPIENT) {
                titleText.setText("Add Recipient");
            }
            else
            {
                titleText.setText("Edit Recipient");
            }
            customTabView.setVisibility(View.GONE);
        } else if (pageId == AppConstants.ScreenId.PRINT_CENTER_INDEX) {
            titleText.setText("Print Forms");
            customTabView.setVisibility(View.GONE);
        } else if (pageId == AppConstants.ScreenId.PRINT_CENTER_SUMMARY) {
            titleText.setText("Print Summary");
            customTabView.setVisibility(View.GONE);
        } else if (pageId == AppConstants.ScreenId.PRINT_CENTER_RECIPIENT) {
            titleText.setText("Print Recipients");
            customTabView.setVisibility(View.GONE);
        } else if (pageId == AppConstants.ScreenId.PRINT_CENTER_STATE_FILING) {
            titleText.setText("Print State Filing");
            customTabView.setVisibility(View.GONE);
        }else if (pageId == AppConstants.ScreenId.START_NEW_FORM_PAGE) {
            titleText.setText("Start New Form");
            customTabView.setVisibility(View.GONE);

        }

        if (headerVisible)
            stateFilingHeader.setVisibility(View.VISIBLE);

            // Pages that hid the strip still run this scroll, with index 0, which scrolls to the
            // start.
            final int scrollTarget = index;     // copy - must be final for Runnable below
            // Posted so that it runs after the pending layout pass; child widths read before
            // layout can still be zero. It sums the widths of the steps before the target and
            // scrolls by that amount. For example, index 2 with first steps 120 and 150 pixels
            // wide scrolls to x = 270.
            toolbarScroll.post(new Runnable() {
                @Override
                public void run() {
                /* waiting for layout to finish */
                    int w = 0;
                    for (int i = 0; i < scrollTarget; i++)
                        w += ((LinearLayout) (toolbarScroll.getChildAt(0))).getChildAt(i).getWidth();
                    toolbarScroll.scrollTo(w, 0);
                }
            });

    }


    /**
     * Layout parameters for the title on the toolbar.
     */
    private Toolbar.LayoutParams createToolbarParams(boolean fill)
    {
        // Both dimensions wrap content. fill true centres the title in the toolbar; false puts it
        // at the left, centred vertically, which is used when the back arrow sits beside it.
        Toolbar.LayoutParams params = new Toolbar.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = fill ? Gravity.CENTER : Gravity.LEFT|Gravity.CENTER_VERTICAL;
        return params;
    }




    /**
     * Gets the intent data and opens the notification.
     */
    private void openFromIntent(Intent intent)
    {
        // Chooses one of three dashboard setups. A "Firebase" notification type, in any letter
        // case, opens a plain dashboard and then a dialog with the Title and Message extras. Any
        // other type passes userId, payerId and the type to the dashboard. A null intent or
        // missing type opens a plain dashboard. Tablets use the DashboardFragment from this
        // package, phones the one from the fragment package.
        androidx.fragment.app.Fragment fragment=null;

        if (intent != null && intent.getStringExtra("notificationType") != null)
        {
            if (intent.getStringExtra("notificationType").equalsIgnoreCase("Firebase"))
            {
                fragment= DeviceUtils.isTablet(this)?
                        (new DashboardFragment(this,this,null,null,null)): (new com.pelmerex.expresstaxfilings.fragment.DashboardFragment(this,this,null,null,null));
                show(fragment, true);
                Dialog dialog = new NotificationDialog(appContext, intent.getStringExtra("Title"), intent.getStringExtra("Message"));
                dialog.getWindow().getAttributes().windowAnimations = R.style.halfScreenDialogAnim;
                dialog.show();
                // Returning here keeps the final show call from replacing the dashboard a second
                // time under the notification dialog.
                return;
            }
            else {
                final String userId = intent.getStringExtra("userId");
                final String payerI = intent.getStringExtra("payerId");
                final String notificationType = intent.getStringExtra("notificationType");
                fragment=DeviceUtils.isTablet(this)?
                        (new DashboardFragment(this,this,userId,payerI,notificationType)) : (new com.pelmerex.expresstaxfilings.fragment.DashboardFragment(this,this,userId,payerI,notificationType));
            }
        }
        else
        {
            fragment=DeviceUtils.isTablet(this)?
                    (new DashboardFragment(this,this,null,null,null)):(new com.pelmerex.expresstaxfilings.fragment.DashboardFragment(this,this,null,null,null));
        }
        show(fragment, true);
    }

    /**
     * Signs the user out of the linked sign-in providers.
     */
    private void signOutEverywhere()
    {
        try
        {
            // The Google sign-out completes later and its callback signs out of Firebase once
            // more. The direct Firebase and Facebook sign-outs below run at once, without waiting
            // for it.
            com.google.android.gms.auth.api.Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(new ResultCallback<Status>() {
                @Override
                public void onResult(Status status)
                {
                    firebaseAuth.signOut();
                }
            });
            /**
             * Sign Out from the Firebase
             */
            FirebaseAuth.getInstance().signOut();
            com.facebook.login.LoginManager.getInstance().logOut();
        }
        catch (Exception e)
        {
            // Any exception from the three sign-outs goes to ErrorReporter. A failure there stops
            // the remaining sign-outs in the block but not logOut itself.
            new ErrorReporter(MainActivity.this,e);
        }
    }

    /**
     * Loads the saved user account.
     */
    private void loadUserAccount()
    {
        SessionStore sessionStore = new SessionStore();
        userAccount =  new UserAccount();
        // Replaces the empty object created just above with the one parsed from the stored JSON.
        // Whatever Gson returns becomes userAccount, and bindViews and logOut read it afterwards.
        userAccount = new com.google.gson.Gson().fromJson(sessionStore.getUserAccountJson(this), UserAccount.class);
    }

    /**
     * Gets references to the views.
     */
    private void bindViews() {
        // findViewById needs the layout that onCreate sets with setContentView. The name and email
        // labels below also need userAccount, so this runs after loadUserAccount.
        customTabView = (LinearLayout) findViewById(R.id.customTabView);

        stateFilingHeader=(LinearLayout)findViewById(R.id.stateFilingHeaderLayout);
        stateFilingHeader.setVisibility(View.GONE);

        moreMenuIcon = (ImageView) findViewById(R.id.imgMoreMenu);
        ImageView navigationIcon= (ImageView) findViewById(R.id.UserNameIcon);
        toolbarLogo = (ImageView) findViewById(R.id.imgToolbarLogo);
        drawerToggleIcon = (ImageView) findViewById(R.id.dashboardDrawerList);
        titleText = (AnyTextView) findViewById(R.id.lblCommonHeaderToolbarTitle);

        AnyTextView userNameText = (AnyTextView) findViewById(R.id.lblUserContactName);
        AnyTextView userEmailAddressText = (AnyTextView) findViewById(R.id.lblUserEmailAddress);
        changePasswordItem = (LinearLayout) findViewById(R.id.lblChangePassword);
        supportItem = (LinearLayout) findViewById(R.id.lblSupport);
        managePayersItem = (LinearLayout) findViewById(R.id.lblManagePayers);
        printCenterItem = (LinearLayout) findViewById(R.id.lblPrintCenter);
        dashboardItem = (LinearLayout) findViewById(R.id.lblDashboard);
        inviteFriendItem=(LinearLayout)findViewById(R.id.invitesFriend);
        // The invite entry starts hidden, so its click listener only fires once something makes it
        // visible.
        inviteFriendItem.setVisibility(View.GONE);
        logOutItem = (LinearLayout) findViewById(R.id.lblLogOut);
        drawerLayout = (DrawerLayout) findViewById(R.id.rootDrawerLayoutLoad);


        // Avoid swipe-to=open
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);


        // -|User's Profile Image And Name
        navigationIcon.setImageDrawable(AppUtils.getInitialsDrawable(this, AppUtils.capitalizeWords(userAccount.getContactName())));
        // Both the initials drawable and the drawer label come from the same capitalised contact
        // name.
        userNameText.setText(AppUtils.capitalizeWords(userAccount.getContactName()));
        userEmailAddressText.setText(AppUtils.capitalizeWords(userAccount.getEmailAddress()));

        // The toolbar step views are bound here as well, so updateToolbarForPage finds them set
        // once onCreate has returned.
        bindBottomViews();
    }


    /**
     * Handles extra data on the launch intent.
     */
    private void handleLaunchIntent()
    {
        // A password reset flag on the intent holds back the dashboard until the forced dialog
        // succeeds. Otherwise the intent opens at once. The new-user dialog is checked on its own,
        // so both dialogs can open on the same launch.
        Intent intent = getIntent();
        if (intent.getBooleanExtra("isPswdReset", false))
        {
            showResetDialog(true, intent);
        }
        else
        {
            openFromIntent(intent);
        }

        final boolean isNewUser = intent.getBooleanExtra("isNewUser", false);
        if (isNewUser)
        {
            showNewUserDialog();
        }
    }

    /**
     * Logs the user out of the app.
     */
    private void logOut()
    {
        // The saved account is replaced by a reduced one that keeps only remember-me and email,
        // with sign-in marked incomplete. Every other stored field is dropped from the session.
        signOutEverywhere();
        UserAccount data = new UserAccount();
        data.setSingInComplete(false);
        data.setRememberMe(userAccount.isRememberMe());
        data.setEmailAddress(userAccount.getEmailAddress());

        com.google.gson.Gson gson = new com.google.gson.Gson();
        String response = gson.toJson(data);

        SessionStore sessionStore = new SessionStore();
        sessionStore.saveUserAccountJson(this, response);

        Intent i = new Intent(this, LoginActivity.class);
        // CLEAR_TOP closes any activities above an existing LoginActivity in the task, and
        // finish() then removes this screen as well.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    /**
     * Sets the click listeners.
     */
    private void setClickListeners()
    {
        // Wires the toolbar icons and every drawer entry. Entries that open a page or dialog close
        // the drawer first, except change password, which is closed inside showResetDialog.
        toolbarLogo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Comparing the title text keeps a tap on the logo from rebuilding the dashboard
                // when the dashboard is already on screen.
                if(!titleText.getText().toString().equalsIgnoreCase("Dashboard")) {
                    androidx.fragment.app.Fragment fragment = DeviceUtils.isTablet(MainActivity.this) ? (new DashboardFragment(MainActivity.this, MainActivity.this, null, null, null)) : (new com.pelmerex.expresstaxfilings.fragment.DashboardFragment(MainActivity.this, MainActivity.this, null, null, null));
                    show(fragment, true);
                }
            }
        });
        moreMenuIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Hide the keyboard before opening the drawer
                AppUtils.hideKeyboard(v,MainActivity.this);
                // The drawer is locked closed in bindViews, so this call and the drawer toggle
                // path are the ways it opens.
                drawerLayout.openDrawer(Gravity.END);
            }
        });
        changePasswordItem.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showResetDialog(false, null);
            }
        });

        supportItem.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v) {

                drawerLayout.closeDrawer(Gravity.END);

                Dialog dialog = new SupportDialog(MainActivity.this, MainActivity.this);
                if (DeviceUtils.isTablet(appContext)) {
                    // Tablets get the half-screen animation and phones the full-screen one,
                    // matching the two dialog sizes.
                    dialog.getWindow().getAttributes().windowAnimations = R.style.halfScreenDialogAnim;
                } else {
                    dialog.getWindow().getAttributes().windowAnimations = R.style.fullScreenDialogAnim;
                }
                dialog.show();
            }
        });

        managePayersItem.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                drawerLayout.closeDrawer(Gravity.END);
                androidx.fragment.app.Fragment fragment = new PayerListFragment(MainActivity.this, MainActivity.this);
                // false selects the backward-style animation in show, so this page slides in from
                // the left.
                show(fragment, false);
            }
        });
        printCenterItem.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                drawerLayout.closeDrawer(Gravity.END);
                // Passes the last status text received through setStatus, which may still be null
                // if no fragment has set one.
                androidx.fragment.app.Fragment fragment = new PrintCenterFragment(MainActivity.this, MainActivity.this,pageTitle);
                show(fragment, false);
            }
        });
        logOutItem.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Logs out only when the confirmation runs its start callback. The stop callback
                // does nothing.
                AppUtils.showAlertDialog(false, MainActivity.this,
                        "Are you sure you want to log off?",
                        "", true, new Lifecycle()
                        {
                            @Override
                            public void start() {
                                logOut();
                            }

                            @Override
                            public void stop() {

                            }
                        });
            }
        });
        dashboardItem.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                AppUtils.hideKeyboard(v,MainActivity.this);
                drawerLayout.closeDrawer(Gravity.END);
                androidx.fragment.app.Fragment fragment = DeviceUtils.isTablet(MainActivity.this) ? (new DashboardFragment(MainActivity.this, MainActivity.this, null, null, null)) : (new com.pelmerex.expresstaxfilings.fragment.DashboardFragment(MainActivity.this, MainActivity.this, null, null, null));
                show(fragment, true);

            }
        });
        inviteFriendItem.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                sendInvitation();
            }
        });
    }

    /**
     * Builds an App Invite intent entirely from string resources and starts it for a result with
     * inviteRequestCode. The sent invitation ids come back through onActivityResult.
     */
    private void sendInvitation()
    {
        AppInviteInvitation.IntentBuilder builder = new AppInviteInvitation.IntentBuilder(getString(R.string.invitation_title));
        builder.setMessage(getString(R.string.invitation_message));
        builder.setDeepLink(Uri.parse(getString(R.string.invitation_deep_link)));
        builder.setCustomImage(Uri.parse(getString(R.string.invitation_custom_image)));
        builder.setCallToActionText(getString(R.string.invitation_cta));
        startActivityForResult(builder.build(), inviteRequestCode);
    }

    /**
     * Shows a congratulations (new user) dialog.
     */
    private void showNewUserDialog()
    {
        // Uses the same half-screen animation as the other dialogs this class opens.
        Dialog dialog = new CongratulationsDialog(appContext);
        dialog.getWindow().getAttributes().windowAnimations = R.style.halfScreenDialogAnim;
        dialog.show();
    }


    /**
     * Gets references to the step indicator views of the toolbar.
     */
    private void bindBottomViews()
    {
        // The step strip and these indicators are the views that updateToolbarForPage toggles and
        // scrolls.
        this.toolbarScroll=(HorizontalScrollView)findViewById(R.id.toolbarHorizontalScrollView);

        this.payerBottomView = findViewById(R.id.payerBottomView);
        this.recipientBottomView = findViewById(R.id.recipientBottomView);
        this.federalBottomView = findViewById(R.id.federalBottomView);
        this.summaryBottomView = findViewById(R.id.summaryBottomView);
        this.chooseServiceBottomView = findViewById(R.id.chooseServiceBottomView);
        this.stateFilingBottomView = findViewById(R.id.stateFilingBottomView);
        this.creditCardBottomView = findViewById(R.id.creditCardBottomView);
    }

    /**
     * Displays the page view for the specified fragment, animating in a direction depending
     * on what type of navigation (forward or backward) is being done.
     */
    @Override
    public void show(androidx.fragment.app.Fragment fragment, boolean isForwardNavigation)
    {
        // Forward navigation makes the new page enter from the right while the old one exits left,
        // and backward navigation reverses both. The last two arguments are the pop animations.
        // The new fragment replaces whatever holds mainFrameContainer.
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (isForwardNavigation) {
            transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
        }
        else {
            transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_right, R.anim.exit_to_left);
        }
        transaction.replace(R.id.mainFrameContainer, fragment);
        transaction.commit();
    }

    /**
     * Stores the form type for later reads through getProgressCallback. The value is not checked.
     */
    @Override
    public void setProgressCallback(AppConstants.FormType formData)
    {
        this.formData= formData;
    }


    /**
     * A null page id changes nothing. Otherwise the toolbar is updated and the title is centred,
     * and the branches below may move it left again. On phones, the dashboard, summary and
     * choose-service pages show the menu icon; on tablets they show the logo. On both, the start,
     * manage, review and print pages show a back arrow with a left-aligned title, and every other
     * page shows the logo.
     */
    @Override
    public void setResultCallback(AppConstants.ScreenId pageName)
    {
        if(pageName != null)
        {
            updateToolbarForPage(pageName);
            titleText.setLayoutParams(createToolbarParams(true));

            if(!DeviceUtils.isTablet(this)) {
                if (pageName == AppConstants.ScreenId.DASHBOARD ||
                        pageName == AppConstants.ScreenId.SUMMARY_DETAILS ||
                        pageName == AppConstants.ScreenId.CHOOSE_SERVICE)

                {
                    toggleNavigationIcon(true);
                    drawerToggleIcon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.ic_dehaze_24dp));

                } else if (pageName == AppConstants.ScreenId.START_NEW_FORM_PAGE ||
                        pageName==AppConstants.ScreenId.MANAGE_PAYER ||
                        pageName==AppConstants.ScreenId.MANAGE_RECIPINET ||
                        pageName == AppConstants.ScreenId.REVIEW_TRANSMIT_DETAIL ||
                        pageName == AppConstants.ScreenId.PRINT_CENTER_INDEX ||
                        pageName == AppConstants.ScreenId.PRINT_CENTER_STATE_FILING ||
                        pageName == AppConstants.ScreenId.PRINT_CENTER_RECIPIENT ||
                        pageName == AppConstants.ScreenId.PRINT_CENTER_SUMMARY) {
                    toggleNavigationIcon(true);
                    drawerToggleIcon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_white_24dp));
                    titleText.setLayoutParams(createToolbarParams(false));
                } else {
                    toggleNavigationIcon(false);
                }
            }else
            {
                if (pageName == AppConstants.ScreenId.START_NEW_FORM_PAGE ||
                        pageName==AppConstants.ScreenId.MANAGE_PAYER ||
                        pageName==AppConstants.ScreenId.MANAGE_RECIPINET ||
                        pageName == AppConstants.ScreenId.REVIEW_TRANSMIT_DETAIL ||
                        pageName == AppConstants.ScreenId.PRINT_CENTER_INDEX ||
                        pageName == AppConstants.ScreenId.PRINT_CENTER_STATE_FILING ||
                        pageName == AppConstants.ScreenId.PRINT_CENTER_RECIPIENT ||
                        pageName == AppConstants.ScreenId.PRINT_CENTER_SUMMARY) {
                    toggleNavigationIcon(true);
                    drawerToggleIcon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_white_24dp));
                    titleText.setLayoutParams(createToolbarParams(false));
                } else {
                    toggleNavigationIcon(false);
                }
            }

        }
    }
    /**
     * Keeps only the text for the print center entry. The int argument is not used.
     */
    @Override
    public void setStatus(String status, int value)
    {
        pageTitle=status;
    }
    /**
     * Records the flag that isVisible returns.
     */
    @Override
    public void setEnabled(boolean value)
    {
        busy = value;
    }

    /**
     * Returns the last form type stored by setProgressCallback, or null if none was stored.
     */
    @Override
    public AppConstants.FormType getProgressCallback() {
        return formData;
    }

    /**
     * The drawer toggle icon and the toolbar logo take turns in the same place: exactly one of the
     * two is visible after each call.
     */
    public void toggleNavigationIcon(boolean show)
    {
        if(show)
        {
            drawerToggleIcon.setVisibility(View.VISIBLE);
            toolbarLogo.setVisibility(View.GONE);
        }
        else
        {
            drawerToggleIcon.setVisibility(View.GONE);
            toolbarLogo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates the progress dialog on first use and reuses it afterwards. Checking isShowing avoids
     * a second show while it is already up. reset is the call that dismisses it.
     */
    @Override
    public void hide()
    {
        if(progressDialog == null)
        {
            progressDialog = ProgressDialogFactory.create(this);
        }
        if(!progressDialog.isShowing())
        {
            progressDialog.show();
        }
    }

    /**
     * Overridden to record the timestamp of each user interaction.
     * Used to force logout after a period of inactivity.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Every dispatched touch event, moves included, refreshes the timestamp before normal
        // dispatch, so any activity on screen delays the onResume timeout.
        lastTouchTime = new Date().getTime();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Dismisses the shared progress dialog only if it has been created and is showing, so calling
     * this first or twice is a no-op.
     */
    @Override
    public void reset()
    {
        if(progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
    }

    /**
     * Returns the flag last set through setEnabled, false until then.
     */
    @Override
    public boolean isVisible()
    {
        return busy;
    }

    /**
     * Invitation results are only logged, and only when the result is OK. Every other request code
     * is wrapped in an ActivityResultEvent and posted on the default bus, so the fragment that
     * started the request can handle it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        AppLogger.debug("","onActivityResult: requestCode=" + requestCode + ", resultCode=" + resultCode);

        if (requestCode == inviteRequestCode)
        {
            if (resultCode == RESULT_OK)
            {
                // Send successful
                String[] ids = AppInviteInvitation.getInvitationIds(resultCode, data);
                // Each id returned for the sent invitations is logged on its own line.
                for (String id : ids)
                {
                    AppLogger.debug("", "onActivityResult: sent invitation " + id);
                }
            }
        }
        else
        {
            // fire event (to be handled by the fragment that started the activity)
            ActivityResultEvent event = new ActivityResultEvent(requestCode, resultCode, data);
            AppEventBus.getDefault().post(event);
        }
    }

    /**
     * super is not called, so the back key never pops fragments or closes the activity directly.
     * The activity finishes only when the exit confirmation runs its start callback.
     */
    @Override
    public void onBackPressed()
    {
        AppUtils.showAlertDialog(false, this, "Are you sure want to exit", "", true, new Lifecycle()
        {
            @Override
            public void start() {
                finish();
            }

            @Override
            public void stop() {

            }
        });
    }
    /**
     * Setup order matters. The layout is set before views are bound, the account is loaded before
     * bindViews reads it, and listeners exist before the launch intent can open pages. The Google
     * client and Firebase listener are built last, before onStart registers the listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Each create shows its first screen again (handleLaunchIntent); the fragments of a saved state are
        // not restored, as they are built with constructor arguments that a recreation cannot supply
        super.onCreate(null);
        setContentView(R.layout.activity_main);

        //  Lock screen orientation depending on whether the device is a phone or tablet

        setRequestedOrientation(DeviceUtils.isTablet(this) ?
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE :
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        // The connectivity receiver is registered only when the device id differs from this fixed
        // string. onDestroy repeats the same test so that it never unregisters a receiver that was
        // not registered.
        final String phoneIMEI = DeviceUtils.getDeviceId(appContext);

        if(!phoneIMEI.equalsIgnoreCase("000000000000000")) {
            connectivityReceiver = new ConnectivityReceiver();
            registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }

        loadUserAccount();
        bindViews();
        setClickListeners();
        handleLaunchIntent();
        // Configure Google sign-in
        GoogleSignInOptions.Builder gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        gso.requestIdToken(getString(R.string.default_web_client_id));
        gso.requestEmail();
        // enableAutoManage ties the client to this activity's lifecycle and routes connection
        // failures to onConnectionFailed.
        googleApiClient = new GoogleApiClient.Builder(this).enableAutoManage(this, this).addApi(com.google.android.gms.auth.api.Auth.GOOGLE_SIGN_IN_API, gso.build()).build();
        firebaseAuth = FirebaseAuth.getInstance();
        authStateListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(FirebaseAuth firebaseAuth)

            {

                FirebaseUser user = firebaseAuth.getCurrentUser();
                AppLogger.debug("",(user != null) ?
                        "onAuthStateChanged:signed_in:" + user.getUid() :
                        "onAuthStateChanged:signed_out");
            }

        };
        // Runs after handleLaunchIntent, so the flag is set for later readers, and clearing it in
        // storage means the next launch does not raise the reset again.
        if( userAccount != null && userAccount.isPasswordReset())
        {
            passwordResetPending = true;

            // Clear the flag in the saved account
            userAccount.setPasswordReset(false);

            com.google.gson.Gson gson = new com.google.gson.Gson();
            String response = gson.toJson(userAccount);

            SessionStore sessionStore = new SessionStore();
            sessionStore.saveUserAccountJson(appContext, response);

        }
    }
    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Reads the device id again and applies the same comparison as onCreate, so unregister
        // runs only when register did.
        final String phoneIMEI = DeviceUtils.getDeviceId(appContext);

        if(!phoneIMEI.equalsIgnoreCase("000000000000000")) {
            unregisterReceiver(connectivityReceiver);
        }

    }
    @Override
    protected void onResume()
    {
        super.onResume();

        // The activity counts as idle once more than 300000 ms have passed since the last touch.
        // For example, a last touch at t and a resume at t + 300001 ms opens the login screen,
        // while a resume at t + 299000 ms does not. A stored time of zero skips the check.
        long time = new Date().getTime();
        long elapsed = time - lastTouchTime;
        // Back to the login screen after five minutes without interaction
        if(lastTouchTime > 0 && elapsed > 300000L)
        {
            Intent i = new Intent(this, LoginActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Unlike logOut, finish() is not called here, so this activity is not finished by this
            // step.
            startActivity(i);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The null checks cover an onStart that runs before onCreate has built the auth instance
        // and listener. The listener is added here and removed in onStop, so it is attached only
        // while the activity is started.
        if (firebaseAuth != null && authStateListener != null) {
            firebaseAuth.addAuthStateListener(authStateListener);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removes exactly the listener that onStart added, so started periods never leave
        // duplicate registrations behind.
        if (firebaseAuth != null && authStateListener != null) {
            firebaseAuth.removeAuthStateListener(authStateListener);
        }
    }

    /**
     * Receives connection failures from the auto-managed Google client. Nothing is done with them
     * here.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }
}
