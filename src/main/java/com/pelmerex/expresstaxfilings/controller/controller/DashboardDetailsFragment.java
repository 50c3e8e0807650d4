/*
 * Shows one payer's 1099 returns on the dashboard, split into submitted and unsubmitted groups,
 * and lets the user open each group's recipients, print, download a 1096 summary, check filing
 * status or start new work. onCreateView reads the user account from the session, binds views from
 * both this fragment's layout and the host activity's layout, wires listeners, then requests the
 * payer's form list. When that list arrives, refreshFormLists stores the two groups in
 * submittedReturns and unpaidReturns and picks a tab; each tab rebuilds one row per return in
 * formListContainer. Tapping a row's details puts an adapter over that return's recipients into a
 * list inside a bottom sheet, and the adapters report row actions back through detailListener and
 * visibilityListener. Each network request is bracketed by navigator.hide() before it is sent and
 * navigator.reset() in its callbacks.
 */
package com.pelmerex.expresstaxfilings.controller.controller;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.fragment.ChooseServiceFragment;
import com.pelmerex.expresstaxfilings.core.APIPrintForms;
import com.pelmerex.expresstaxfilings.core.Dashboard1099FormListModel;
import com.pelmerex.expresstaxfilings.core.FederalFilingStatusModel;
import com.pelmerex.expresstaxfilings.core.PayerListModel;
import com.pelmerex.expresstaxfilings.core.RecipientListModel;
import com.pelmerex.expresstaxfilings.core.UserAccount;
import com.pelmerex.expresstaxfilings.api.DashboardFormListApi;
import com.pelmerex.expresstaxfilings.api.FederalFilingStatusService;
import com.pelmerex.expresstaxfilings.api.Form1096Downloader;
import com.pelmerex.expresstaxfilings.api.PrintFormsSendRequest;
import com.pelmerex.expresstaxfilings.api.ReturnDeleteRequest;
import com.pelmerex.expresstaxfilings.adapter.SubmittedFormListAdapter;
import com.pelmerex.expresstaxfilings.adapter.UnsubmittedFormListAdapter;
import com.pelmerex.expresstaxfilings.callbacks.FormView;
import com.pelmerex.expresstaxfilings.utility.AnyTextView;
import com.pelmerex.expresstaxfilings.utility.AppConstants;
import com.pelmerex.expresstaxfilings.utility.AppConstants.FormType;
import com.pelmerex.expresstaxfilings.utility.AppConstants.ScreenId;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.DeviceUtils;
import com.pelmerex.expresstaxfilings.utility.ErrorReporter;
import com.pelmerex.expresstaxfilings.utility.SessionStore;
import com.pelmerex.expresstaxfilings.utility.widget.floatingactionbutton.FloatingActionsMenu;

import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Vector;

/*
* Class Name :- DashboardDetailsFragment
* Description :- In this class we display list details for 1099 form (forms which are submitted or unsubmitted )
* */
public class DashboardDetailsFragment extends androidx.fragment.app.Fragment {

    /*
     * Variable Declaration
     * */
    UserAccount userAccount;
    /**
     * Detail header from the host activity's layout, shown only while the unsubmitted tab is
     * active (see setSubmittedMode).
     */
    private LinearLayout unsubmittedDetailHeader;
    /**
     * Index into submittedReturns of the row whose details were opened most recently; it starts at
     * 0 and the federal and postal status labels read it.
     */
    private int selectedIndex = 0;

    /*
    * Interface Class
    * */
    public interface ListVisibilityListener {
        void onListVisibilityChanged(boolean isListVisible);
    }

    /**
     * Row actions raised by the submitted and unsubmitted adapters. Both get the same
     * detailListener instance.
     */
    public interface DashboardDetailsListener {
        void onStateSelected(int stateCode);

        void onPostalStatusRequested(int returnHeaderId, int totalRecipients);

        void onRecipientSelected(Dashboard1099FormListModel.UnPaidReturnList.RecipientList recipient);

        void onFederalStatusRequested(int returnHeaderId);
    }


    /**
     * Passed in by the caller and used for inflation, dialogs and several casts to Activity, so it
     * must be an Activity for those paths to work.
     */
    private Context context;
    /**
     * Receives onPayerSelected(payer) after a return delete succeeds, which asks the host to show
     * this payer again.
     */
    private DashboardPayerListFragment.OnPayerSelectedListener callback;
    /**
     * Screen navigator. Every request below calls hide() before sending and reset() in both its
     * success and error callbacks, and show() pushes the next fragment.
     */
    private FormView navigator;


    /**
     * Payer whose returns are listed. Its id keys every request, and its name, TIN and address
     * fill the header.
     */
    private PayerListModel payer;
    private View rootView;
    private AnyTextView formTitleLabel;
    private AnyTextView startNewFormButton;
    private ListView formListView;
    private LinearLayout formListRoot;
    private LinearLayout fabOverlay;
    private FloatingActionsMenu fabMenu;
    private com.pelmerex.expresstaxfilings.utility.widget.floatingactionbutton.FloatingActionButton addPayerFab;
    private com.pelmerex.expresstaxfilings.utility.widget.floatingactionbutton.FloatingActionButton startNewFormFab;
    private View unsubmittedUnderline;
    private View submittedUnderline;

