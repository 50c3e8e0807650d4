/*
 * Shows the postal mailing status of one filing in a dialog fragment with two tabs that fill the
 * same list view from the same loaded model. onCreateView inflates the layout, binds the views,
 * attaches the tab and close listeners, and then calls loadStatus. loadStatus asks
 * PostalFilingStatusService for the filing's status and registers callback. On success, callback
 * stores the model in the field and fills the list with the flag set to true. Later tab taps
 * rebuild the adapter from that stored field with the flag set to true or false.
 */
package com.pelmerex.expresstaxfilings.controller.controller;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.adapter.PostalStatusAdapter;
import com.pelmerex.expresstaxfilings.api.PostalFilingStatusService;
import com.pelmerex.expresstaxfilings.callbacks.FormView;
import com.pelmerex.expresstaxfilings.core.PostalFilingStatusModel;
import com.pelmerex.expresstaxfilings.utility.AppUtils;

public class PostalMailingStatusDialog extends DialogFragment {
    Context context;
    View rootView;
    ImageView closeButton;
    LinearLayout postalMailingLayout,postalMailingLogLayout,postalLayout,logLayout;
    View postalUnderLineView,logsUnderLineView;
    ListView postalMailingListView;
    private FormView progressListener;
    int filingId;
    /**
     * Assigned only by onSuccess when the service returns a non-null model. Until then, tab taps
     * pass null and populateList leaves the list untouched.
     */
    PostalFilingStatusModel model;
    private void loadStatus(int filingId){
        // The progress indicator is restored by reset in both callback outcomes.
        progressListener.hide();
        PostalFilingStatusService service = new PostalFilingStatusService();
        service.fetchPostalFilingStatus(context,filingId);
        service.setListener(callback);
    }

    /**
     * Handles the service result. Both paths reset the progress view first, and both failure cases
     * show a toast instead of changing the list.
     */
    PostalFilingStatusService.PostalFilingStatusListener callback = new PostalFilingStatusService.PostalFilingStatusListener() {
        @Override
        public void onError(int messageId, String message) {
            progressListener.reset();
            AppUtils appUtils = new AppUtils();
            // Shows the service's message when it is not empty, otherwise the generic error
            // string.
            appUtils.showToast(context, AppUtils.isNotEmpty(message) ? message : context.getString(R.string.somethingWentWrong));
        }

        @Override
        public void onSuccess(PostalFilingStatusModel model) {
            progressListener.reset();
            if(model!=null) {
                PostalMailingStatusDialog.this.model = new PostalFilingStatusModel();
                PostalMailingStatusDialog.this.model = model;
                // The initial list uses the same true flag as the postal tab, matching the tab
                // that is visible first.
                populateList(PostalMailingStatusDialog.this.model,true);
            }
            else{
                AppUtils appUtils = new AppUtils();
                appUtils.showToast(context, context.getString(R.string.somethingWentWrong));
            }

        }
    };
    /**
     * Context, progress view and filing id are stored here for onCreateView and the callback to
     * use later.
     */
    protected PostalMailingStatusDialog(Context context, FormView progressListener, int filingId) {
        this.context = context;
        this.progressListener = progressListener;
        this.filingId = filingId;
    }

    /**
     * rootView must already be inflated, so this runs after inflate in onCreateView.
     */
    private void initViews() {
        closeButton = (ImageView)rootView.findViewById(R.id.closePostalMailingStatus);
        postalMailingLayout = (LinearLayout)rootView.findViewById(R.id.postalMailingLayout);
        postalMailingLogLayout = (LinearLayout)rootView.findViewById(R.id.postalMailingLogLayout);
        postalLayout = (LinearLayout)rootView.findViewById(R.id.postalLayout);
        logLayout = (LinearLayout)rootView.findViewById(R.id.logLayout);
        postalUnderLineView = (View)rootView.findViewById(R.id.PostalUnderLineView);
        logsUnderLineView = (View)rootView.findViewById(R.id.logsUnderLineView);
        postalMailingListView = (ListView)rootView.findViewById(R.id.postalMailingInflateListView);
    }
    private void setListeners() {
        // The log tab shows the log layout and moves the underline to itself. Underlines use
        // INVISIBLE, which keeps their space so the tab row does not shift. It then repopulates
        // with the flag set to false.
        logLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              postalMailingLayout.setVisibility(View.GONE);
                postalMailingLogLayout.setVisibility(View.VISIBLE);
                postalUnderLineView.setVisibility(View.INVISIBLE);
                logsUnderLineView.setVisibility(View.VISIBLE);
                populateList(model, false);
            }
        });
        postalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postalMailingLayout.setVisibility(View.VISIBLE);
                postalMailingLogLayout.setVisibility(View.GONE);
                logsUnderLineView.setVisibility(View.INVISIBLE);
                postalUnderLineView.setVisibility(View.VISIBLE);
                populateList(model,true);

            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PostalMailingStatusDialog.this.dismiss();
            }
        });
    }

    private void populateList(PostalFilingStatusModel model,boolean isLogs){

        // model stays null until the status has been loaded
        if (model != null && model.getPostalFilingStatusList() != null && model.getPostalFilingStatusList().size() > 0) {
            // A new adapter replaces the old one each time, so switching tabs re-renders the same
            // status list with the other flag value.
            PostalStatusAdapter adapter = new PostalStatusAdapter(context, model.getPostalFilingStatusList(),isLogs);
            postalMailingListView.setAdapter(adapter);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = inflater.inflate(R.layout.dialog_postal_mailing_status, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
        initViews();
        setListeners();
        // Called last so that the list view and listeners exist before the callback can call
        // populateList.
        loadStatus(filingId);
        return rootView;
    }
}
