/*
 * Displays a payer's recipients in a RecipientListFragment, with the selected recipient's name and
 * SSN in header labels. onCreate reads the payer id from the launching intent, binds the views,
 * wires the close and navigation icons, then adds the fragment. The fragment receives this
 * activity as its FormView and recipientListener as its way back to the header. Drawer handling
 * applies only on phones; tablets skip every drawer call. Of the FormView methods only the
 * progress pair does any work, and the rest are empty or return null or false.
 */
package com.pelmerex.expresstaxfilings.controller.controller;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.callbacks.FormView;
import com.pelmerex.expresstaxfilings.utility.AnyTextView;
import com.pelmerex.expresstaxfilings.utility.AppConstants.FormType;
import com.pelmerex.expresstaxfilings.utility.AppConstants.ScreenId;
import com.pelmerex.expresstaxfilings.utility.DeviceUtils;
import com.pelmerex.expresstaxfilings.utility.widget.progress.ProgressDialogFactory;

public
class ViewRecipientFormActivity extends AppCompatActivity implements FormView {
    Context context = this;

    private AnyTextView nameView;
    private AnyTextView ssnView;
    private ImageView closeButton;
    private ImageView navigationIcon;
    DrawerLayout drawerLayout;
    private String payerId;
    private ProgressDialog progressDialog;

    /**
     * closeDrawerIfNeeded acts on the phone check alone and never reads isViewOpened.
     */
    RecipientListener recipientListener = new RecipientListener() {
        @Override
        public
        void setRecipientInfo(String name, String ssn) {
            nameView.setText(name);
            ssnView.setText(ssn);
        }

        @Override
        public
        void closeDrawerIfNeeded(boolean isViewOpened) {
            if (!DeviceUtils.isTablet(context))
                drawerLayout.closeDrawer(Gravity.START);
        }
    };

    @Override
    public
    void show(androidx.fragment.app.Fragment fragment, boolean animate) {

    }

    @Override
    public
    void setProgressCallback(FormType parent) {

    }

    @Override
    public
    FormType getProgressCallback() {
        return null;
    }

    @Override
    public
    void setResultCallback(ScreenId screenId) {

    }

    @Override
    public
    void setStatus(String status, int progress) {

    }

    @Override
    public
    void setEnabled(boolean enable) {

    }

    @Override
    public
    void hide() {
        // The dialog is created on first use and then reused; the isShowing checks keep repeated
        // calls from showing it twice or dismissing a hidden one.
        if (null == progressDialog)
            progressDialog = ProgressDialogFactory.create(context);
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    @Override
    public
    void reset() {
        if (null != progressDialog && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public
    boolean isVisible() {
        // Always reports false, regardless of the activity's state.
        return false;
    }

    @Override
    public
    void onCreate(Bundle savedInstanceState) {
        // The recipient list is added again below; the fragments of a saved state are not restored, as they
        // are built with constructor arguments that a recreation cannot supply
        super.onCreate(null);
        // The launching intent must carry extras, because getExtras() is dereferenced directly;
        // payerId is null when the PayerId key is absent.
        setContentView(R.layout.activity_view_recipient_form);

        /**
         * Adjusting screen orientation according to the screen specifications
         */
        setRequestedOrientation(DeviceUtils.isTablet(context) ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        /**
         * Obtaining the payer identifier
         */
        payerId = getIntent().getExtras().getString("PayerId");

        /**
         * Identifying the views
         */
        bindViews();

        /**
         * Setting click listeners
         */
        setupClickListeners();

        /**
         * Adding the recipient list fragment
         */
        loadRecipientList();
    }

    private
    void loadRecipientList() {
        // Built with the payerId read in onCreate, so this must run after that read.
        RecipientListFragment payerItemList = new RecipientListFragment(context, this, payerId, recipientListener);
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.viewRecipientFormListContainer, payerItemList);
        transaction.commit();
    }

    private
    void bindViews() {
        nameView = (AnyTextView) findViewById(R.id.lblRecipientViewdName);
        ssnView = (AnyTextView) findViewById(R.id.lblRecipientViewdSSN);

        closeButton = (ImageView) findViewById(R.id.imgCloseViewRecipient);
        navigationIcon = (ImageView) findViewById(R.id.leftNavigationIcon);
        drawerLayout = (DrawerLayout) findViewById(R.id.recipientDrawerLayout);

        // Runs only on phones; on tablets the drawer keeps the layout's initial state.
        if (!DeviceUtils.isTablet(context))
            drawerLayout.closeDrawer(Gravity.START);
    }

    private
    void setupClickListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public
            void onClick(View v) {
                finish();
            }
        });

        navigationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public
            void onClick(View view) {
                // On tablets the navigation icon has no effect.
                if (!DeviceUtils.isTablet(context))
                    if (drawerLayout.isDrawerOpen(Gravity.START))
                        drawerLayout.closeDrawer(Gravity.START);
                    else drawerLayout.openDrawer(Gravity.START);
            }
        });
    }

    /**
     * Contract used by RecipientListFragment to fill this activity's header labels and to request
     * the drawer handling.
     */
    interface RecipientListener {
        public
        void setRecipientInfo(String name, String ssn);

        public
        void closeDrawerIfNeeded(boolean isViewOpened);
    }

}