    private LinearLayout unsubmittedTab;
    private LinearLayout submittedTab;
    private AnyTextView payerNameLabel;
    private AnyTextView payerAddressLabel;
    private LinearLayout unsubmittedHeaderLayout;
    private AnyTextView emptyDetailsLabel;
    private ImageView unsubmitClearButton;
    private ImageView submitClearButton;
    private EditText unsubmitSearch;
    private EditText submitSearch;
    /**
     * Behaviour attached to the activity's dashboardBottomView, which holds the recipient list; it
     * is driven only through setBottomSheetVisible and the state callback in bindViews.
     */
    private BottomSheetBehavior bottomSheet;
    private View bottomView;
    private ImageView closeBottomButton;
    private LinearLayout submittedDetailHeader;
    private AnyTextView federalStatusLabel;
    private AnyTextView postalStatusLabel;
    private SubmittedFormListAdapter submittedAdapter;
    private UnsubmittedFormListAdapter unsubmittedAdapter;
    private LinearLayout dashboardOverlay;
    private LinearLayout formListContainer;
    private LinearLayout toggleSwitchLayout;
    private LinearLayout newFormHintLayout;
    /**
     * Unsubmitted returns taken from dashboardModel. Each successful load resets this to an empty
     * vector before refreshFormLists fills it.
     */
    private Vector<Dashboard1099FormListModel.UnPaidReturnList> unpaidReturns;
    /**
     * Submitted returns taken from dashboardModel. selectedIndex and the submitted rows' listeners
     * index into this vector.
     */
    private Vector<Dashboard1099FormListModel.SubmittedReturnList> submittedReturns;
    /**
     * Last form list received from the server, or an empty model if the server sent null.
     */
    private Dashboard1099FormListModel dashboardModel;
    private AnyTextView checkoutButton;

    /**
     * Only stores the collaborators. Views, the user account and the form list are set up later,
     * in onCreateView.
     */
    public DashboardDetailsFragment(Context context, FormView navigator, PayerListModel payer, DashboardPayerListFragment.OnPayerSelectedListener callback) {
        this.context = context;
        this.callback = callback;
        this.navigator = navigator;
        this.payer = payer;
    }

    /**
     * Handles the actions that recipient rows raise inside the bottom sheet. Each handler closes
     * the sheet or hides the navigator before it moves on to a request or a new screen.
     */
    DashboardDetailsListener detailListener = new DashboardDetailsListener() {
        @Override
        public void onStateSelected(int stateCode) {

            if (AppUtils.isNotEmpty(String.valueOf(stateCode))) {
                setBottomSheetVisible(false);
                navigator.hide();
                // The state code goes into the returns-id slot of the print payload, with the
                // ONE_UP format name; the PDF path comes back through printListener.
                printForms(payer.getPayerId(), String.valueOf(stateCode), "ONE_UP");
            } else {
                AppUtils.showAlertDialog(true, context, "Please Select any one state to print", "", false, null);
            }
        }

        @Override
        public void onPostalStatusRequested(int returnHeaderId, int totalRecipients) {
            navigator.hide();
            // The dialog is built for one return header and gets the FormType that
            // AppConstants.getFormType maps totalRecipients to.
            FederalFormDialogFragment tDialogFragment = new FederalFormDialogFragment(context, navigator, returnHeaderId, AppConstants.getFormType(totalRecipients));
            tDialogFragment.show(getFragmentManager(), "From DashboardDetailsFragment");
        }

        @Override
        public void onRecipientSelected(Dashboard1099FormListModel.UnPaidReturnList.RecipientList recipient) {
            setBottomSheetVisible(false);
            RecipientListModel recipientListModel = new RecipientListModel();
            recipientListModel.setPayerId(recipient.getPayerId());
            recipientListModel.setRecipientId(recipient.getRecipientId());
            recipientListModel.setRecipientName(recipient.getRecipientName());
            recipientListModel.setRecipientName2(recipient.getRecipientName2());
            recipientListModel.setRecipientSSN(recipient.getRecipientSSN());
            // Each branch first sets the navigator's progress callback to the same form type as
            // the screen it opens. A form id that matches none of the six types only closes the
            // sheet.
            if (AppConstants.getFormType(recipient.getFormId()) == FormType._1099_MISC) {
                navigator.setProgressCallback(FormType._1099_MISC);
                navigator.show(new Form1099MISCFragment(context, navigator, payer, recipientListModel, recipient.getReturnId()), true);
            } else if (AppConstants.getFormType(recipient.getFormId()) == FormType._1099_INT) {
                navigator.setProgressCallback(FormType._1099_INT);
                navigator.show(new Form1099IntFederalFragment(context, navigator, payer, recipientListModel, recipient.getReturnId()), true);
            } else if (AppConstants.getFormType(recipient.getFormId()) == FormType._1099_DIV) {
                navigator.setProgressCallback(FormType._1099_DIV);
                navigator.show(new Form1099DivFederalFragment(context, navigator, payer, recipientListModel, recipient.getReturnId()), true);
            } else if (AppConstants.getFormType(recipient.getFormId()) == FormType._1099_R) {
                navigator.setProgressCallback(FormType._1099_R);
                navigator.show(new AddFederalDetail1099RFragment(context, navigator, payer, recipientListModel, recipient.getReturnId()), true);
            } else if (AppConstants.getFormType(recipient.getFormId()) == FormType._1099_B) {
                navigator.setProgressCallback(FormType._1099_B);
                navigator.show(new FederalDetail1099BFragment(context, navigator, payer, recipientListModel, recipient.getReturnId()), true);
            }
            else if (AppConstants.getFormType(recipient.getFormId()) == FormType._1099_S) {
                navigator.setProgressCallback(FormType._1099_S);
                navigator.show(new Federal1099SDetailFragment(context, navigator, payer, recipientListModel, recipient.getReturnId()), true);
            }
        }

        @Override
        public void onFederalStatusRequested(int returnId) {
            setBottomSheetVisible(false);
            navigator.hide();
            // Sends a ReturnDeleteRequest for the given id. When it succeeds,
            // federalStatusListener makes the host re-select this payer, which reloads the lists.
            ReturnDeleteRequest returnDelete = new ReturnDeleteRequest();
            returnDelete.setListener(federalStatusListener);
            returnDelete.deleteReturn(context, returnId);
        }
    };

    /**
     * Result of printForms. A non-null file path opens a PDF preview; on error or a missing path
     * the navigator is reset and nothing else is shown.
     */
    PrintFormsSendRequest.PrintFormsCallback printListener = new PrintFormsSendRequest.PrintFormsCallback() {
        @Override
        public void onSuccess(APIPrintForms printForms) {
            navigator.reset();
            if (printForms != null && printForms.getFilePath() != null) {
                // open pdf
                PdfPreviewDialog previewDialog = new PdfPreviewDialog(context, printForms.getFilePath());
                previewDialog.show();
            }
        }

        @Override
        public void onError(String errorMessage) {
            navigator.reset();
        }
    };

    /**
     * Result of the 1096 summary download started from an unsubmitted row. A non-empty path opens
     * the preview, and an empty path shows an alert instead.
     */
    Form1096Downloader.Form1096Listener summaryListener = new Form1096Downloader.Form1096Listener() {
        @Override
        public void onError(int errorCode, String errorMessage) {
            navigator.reset();
        }

        @Override
        public void onSuccess(String filePath) {
            navigator.reset();
            if (AppUtils.isNotEmpty(filePath)) {
                PdfPreviewDialog previewDialog = new PdfPreviewDialog(context, filePath);
                previewDialog.show();
            } else {
                AppUtils.showAlertDialog(true, context, "Can't open your file", "", false, null);
            }
        }
    };

    /**
     * Result of fetchFilingStatus. On success the status dialog is built from the returned model.
     */
    FederalFilingStatusService.FederalFilingStatusListener filingStatusListener = new FederalFilingStatusService.FederalFilingStatusListener() {
        @Override
        public void onError(int errorCode, String errorMessage) {
            navigator.reset();
        }

        @Override
        public void onSuccess(FederalFilingStatusModel filingStatus) {
            navigator.reset();
            showFederalFilingStatus(filingStatus);
        }
    };

    /**
     * Given to both adapters. true shows the recipient list and hides the empty label, and false
     * does the reverse.
     */
    ListVisibilityListener visibilityListener = new ListVisibilityListener() {
        @Override
        public void onListVisibilityChanged(boolean isListVisible) {
            if (isListVisible) {
                formListView.setVisibility(View.VISIBLE);
                emptyDetailsLabel.setVisibility(View.GONE);
            } else {
                formListView.setVisibility(View.GONE);
                emptyDetailsLabel.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Callback for the delete sent by onFederalStatusRequested. Success hands the same payer back
     * to the host so it can refresh. Failure only resets the navigator.
     */
    ReturnDeleteRequest.ReturnDeleteCallback federalStatusListener = new ReturnDeleteRequest.ReturnDeleteCallback() {
        @Override
        public void onSuccess() {
            navigator.reset();
            callback.onPayerSelected(payer);
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            navigator.reset();
        }
    };

    // build APIPrintForms model
    private APIPrintForms buildPrintForms(String payerId, String allIndicator, String formatType){

        APIPrintForms printForms = new APIPrintForms();
        printForms.setUserId(userAccount.getUserId());
        printForms.setPayerId(payerId);
        printForms.setTaxYear(userAccount.getTaxYear());
        printForms.setReturnsId(allIndicator);
        printForms.setState1099List(null);
        printForms.setAPIFormatName(formatType);

        printForms.setMisc(true);
        printForms.setPaidReturnList(null);

        return printForms;
    }

    /**
     * Builds a non-cancelable dialog with two tabs, filing status and log, and shows it at once.
     * It reads getFederalFilingStatus() and getFederalFilingStatusLog() without null checks, so
     * the model must carry both.
     */
    private void showFederalFilingStatus(FederalFilingStatusModel filingStatus) {
        final Dialog dialog = new Dialog(context);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_federal_filing_status);
        // Phones get a full-width window. Tablets keep the dialog's default size.
        if (!DeviceUtils.isTablet(context)) {
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        final LinearLayout federalFilingLayout = (LinearLayout) dialog.findViewById(R.id.federalFilingLayout);
        final LinearLayout federalLogLayout = (LinearLayout) dialog.findViewById(R.id.federalLogLayout);
        LinearLayout federalLayout = (LinearLayout) dialog.findViewById(R.id.federalLayout);
        LinearLayout logLayout = (LinearLayout) dialog.findViewById(R.id.logLayout);
        final View federalUnderLine = dialog.findViewById(R.id.FederalUnderLineView);
        final View logsUnderLine = dialog.findViewById(R.id.logsUnderLineView);
        ImageView closeFederalFilingDialog = (ImageView) dialog.findViewById(R.id.closeFederalFilingStatus);
        TextView payerDetails = (AnyTextView) dialog.findViewById(R.id.PayerDetails);
        TextView filingStatus1 = (AnyTextView) dialog.findViewById(R.id.lblFederalFilingStatus);
        TextView batchNumber = (AnyTextView) dialog.findViewById(R.id.lblFederalFilingBatch);
        TextView orderNumber = (AnyTextView) dialog.findViewById(R.id.lblFederalFilingOrderNumber);
        TextView logStatus = (AnyTextView) dialog.findViewById(R.id.lblLogStatus);
        TextView logDateTime = (AnyTextView) dialog.findViewById(R.id.lblLogDateTime);
        // Both tabs show the same message, derived from the status id and the init-status flag.
        filingStatus1.setText(AppConstants.getFederalStatusMessage(filingStatus.getFederalFilingStatus().getFilingStatusId(), filingStatus.getFederalFilingStatus().isReturnInInitStatus()));
        logStatus.setText(AppConstants.getFederalStatusMessage(filingStatus.getFederalFilingStatus().getFilingStatusId(), filingStatus.getFederalFilingStatus().isReturnInInitStatus()));

        // A null batch number is shown as "-".
        if (filingStatus.getFederalFilingStatus().getBatchNumber() != null) {
            batchNumber.setText(filingStatus.getFederalFilingStatus().getBatchNumber());
        } else {
            batchNumber.setText("-");
        }
        orderNumber.setText(filingStatus.getFederalFilingStatus().getOrderIdFormated());

        // Every pass writes to the same label, so the label ends up with the last log entry's
        // formatted time, or "-" if that entry has none. An empty log leaves the label as
        // inflated.
        for (int i = 0; i < filingStatus.getFederalFilingStatusLog().size(); i++) {
            if (filingStatus.getFederalFilingStatusLog().get(i).getUpdateTimeStamp() != null) {
                logDateTime.setText(AppUtils.formatDateTime(filingStatus.getFederalFilingStatusLog().get(i).getUpdateTimeStamp(), true));

            } else {
                logDateTime.setText("-");
            }
        }

        // With a second name, the TIN is left out: "A" and "B" give "A B". Without one, the TIN is
        // added: "A", EIN, "12-3456789" gives "A (EIN: 12-3456789)".
        payerDetails.setText(payer.getPayerName2() != null ? payer.getPayerName() + " " + payer.getPayerName2() : payer.getPayerName() + " (" + ((payer.getIsPayersEIN() ? "EIN: " : "SSN: ") + payer.getPayerFINorSSN()) + ")");

        // Selecting the filing tab shows its layout and underline and hides the log's. The log tab
        // below does the mirror image.
        federalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                federalFilingLayout.setVisibility(View.VISIBLE);
                federalLogLayout.setVisibility(View.GONE);
                federalUnderLine.setVisibility(View.VISIBLE);
                logsUnderLine.setVisibility(View.INVISIBLE);
            }
        });
        logLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                federalFilingLayout.setVisibility(View.GONE);
                federalLogLayout.setVisibility(View.VISIBLE);
                federalUnderLine.setVisibility(View.INVISIBLE);
                logsUnderLine.setVisibility(View.VISIBLE);
            }
        });
        // The close icon is the only way to dismiss, since setCancelable(false) blocks the back
        // key.
        closeFederalFilingDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /* send request for printing forms */
    private void printForms(String payerId, String allIndicator, String apiFormatName){
        APIPrintForms printForms = new APIPrintForms();
        printForms = buildPrintForms(payerId, allIndicator, apiFormatName);
        navigator.hide();
        PrintFormsSendRequest printFormsSendRequest = new PrintFormsSendRequest();
        printFormsSendRequest.sendRecipientsForms(context, printForms);
        printFormsSendRequest.setListener(printListener);
    }

    /**
     * Requests the federal filing status of one return header. filingStatusListener resets the
     * navigator and, on success, opens the status dialog.
     */
    private void fetchFilingStatus(int returnId) {
        navigator.hide();
        FederalFilingStatusService requestService = new FederalFilingStatusService();
        requestService.fetchFederalFilingStatus(context, returnId);
        requestService.setListener(filingStatusListener);
    }

    /**
     * Requests every form id known to AppConstants for this user and payer. On error only the
     * navigator is reset, so the lists on screen stay as they were.
     */
    private void loadDashboardModel() {
        navigator.hide();
        DashboardFormListApi apiService = new DashboardFormListApi();
        apiService.requestDashboardFormList(context, userAccount.getUserId(), payer.getPayerId(), AppConstants.getFormIds());
        apiService.setListener(new DashboardFormListApi.DashboardFormListListener() {
            @Override
            public void onError(int code, String message) {
                navigator.reset();
            }

            @Override
            public void onSuccess(Dashboard1099FormListModel list) {
                // Both vectors are reset because refreshFormLists only overwrites a group when the
                // new model has a non-empty list. Without the reset, a group emptied on the server
                // would keep showing its old rows.
                dashboardModel = new Dashboard1099FormListModel();
                submittedReturns = new Vector<>();
                unpaidReturns = new Vector<>();
                if (list != null) {
                    dashboardModel = list;
                }
                refreshFormLists();

            }
        });
    }

    /**
     * Replaces userAccount with the account parsed by Gson from the JSON that SessionStore holds
     * for this context.
     */
    private void loadUserAccount() {
        SessionStore sessionStore = new SessionStore();
        userAccount = new UserAccount();
        com.google.gson.Gson gson = new com.google.gson.Gson();
        userAccount = gson.fromJson(sessionStore.getUserAccountJson(context), UserAccount.class);
    }

    // set mode view
    private void setSubmittedMode(boolean isSubmittedMode) {
        formListContainer.removeAllViews();
        if (isSubmittedMode) {
            unsubmittedHeaderLayout.setVisibility(View.GONE);
            checkoutButton.setVisibility(View.GONE);
            unsubmittedDetailHeader.setVisibility(View.GONE);

            submittedDetailHeader.setVisibility(View.VISIBLE);
        } else {
            unsubmittedHeaderLayout.setVisibility(View.VISIBLE);
            checkoutButton.setVisibility(View.VISIBLE);
            unsubmittedDetailHeader.setVisibility(View.VISIBLE);

            submittedDetailHeader.setVisibility(View.GONE);
        }
    }

    // close fab menu if its open
    private void closeFabMenu() {
        fabMenu.collapse();
    }

    /**
     * Showing makes the shared overlay and the sheet visible, sets a 100 px peek and expands.
     * Hiding sets the peek to 0 and collapses, and the state callback in bindViews then hides the
     * overlay and the sheet view.
     */
    private void setBottomSheetVisible(boolean isVisible) {
        if (isVisible) {
            dashboardOverlay.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.VISIBLE);
            bottomSheet.setPeekHeight(100);
            bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            bottomSheet.setPeekHeight(0);
            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    /**
     * Views from rootView belong to this fragment. Views from getActivity() live in the host
     * layout, so that layout must contain each of those ids. The payer header is filled here, from
     * the payer given to the constructor.
     */
    private void bindViews() {
        startNewFormButton = (AnyTextView) rootView.findViewById(R.id.btnStartNewForm);
        formTitleLabel = (AnyTextView) rootView.findViewById(R.id.lblFormTitle);
        fabOverlay = (LinearLayout) rootView.findViewById(R.id.fabOverlayLayout);
        // The overlay belongs to the activity and is shown only while the bottom sheet is open.
        dashboardOverlay = (LinearLayout) getActivity().findViewById(R.id.dashboardOverlay);
        newFormHintLayout = (LinearLayout) rootView.findViewById(R.id.newFormHintLayout);

        fabMenu = (FloatingActionsMenu) rootView.findViewById(R.id.dashboardFabMenu);
        addPayerFab = (com.pelmerex.expresstaxfilings.utility.widget.floatingactionbutton.FloatingActionButton) rootView.findViewById(R.id.fabAddPayer);
        startNewFormFab = (com.pelmerex.expresstaxfilings.utility.widget.floatingactionbutton.FloatingActionButton) rootView.findViewById(R.id.fabStartNewForm);
        unsubmittedUnderline = rootView.findViewById(R.id.unsubmittedFormUnderLine);
        submittedUnderline = rootView.findViewById(R.id.submittedFormUnderLine);

        toggleSwitchLayout = (LinearLayout) rootView.findViewById(R.id.dashboardCustomToggleSwitchLayout);
        unsubmittedTab = (LinearLayout) rootView.findViewById(R.id.btnShowUnsubmittedForms);
        submittedTab = (LinearLayout) rootView.findViewById(R.id.btnShowSubmittedForms);
        emptyDetailsLabel = (AnyTextView) getActivity().findViewById(R.id.lblEmptyFormDetails);
        unsubmitClearButton = (ImageView) getActivity().findViewById(R.id.btnUnSubmitFormClear);
        // Both clear buttons start hidden. The search watchers show them once there is text.
        unsubmitClearButton.setVisibility(View.GONE);
        ImageView payerNameIcon = (ImageView) rootView.findViewById(R.id.payerNameIcon);

        submitClearButton = (ImageView) getActivity().findViewById(R.id.btnSubmitFormClear);
        submitClearButton.setVisibility(View.GONE);

        closeBottomButton = (ImageView) getActivity().findViewById(R.id.closeBottomView);
        unsubmitSearch = (EditText) getActivity().findViewById(R.id.etUnSubmitFormSearch);
        submitSearch = (EditText) getActivity().findViewById(R.id.etSubmitFormSearch);
        formListView = (ListView) getActivity().findViewById(R.id.formDetailsListView);

        unsubmittedDetailHeader = (LinearLayout) getActivity().findViewById(R.id.unSubmittedFormListDetailHeaderLayout);
        unsubmittedHeaderLayout = (LinearLayout) rootView.findViewById(R.id.unSubmittedFormListHeaderLayout);
        submittedDetailHeader = (LinearLayout) getActivity().findViewById(R.id.submittedFormListDetailHeaderLayout);
        formListContainer = (LinearLayout) rootView.findViewById(R.id.submittedUnsubmittedFormListContainer);

        formListRoot = (LinearLayout) rootView.findViewById(R.id.dashboardFormListRootLayout);
        payerNameLabel = (AnyTextView) rootView.findViewById(R.id.lblPayerName);
        federalStatusLabel = (AnyTextView) getActivity().findViewById(R.id.lblFederalFilingStatus);
        postalStatusLabel = (AnyTextView) getActivity().findViewById(R.id.lblPostalFilingStatus);
        // OR-ing the flag keeps the label's existing paint flags and adds an underline.
        postalStatusLabel.setPaintFlags(postalStatusLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        federalStatusLabel.setPaintFlags(federalStatusLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        payerAddressLabel = (AnyTextView) rootView.findViewById(R.id.lblPayerAddress);
        checkoutButton = (AnyTextView) rootView.findViewById(R.id.btnContineuCheckOut);

        // The sheet view starts hidden. BottomSheetBehavior.from throws unless the view's layout
        // params carry a BottomSheetBehavior, so the host layout must set one.
        bottomView = getActivity().findViewById(R.id.dashboardBottomView);
        bottomView.setVisibility(View.GONE);
        bottomSheet = BottomSheetBehavior.from(bottomView);
        bottomSheet.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View sheet, float slideOffset) {
            }

            @Override
            public void onStateChanged(View sheet, int newState) {
                // Hiding happens only once the collapsed state is reached, whether it got there by
                // a drag or by setBottomSheetVisible(false).
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheet.setPeekHeight(0);
                    dashboardOverlay.setVisibility(View.GONE);
                    bottomView.setVisibility(View.GONE);
                }
            }
        });

        //Default mode
        bottomSheet.setPeekHeight(0);
        // Name "A" with second name "B" gives "A B". With an EIN of "12-3456789", the suffix is "
        // (EIN: 12-3456789)", appended below in the textColor colour.
        String payerName = payer.getPayerName2() != null ? payer.getPayerName() + " " + payer.getPayerName2() : payer.getPayerName();
        String payerTin = (payer.getIsPayersEIN() ? " (EIN: " : " (SSN: ") + payer.getPayerFINorSSN() + ")";
        payerNameLabel.setText(AppUtils.capitalizeWords(payerName));
        payerNameLabel.append(AppUtils.colorText(payerTin, androidx.core.content.ContextCompat.getColor(context, R.color.textColor)));
        // Foreign addresses use the country name and domestic ones the state name in the fourth
        // slot. The other fields are the same in both cases.
        payerAddressLabel.setText(AppUtils.formatAddress(
                payer.isForeignAddress() ? payer.getPayerAddress1() : payer.getPayerAddress1(),
                payer.isForeignAddress() ? payer.getPayerAddress2() : payer.getPayerAddress2(),
                payer.isForeignAddress() ? payer.getPayerCity() : payer.getPayerCity(),
                payer.isForeignAddress() ? AppUtils.getCountryName(payer.getPayerCountryId()) : AppUtils.getStateName(payer.getPayerStateId()),
                payer.getPayerZipCode()
        ));

        // The icon is drawn from the initials of the payer's first name only.
        payerNameIcon.setImageDrawable(AppUtils.getInitialsDrawable(context, payer.getPayerName()));


        // A clickable overlay consumes the taps that land on it, so they do not reach the views
        // beneath while the sheet is open.
        dashboardOverlay.setClickable(true);
    }


    /**
     * Opens the print center for this payer. It is reached from the popup menu of a submitted row.
     */
    private void openPrintCenter(){
        navigator.show(new PrintCenterFragment(context, navigator, payer.getPayerId()), false);
    }

    /**
     * Wires every control found in bindViews, so it must run after bindViews and before any data
     * arrives.
     */
    private void bindListeners() {
        startNewFormButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigator.show(new StartNewFormFragment(context, navigator, userAccount.getUserId(), payer.getPayerId(), true), true);
            }
        });
        // On a press, the list asks its parent not to intercept, so it can scroll inside a
        // scrolling parent. On release it gives interception back. Every event is then handed to
        // the list, and the listener reports it as consumed.
        formListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Disallow ScrollView to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;

                    case MotionEvent.ACTION_UP:
                        // Allow ScrollView to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Handle ListView touch events.
                v.onTouchEvent(event);
                return true;
            }
        });

        // The overlay follows the menu, visible while it is expanded, and a tap on it collapses
        // the menu again.
        fabMenu.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnMenuUpdateListener() {
            @Override
            public void onMenuCollapsed() {
                fabOverlay.setVisibility(View.GONE);
            }

            @Override
            public void onMenuExpanded() {
                fabOverlay.setVisibility(View.VISIBLE);
            }
        });

        addPayerFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFabMenu();
                // The add-payer screen gets a blank payer id, recipient id 0 and the DASHBOARD
                // screen id.
                PayerListModel payerListModel = new PayerListModel();
                RecipientListModel recipientListModel = new RecipientListModel();
                payerListModel.setPayerId("");
                recipientListModel.setPayerId("");
                recipientListModel.setRecipientId(0);
                navigator.show(new AddPayerFragment(context, navigator, false, payerListModel, recipientListModel, 0, ScreenId.DASHBOARD, false), false);
            }
        });
        startNewFormFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFabMenu();
                navigator.show(new StartNewFormFragment(context, navigator, userAccount.getUserId(), payer.getPayerId(), true), true);
            }
        });

        fabOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFabMenu();
            }
        });

        postalStatusLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs at least one submitted return with recipients. The dialog is then opened
                // for the first recipient's return header in the return at selectedIndex.
                if (submittedReturns != null && submittedReturns.size() > 0 && submittedReturns.get(0).getRecipientList() != null && submittedReturns.get(0).getRecipientList().size() > 0) {
                    FragmentManager fragmentManager = ((Activity) context).getFragmentManager();
                    PostalMailingStatusDialog pdfConverterDialog = new PostalMailingStatusDialog(context, navigator, submittedReturns.get(selectedIndex).getRecipientList().get(0).getReturnHeaderId());
                    pdfConverterDialog.show(fragmentManager, "postalMailingStatusFragment");
                }
            }
        });
        federalStatusLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedIndex is checked against the vector's size and the return's recipient
                // list must be non-empty. Only then is the status of the first recipient's return
                // header fetched.
                if (submittedReturns != null && submittedReturns.size() > selectedIndex && submittedReturns.get(selectedIndex).getRecipientList() != null && submittedReturns.get(selectedIndex).getRecipientList().size() > 0) {
                    fetchFilingStatus(submittedReturns.get(selectedIndex).getRecipientList().get(0).getReturnHeaderId());
                }
            }
        });

        closeBottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before closing, so it does not stay over the dashboard
                // after a search in the sheet.
                AppUtils.hideKeyboard(v, context);
                setBottomSheetVisible(false);
            }
        });


        checkoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecipientListModel recipientListModel = new RecipientListModel();
                recipientListModel.setPayerId("");
                recipientListModel.setRecipientId(0);
                // Tablets go to package selection and phones to service selection. Both get this
                // payer and a blank recipient with id 0.
                if (DeviceUtils.isTablet(context)) {
                    navigator.show(new ChoosePackageFragment(context, navigator, payer, recipientListModel), true);
                } else {
                    navigator.show(new ChooseServiceFragment(context, navigator, payer, recipientListModel), true);
                }
            }
        });

        unsubmittedTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUnsubmittedForms();
            }
        });

        submittedTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSubmittedForms();

            }
        });


        unsubmitClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher below, which restores the unfiltered list.
                unsubmitSearch.setText("");
                unsubmitClearButton.setVisibility(View.GONE);

            }
        });

        unsubmitSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while the search box has text.
                unsubmitClearButton.setVisibility(AppUtils.isNotEmpty(unsubmitSearch.getText().toString()) ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Filtering needs both loaded data and an adapter, and the adapter only exists
                    // after a row's details were opened. Before that, typing has no effect on the
                    // list.
                    if (unpaidReturns != null && unpaidReturns.size() > 0 && unsubmittedAdapter != null) {
                        // An empty query restores the full recipient list. Any other query is
                        // lower-cased with the default locale and passed to the adapter's filter.
                        if (s.length() < 1) {
                            unsubmittedAdapter.clearSearch();
                        } else {
                            Locale locale = Locale.getDefault();
                            String regex = s.toString().toLowerCase(locale);
                            unsubmittedAdapter.filter(regex);
                        }
                    }
                } catch (Exception exception) {
                    // A failure while filtering is reported through ErrorReporter and does not
                    // propagate out of the watcher.
                    new ErrorReporter(context, exception);
                }
            }
        });

        submitClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with the unsubmitted search, clearing the box fires the watcher, which
                // restores the full list.
                submitSearch.setText("");
                submitClearButton.setVisibility(View.GONE);

            }
        });

        submitSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                submitClearButton.setVisibility(AppUtils.isNotEmpty(submitSearch.getText().toString()) ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // The same rules as the unsubmitted search apply, to submittedReturns and
                    // submittedAdapter.
                    if (submittedReturns != null && submittedReturns.size() > 0 && submittedAdapter != null) {
                        if (s.length() < 1) {
                            submittedAdapter.clearSearch();
                        } else {
                            Locale locale = Locale.getDefault();
                            String regex = s.toString().toLowerCase(locale);
                            submittedAdapter.filter(regex);
                        }
                    }
                } catch (Exception exception) {
                    new ErrorReporter(context, exception);
                }
            }
        });
    }

    /**
     * Shows the submitted and/or unsubmitted form lists of the loaded dashboard model.
     */
    private void refreshFormLists() {
        // The list area stays hidden unless at least one group has returns. With two submitted and
        // zero unsubmitted returns, for example, it becomes visible, no toggle is shown, the title
        // reads "Submitted Forms" and the new-form hint is hidden.
        formListRoot.setVisibility(View.GONE);
        if (dashboardModel != null && dashboardModel.getSubmittedReturnList() != null && dashboardModel.getSubmittedReturnList().size() > 0) {
            formListRoot.setVisibility(View.VISIBLE);
            submittedReturns = dashboardModel.getSubmittedReturnList();
        }
        if (dashboardModel != null && dashboardModel.getUnPaidReturnList() != null && dashboardModel.getUnPaidReturnList().size() > 0) {
            formListRoot.setVisibility(View.VISIBLE);
            unpaidReturns = dashboardModel.getUnPaidReturnList();
        }

        // When both groups have returns, the toggle replaces the title and the submitted tab is
        // opened by default.
        if (submittedReturns != null && submittedReturns.size() > 0 && unpaidReturns != null && unpaidReturns.size() > 0) {
            toggleSwitchLayout.setVisibility(View.VISIBLE);
            formTitleLabel.setVisibility(View.GONE);
            showSubmittedForms();
            newFormHintLayout.setVisibility(View.GONE);

        } else {
            formTitleLabel.setVisibility(View.VISIBLE);
            toggleSwitchLayout.setVisibility(View.GONE);
            // The hint to start a new form stays visible only when neither group has any returns.
            newFormHintLayout.setVisibility(View.VISIBLE);
            if (submittedReturns != null && submittedReturns.size() > 0) {
                showSubmittedForms();
                formTitleLabel.setText("Submitted Forms");
                newFormHintLayout.setVisibility(View.GONE);
            } else if (unpaidReturns != null && unpaidReturns.size() > 0) {
                formTitleLabel.setText("Unsubmitted Forms");
                showUnsubmittedForms();
                newFormHintLayout.setVisibility(View.GONE);
            }
        }
        // Ends the hide() that loadDashboardModel started. It runs on every successful load,
        // including an empty one.
        navigator.reset();
    }

    /**
     * Rebuilds the container with one row per submitted return, showing order number, form count
     * and federal status message. Each row's listeners capture its index.
     */
    private void showSubmittedForms() {

        submittedUnderline.setVisibility(View.VISIBLE);
        unsubmittedUnderline.setVisibility(View.INVISIBLE);
        // View.setBackground exists only from API 16, hence the version check.
        if (Build.VERSION.SDK_INT >= 16)
            formListContainer.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.color.transparent));

        setSubmittedMode(true);
        if (submittedReturns != null && submittedReturns.size() > 0) {
            for (int i = 0; i < submittedReturns.size(); i++) {
                // Inflating with a null parent means the row's own root layout params are ignored,
                // and addView gives it default params.
                View row = ((Activity) context).getLayoutInflater().inflate(R.layout.adapter_dashboard_submitted_form_list, null);
                final AnyTextView orderNoLabel = (AnyTextView) row.findViewById(R.id.lblSubmittedFormOrderNo);
                final AnyTextView noOfFormsLabel = (AnyTextView) row.findViewById(R.id.lblSubmittedFormNoOfForm);
                final AnyTextView filingStatusLabel = (AnyTextView) row.findViewById(R.id.lblSubmittedFormStatus);
                final LinearLayout showDetails = (LinearLayout) row.findViewById(R.id.btnShowDetails);
                final ImageView imgMenuIcon = (ImageView) row.findViewById(R.id.imgMenuIcon);
                orderNoLabel.setText(submittedReturns.get(i).getOrderNumber());
                noOfFormsLabel.setText(String.valueOf(submittedReturns.get(i).getRecipientCount()));
                filingStatusLabel.setText(AppConstants.getFederalStatusMessage(submittedReturns.get(i).getFilingStatusId(), submittedReturns.get(i).isReturnInInitStatus()));

                final int rowIndex = i;
                showDetails.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The postal status label is shown only if at least one recipient in this
                        // return has the mail alert selected.
                        boolean mailSelected = false;
                        if (submittedReturns.get(rowIndex).getRecipientList() != null && submittedReturns.get(rowIndex).getRecipientList().size() > 0) {
                            for (Dashboard1099FormListModel.SubmittedReturnList.RecipientList recipient : submittedReturns.get(rowIndex).getRecipientList()) {
                                if (recipient.isMailAlertSelected()) {
                                    mailSelected = true;
                                    break;
                                }
                            }
                        }
                        if (mailSelected) {
                            postalStatusLabel.setVisibility(View.VISIBLE);
                        } else {
                            postalStatusLabel.setVisibility(View.GONE);
                        }
                        if (submittedReturns != null && submittedReturns.size() > 0) {
                            // Records which return is open, so the status labels act on it, and
                            // puts an adapter over its recipients into the sheet's list.
                            selectedIndex = rowIndex;
                            submittedAdapter = new SubmittedFormListAdapter(context, submittedReturns.get(rowIndex).getRecipientList(), visibilityListener, detailListener);
                            formListView.setAdapter(submittedAdapter);
                            formListView.setVisibility(View.VISIBLE);
                            emptyDetailsLabel.setVisibility(View.GONE);
                        } else {
                            formListView.setVisibility(View.GONE);
                            emptyDetailsLabel.setVisibility(View.VISIBLE);
                        }
                        // The sheet opens in both branches, showing either the list or the empty
                        // label.
                        setBottomSheetVisible(true);
                    }
                });

                imgMenuIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final androidx.appcompat.widget.PopupMenu popup = new androidx.appcompat.widget.PopupMenu(context, imgMenuIcon);
                        popup.getMenuInflater().inflate(R.menu.submitted_form_menu, popup.getMenu());
                        // Make the menu item icons visible in the popup
                        if (popup.getMenu().getClass().getSimpleName().equals("MenuBuilder")) {
                            try {
                                Method m = popup.getMenu().getClass().getDeclaredMethod("setOptionalIconsVisible", boolean.class);
                                m.setAccessible(true);
                                m.invoke(popup.getMenu(), true);
                            } catch (NoSuchMethodException e) {
                                new ErrorReporter(context,e);
                            }catch (Exception e){
                                new ErrorReporter(context,e);
                                throw new RuntimeException(e);
                            }
                        }
                        popup.setOnMenuItemClickListener(new androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                // Only the print-center item is handled. Returning false leaves
                                // the click unconsumed.
                                switch (item.getItemId()) {
                                    case R.id.btnPrintCenter:
                                        openPrintCenter();
                                        break;
                                    default:
                                        break;
                                }
                                return false;
                            }
                        });
                        popup.show();
                    }
                });


                formListContainer.addView(row);
            }
        }
    }

    /**
     * Rebuilds the container with one row per unsubmitted return, giving each a details button and
     * a 1096 summary button. The bordered background marks this tab.
     */
    private void showUnsubmittedForms() {
        submittedUnderline.setVisibility(View.INVISIBLE);
        unsubmittedUnderline.setVisibility(View.VISIBLE);
        formListContainer.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.rect_transparent_border));

        setSubmittedMode(false);
        if (unpaidReturns != null && unpaidReturns.size() > 0) {
            for (int i = 0; i < unpaidReturns.size(); i++) {
                View row = ((Activity) context).getLayoutInflater().inflate(R.layout.adapter_dashboard_unsubmitted_form_list, null);
                AnyTextView noOfFormsLabel = (AnyTextView) row.findViewById(R.id.lblUnSubmittedFormNoOfForm);
                AnyTextView unSummaryFormLabel = (AnyTextView) row.findViewById(R.id.btnUnSubmittedForm1096Summary);
                LinearLayout showDetails = (LinearLayout) row.findViewById(R.id.btnShowDetails);
                noOfFormsLabel.setText(String.valueOf(unpaidReturns.get(i).getRecipientCount()));
                final int rowIndex = i;
                showDetails.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (unpaidReturns != null && unpaidReturns.size() > 0) {
                            // The adapter holds the tapped return's recipients. Unlike the
                            // submitted tab, selectedIndex is not changed here.
                            unsubmittedAdapter = new UnsubmittedFormListAdapter(context, unpaidReturns.get(rowIndex).getRecipientList(), visibilityListener, detailListener);
                            formListView.setAdapter(unsubmittedAdapter);
                            formListView.setVisibility(View.VISIBLE);
                            emptyDetailsLabel.setVisibility(View.GONE);
                        } else {
                            formListView.setVisibility(View.GONE);
                            emptyDetailsLabel.setVisibility(View.VISIBLE);
                        }
                        setBottomSheetVisible(true);
                    }
                });

                unSummaryFormLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The download is keyed by user, payer and tax year, not by this row, and
                        // its result goes to summaryListener.
                        navigator.hide();
                        Form1096Downloader form1096Downloader = new Form1096Downloader();
                        form1096Downloader.downloadForm1096(context, userAccount.getUserId(), payer.getPayerId(), userAccount.getTaxYear());
                        form1096Downloader.setListener(summaryListener);
                    }
                });
                formListContainer.addView(row);
            }
        }
    }

    /**
     * The order matters: the account is needed by listeners and requests, listeners need the bound
     * views, and the load's callback touches views and listeners. The change-password dialog opens
     * once, when the static flag is set, and the flag is cleared right after.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_dashboard_details, container, false);
        loadUserAccount();
        bindViews();
        bindListeners();
        loadDashboardModel();
        if (MainActivity.passwordResetPending) {
            // Open change password dialog
            Dialog changePasswordDialog = new ChangePasswordDialog(context, false, null);
            // The window animation is set on the dialog's attributes before show(), so the dialog
            // opens with the half-screen animation.
            WindowManager.LayoutParams wmlp = changePasswordDialog.getWindow().getAttributes();
            wmlp.windowAnimations = R.style.halfScreenDialogAnim;
            changePasswordDialog.show();
            MainActivity.passwordResetPending = false;
        }
        return rootView;
    }
}
