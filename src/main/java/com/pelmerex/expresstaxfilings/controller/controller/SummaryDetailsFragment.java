/*
 * Shows one payer's unpaid 1099 returns, one row per recipient, and routes the user from there to
 * new forms, edits, deletes, the 1096 summary PDF and the next or previous screen. onCreateView
 * reads the stored user account, binds the views and the payer heading, attaches click listeners,
 * then requests the dashboard form list. That request's success callback fills recipients and
 * renderRecipients inflates a row for each. Each row's popup menu opens a form dialog (view), a
 * form fragment chosen by form type (edit), or a delete request whose success hands selectedPayer
 * back through returnCallback. The navigator calls hide() before every request started here except
 * the single-form payer fetch, and every callback of those requests ends in navigator.reset().
 */
package com.pelmerex.expresstaxfilings.controller.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.PopupMenu;

import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.callbacks.FormView;
import com.pelmerex.expresstaxfilings.callbacks.Lifecycle;
import com.pelmerex.expresstaxfilings.callbacks.ListModelProvider;
import com.pelmerex.expresstaxfilings.core.ChooseServicePayerModel;
import com.pelmerex.expresstaxfilings.core.Dashboard1099FormListModel;
import com.pelmerex.expresstaxfilings.core.Dashboard1099FormListModel.UnPaidReturnList;
import com.pelmerex.expresstaxfilings.core.PayerListModel;
import com.pelmerex.expresstaxfilings.core.RecipientListModel;
import com.pelmerex.expresstaxfilings.core.UserAccount;
import com.pelmerex.expresstaxfilings.fragment.ChooseServiceFragment;
import com.pelmerex.expresstaxfilings.controller.controller.DashboardFragment;
import com.pelmerex.expresstaxfilings.api.DashboardFormListApi;
import com.pelmerex.expresstaxfilings.api.Form1096Downloader;
import com.pelmerex.expresstaxfilings.api.LastPayerIdUpdater;
import com.pelmerex.expresstaxfilings.api.PayerListFetcher;
import com.pelmerex.expresstaxfilings.api.ReturnDeleteRequest;
import com.pelmerex.expresstaxfilings.utility.AnyTextView;
import com.pelmerex.expresstaxfilings.utility.AppConstants;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.DeviceUtils;
import com.pelmerex.expresstaxfilings.utility.ErrorReporter;
import com.pelmerex.expresstaxfilings.utility.SessionStore;
import com.pelmerex.expresstaxfilings.utility.widget.floatingactionbutton.FloatingActionButton;
import com.pelmerex.expresstaxfilings.utility.widget.floatingactionbutton.FloatingActionsMenu;

import java.lang.reflect.Method;
import java.util.Vector;

public class SummaryDetailsFragment extends androidx.fragment.app.Fragment {

    private View rootView;
    private LinearLayout fabOverlayLayout, formListLayout;
    private FloatingActionsMenu fabMenu;
    private FloatingActionButton newFormButton, singleFormButton;
    private LinearLayout  backButton,nextButton;
    private AnyTextView formSummaryButton;

    /**
     * Supplies the payer and recipient lists passed on to the package or service fragment when
     * Next is tapped.
     */
    private ListModelProvider formSource;
    /**
     * Set only by the five-argument constructor; addRecipientRow casts it to Activity, so it must
     * be an Activity.
     */
    Context context;
    /**
     * Runs after the single-form button fetches the payer list. On success it first records the
     * selected payer as the last payer, then opens AddRecipientFragment only if that update
     * succeeds. Either error path just resets the navigator and stays on this screen.
     */
    private PayerListFetcher.PayerListListener payerCallback = new PayerListFetcher.PayerListListener() {

        @Override
        public void onError(int errorCode, String errorMessage) {
            navigator.reset();
        }

        @Override
        public void onSuccess(final PayerListModel payer) {
            LastPayerIdUpdater lastPayerIdUpdater = new LastPayerIdUpdater();
            // The payer id sent here comes from selectedPayer, not from the fetched payer, and the
            // form tag is the fixed string "FormW2".
            lastPayerIdUpdater.updateLastPayerId(context, userAccount.getUserId(), selectedPayer.getPayerId(), "FormW2");

            lastPayerIdUpdater.setListener(new LastPayerIdUpdater.LastPayerIdListener() {

                @Override
                public void onSuccess() {
                    navigator.reset();
                    // A recipient with empty payer id and id 0 is passed together with the fetched
                    // payer.
                    RecipientListModel recipient = new RecipientListModel();
                    recipient.setPayerId("");
                    recipient.setRecipientId(0);
                    navigator.show(new AddRecipientFragment(context, navigator, true, payer, recipient,0, false), true);
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    navigator.reset();
                }
            });
        }
    };

    /**
     * Rebuilds payer and recipient models for one row: ids, names, SSN and EIN flag come from the
     * row, while payer names, TIN and EIN flag come from selectedPayer. The form type is stored on
     * the navigator before the matching fragment is shown. For example, _1099_INT shows
     * Form1099IntFederalFragment. A type outside these six shows nothing and leaves the progress
     * callback unchanged.
     */
    private void openFormOfType(UnPaidReturnList.RecipientList row, int returnId, AppConstants.FormType formType) {
        PayerListModel payer = new PayerListModel();
        payer.setPayerId(row.getPayerId());
        payer.setPayerName(selectedPayer.getPayerName());
        payer.setPayerName2(selectedPayer.getPayerName2());
        payer.setPayerFINorSSN(selectedPayer.getTIN());
        payer.setIsPayersEIN(selectedPayer.isPayerEIN());
        RecipientListModel recipient = new RecipientListModel();
        recipient.setPayerId(row.getPayerId());
        recipient.setRecipientId(row.getRecipientId());
        recipient.setRecipientName(row.getRecipientName());
        recipient.setRecipientName2(row.getRecipientName2());
        recipient.setRecipientSSN(row.getRecipientSSN());
        recipient.setIsRecipientsEIN(row.isRecipientsEIN());
        if (AppConstants.FormType._1099_MISC == formType) {
            navigator.setProgressCallback(AppConstants.FormType._1099_MISC);
            Form1099MISCFragment form1099MISCFragment =new Form1099MISCFragment(context, navigator, payer, recipient, returnId);
            navigator.show(form1099MISCFragment, true);

        } else if (AppConstants.FormType._1099_INT == formType) {
            navigator.setProgressCallback(AppConstants.FormType._1099_INT);
            Form1099IntFederalFragment form1099IntFederalFragment =new Form1099IntFederalFragment(context, navigator, payer, recipient, returnId);
            navigator.show(form1099IntFederalFragment, true);

        } else if (AppConstants.FormType._1099_DIV == formType) {
            navigator.setProgressCallback(AppConstants.FormType._1099_DIV);
            Form1099DivFederalFragment form1099DivFederalFragment =new Form1099DivFederalFragment(context, navigator, payer, recipient, returnId);
            navigator.show(form1099DivFederalFragment, true);

        } else if (AppConstants.FormType._1099_R == formType) {
            navigator.setProgressCallback(AppConstants.FormType._1099_R);
            AddFederalDetail1099RFragment addFederalDetail1099RFragment =new AddFederalDetail1099RFragment(context, navigator, payer, recipient, returnId);
            navigator.show(addFederalDetail1099RFragment, true);

        } else if (AppConstants.FormType._1099_S == formType) {
            navigator.setProgressCallback(AppConstants.FormType._1099_S);
            Federal1099SDetailFragment federal1099SDetailFragment =new Federal1099SDetailFragment(context, navigator, payer, recipient, returnId);
            navigator.show(federal1099SDetailFragment, true);

        } else if (AppConstants.FormType._1099_B == formType) {
            navigator.setProgressCallback(AppConstants.FormType._1099_B);
            FederalDetail1099BFragment federalDetail1099BFragment =new FederalDetail1099BFragment(context, navigator, payer, recipient, returnId);
            navigator.show(federalDetail1099BFragment, true);
        }
    }

    /**
     * Receives selectedPayer after a successful delete.
     */
    SummaryListFragment.PayerSelectListener returnCallback;
    /**
     * Filled by loadUserAccount. Its user id and tax year go into the dashboard, new-form and 1096
     * requests.
     */
    UserAccount userAccount;
    /**
     * Shared with every fragment opened from here. It also carries the current form type through
     * setProgressCallback/getProgressCallback.
     */
    private FormView navigator;
    private ChooseServicePayerModel selectedPayer;


    /**
     * The UserAccount created first is discarded by the Gson result. Gson returns null for null or
     * empty input, so userAccount is only usable when the session store holds the account JSON.
     */
    private void loadUserAccount() {
        SessionStore sessionStore = new SessionStore();
        userAccount = new UserAccount();

        com.google.gson.Gson gson = new com.google.gson.Gson();
        String userJson = sessionStore.getUserAccountJson(context);
        userAccount = gson.fromJson(userJson, UserAccount.class);
    }


    private void collapseFabMenu() {
        fabMenu.collapse();
    }

    /**
     * Besides finding views, builds the payer heading. The name is name plus a space plus name2
     * when name2 is non-empty, otherwise name alone, with nulls as empty text. That name is passed
     * through capitalizeWords and followed by the TIN suffix in textColor. For example, names
     * "john" and "doe" with isPayerEIN false and TIN "X" give capitalizeWords("john doe") followed
     * by " (SSN: X)".
     */
    private void bindViews() {
        formListLayout = (LinearLayout) rootView.findViewById(R.id.summaryFormListInflateLayout);
        fabOverlayLayout = (LinearLayout) rootView.findViewById(R.id.fabOverlayLayout);
        fabMenu = (FloatingActionsMenu) rootView.findViewById(R.id.summaryFabMenu);
        newFormButton = (FloatingActionButton) rootView.findViewById(R.id.fabStartNewForm);
        singleFormButton = (FloatingActionButton) rootView.findViewById(R.id.fabStartSingleForm);
        AnyTextView lblPayerName = (AnyTextView) rootView.findViewById(R.id.lblPayerName);
        formSummaryButton = (AnyTextView) rootView.findViewById(R.id.btnFormSummary);
        backButton= (LinearLayout)rootView.findViewById(R.id.btnSummaryBack);
        nextButton= (LinearLayout)rootView.findViewById(R.id.btnSummaryNext);
        String TIN = (selectedPayer.isPayerEIN()) ? " (EIN: " + selectedPayer.getTIN() + ")" : " (SSN: " + selectedPayer.getTIN() + ")";
        String tempPayer=AppUtils.isNotEmpty(selectedPayer.getPayerName2())?AppUtils.nullToEmpty(selectedPayer.getPayerName())+" "+AppUtils.nullToEmpty(selectedPayer.getPayerName2()):AppUtils.nullToEmpty(selectedPayer.getPayerName());
        lblPayerName.setText(AppUtils.capitalizeWords(tempPayer));
        lblPayerName.append(AppUtils.colorText(TIN, androidx.core.content.ContextCompat.getColor(context,R.color.textColor)));

        // The single-form button exists only when the navigator is visible. Its title follows the
        // form type stored on the navigator, and a type with no branch keeps the layout's title.
        singleFormButton.setVisibility((navigator.isVisible()) ? View.VISIBLE : View.GONE);
        if (navigator.isVisible()) {
            if (AppConstants.FormType._1099_MISC == navigator.getProgressCallback()) {
                singleFormButton.setTitle("Add 1099-MISC form for this Payer");
            } else if (AppConstants.FormType._1099_INT == navigator.getProgressCallback()) {
                singleFormButton.setTitle("Add 1099-INT form for this Payer");
            } else if (AppConstants.FormType._1099_DIV == navigator.getProgressCallback()) {
                singleFormButton.setTitle("Add 1099-DIV form for this Payer");
            }else if (AppConstants.FormType._1099_R == navigator.getProgressCallback()) {
                singleFormButton.setTitle("Add 1099-R form for this Payer");
            }else if (AppConstants.FormType._1099_B == navigator.getProgressCallback()) {
                singleFormButton.setTitle("Add 1099-B form for this Payer");
            }else if (AppConstants.FormType._1099_S == navigator.getProgressCallback()) {
                singleFormButton.setTitle("Add 1099-S form for this Payer");
            }
        }
    }

    /**
     * Must run after bindViews, since every view touched here is bound there. Closures read
     * userAccount and selectedPayer at click time.
     */
    private void setClickListeners() {
        // The overlay is shown only while the menu is expanded, via the update listener below, so
        // a tap outside the buttons collapses it.
        fabOverlayLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                collapseFabMenu();
            }
        });

        singleFormButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Unlike the other actions, this neither collapses the menu nor calls
                // navigator.hide(); payerCallback handles the outcome.
                PayerListFetcher payerListFetcher = new PayerListFetcher();
                payerListFetcher.fetchPayerList(context, selectedPayer.getPayerId());
                payerListFetcher.setListener(payerCallback);
            }
        });

        newFormButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                collapseFabMenu();
                navigator.show(new StartNewFormFragment(context, navigator, userAccount.getUserId(), selectedPayer.getPayerId(), true), true);
            }
        });

        fabMenu.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnMenuUpdateListener() {

            @Override
            public void onMenuCollapsed() {
                fabOverlayLayout.setVisibility(View.GONE);
            }

            @Override
            public void onMenuExpanded() {
                fabOverlayLayout.setVisibility(View.VISIBLE);
            }
        });

        formSummaryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hidden before the download starts; both formSummaryCallback branches reset it.
                navigator.hide();
                Form1096Downloader form1096Downloader = new Form1096Downloader();
                form1096Downloader.downloadForm1096(context, userAccount.getUserId(), selectedPayer.getPayerId(), userAccount.getTaxYear());
                form1096Downloader.setListener(formSummaryCallback);
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The navigator is disabled before leaving. Tablets get ChoosePackageFragment, and
                // other devices get ChooseServiceFragment, with the same lists from formSource.
                navigator.setEnabled(false);
                if(DeviceUtils.isTablet(context)){
                    navigator.show(new ChoosePackageFragment(context, navigator,formSource.getPayers(),formSource.getRecipients()), true);
                }
                else
                    navigator.show(new ChooseServiceFragment(context, navigator, formSource.getPayers(), formSource.getRecipients()), true);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigator.setEnabled(false);
                if(DeviceUtils.isTablet(context)){
                    // Back passes false as show's second argument, where every forward navigation
                    // here passes true. The tablet and phone builds use DashboardFragment classes
                    // from different packages.
                    navigator.show(new DashboardFragment(context, navigator,null,null,null), false);
                }
                else
                    navigator.show(new com.pelmerex.expresstaxfilings.fragment.DashboardFragment(context, navigator, null,null,null), false);
            }
        });
    }

    /**
     * Null until the first dashboard success. Each success replaces it with a new Vector or with
     * the first unpaid return's recipient list.
     */
    private Vector<UnPaidReturnList.RecipientList> recipients;

    /**
     * Clears old rows before adding, so a repeated load does not duplicate them. Only the final
     * index gets isLastChild true, so with three recipients only i == 2 shows the last-child view.
     * reset() runs even when the list is null or empty.
     */
    private void renderRecipients() {
        formListLayout.removeAllViews();

        if (recipients != null && recipients.size() > 0) {
            for (int i = 0; i < recipients.size(); ++i) {
                UnPaidReturnList.RecipientList recipient = recipients.get(i);
                addRecipientRow(recipient, (recipients.size() - 1 == i));
            }
        }
        navigator.reset();
    }

    private void addRecipientRow(final UnPaidReturnList.RecipientList recipient, boolean isLastChild) {
        // Inflated with a null parent, so layout params declared on the row's root element are not
        // applied when it is added to formListLayout.
        View recipientRow = ((Activity) context).getLayoutInflater().inflate(R.layout.adapter_summary_form_details_list, null);
        AnyTextView lblRecipientName = (AnyTextView) recipientRow.findViewById(R.id.lblRecipientName);
        AnyTextView lblFormName = (AnyTextView) recipientRow.findViewById(R.id.lblFormName);
        LinearLayout lastChildView = (LinearLayout) recipientRow.findViewById(R.id.lastChildView);
        AnyTextView lblRecipientState = (AnyTextView) recipientRow.findViewById(R.id.lblRecipientState);
        final ImageView menuButton = (ImageView) recipientRow.findViewById(R.id.imgMenuIcon);
        // The recipient's number always comes from getRecipientSSN; only the label switches. An
        // EIN row reads " (EIN: n)", and any other row reads " (SSN: n)".
        String TIN = (recipient.isRecipientsEIN()) ? " (EIN: " + recipient.getRecipientSSN() + ")" : " (SSN: " + recipient.getRecipientSSN() + ")";

        String tempRecipient=AppUtils.isNotEmpty(recipient.getRecipientName2())?AppUtils.nullToEmpty(recipient.getRecipientName())+" "+AppUtils.nullToEmpty(recipient.getRecipientName2()):AppUtils.nullToEmpty(recipient.getRecipientName());
        lblRecipientName.setText(AppUtils.capitalizeWords(tempRecipient));
        lblRecipientName.append(AppUtils.colorText(TIN,androidx.core.content.ContextCompat.getColor(context,R.color.textColor)));
        lblFormName.setText(AppUtils.nullToEmpty(recipient.getFormName()));
        lastChildView.setVisibility((isLastChild) ? View.VISIBLE : View.GONE);
        // The state label is set only when the first state code is non-empty. A second code is
        // appended after a comma, so "CA" and "NY" show "CA, NY". A second code alone is never
        // shown.
        if(AppUtils.isNotEmpty(recipient.getStateCode())){
            String recipState = AppUtils.isNotEmpty(recipient.getStateCode1())?recipient.getStateCode()+", "+recipient.getStateCode1():recipient.getStateCode();
            lblRecipientState.setText(recipState);
        }

        menuButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(context, menuButton);
                popup.getMenuInflater().inflate(R.menu.summary_menu, popup.getMenu());
                // Make the menu icons visible through MenuBuilder's hidden setter
                if (popup.getMenu().getClass().getSimpleName().equals("MenuBuilder")){
                    // A missing method is only reported and the menu still opens without icons.
                    // Any other reflection failure is reported and then rethrown, aborting this
                    // click.
                    try{
                        Method m = popup.getMenu().getClass().getDeclaredMethod("setOptionalIconsVisible", boolean.class);
                        m.setAccessible(true);
                        m.invoke(popup.getMenu(), true);
                    }catch(NoSuchMethodException e){
                        new ErrorReporter(context, e);
                    } catch (Exception e) {
                        new ErrorReporter(context, e);
                        throw new RuntimeException(e);
                    }
                }
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Every branch returns false after acting. View opens the form dialog,
                        // edit opens the form fragment by the type mapped from the form id, and
                        // delete asks first.
                        switch (item.getItemId()) {
                            case R.id.view:
                                showFormChooser(recipient.getReturnId(), recipient.getFormId());
                                break;
                            case R.id.edit:
                                openFormOfType(recipient, recipient.getReturnId(), AppConstants.getFormType(recipient.getFormId()));
                                break;
                            case R.id.delete:
                               // The delete request is started from the dialog's start() callback;
                               // stop() does nothing.
                               AppUtils.showAlertDialog(false, context, " Are you sure you want to delete?", " ", true, new Lifecycle() {
                                    @Override
                                    public void start() {
                                        startFormCreate(recipient.getReturnId());
                                    }

                                    @Override
                                    public void stop() {

                                    }
                                });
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
        formListLayout.addView(recipientRow);
    }

    /**
     * The form id is mapped to a form type before the dialog is built, and the dialog is shown
     * under the tag "From Dashboard".
     */
    private void showFormChooser(int returnId, int formId) {
        FederalFormDialogFragment dialog = new FederalFormDialogFragment(context, navigator, returnId, AppConstants.getFormType(formId));
        dialog.show(getFragmentManager(), "From Dashboard");
    }

    /**
     * Sends a delete request for the given return id. The listener is set before the request
     * starts, and the navigator is hidden until a callback resets it.
     */
    private void startFormCreate(int returnId) {
        navigator.hide();
        ReturnDeleteRequest returnDelete = new ReturnDeleteRequest();
        returnDelete.setListener(formCreateCallback);
        returnDelete.deleteReturn(context, returnId);
    }

    /**
     * On a successful delete, selectedPayer is passed back through returnCallback. Neither branch
     * refreshes this fragment's list.
     */
    ReturnDeleteRequest.ReturnDeleteCallback formCreateCallback = new ReturnDeleteRequest.ReturnDeleteCallback() {

        @Override
        public void onSuccess() {
            navigator.reset();
            returnCallback.onPayerSelected(selectedPayer);
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            navigator.reset();
        }
    };

    /**
     * A successful download with an empty or null file name shows an alert instead of the PDF
     * preview. A failed download shows the generic error toast.
     */
    Form1096Downloader.Form1096Listener formSummaryCallback = new Form1096Downloader.Form1096Listener() {

        @Override
        public void onError(int errorCode, String errorMessage) {
            navigator.reset();
            AppUtils.showToast(context, context.getString(R.string.somethingWentWrong));
        }

        @Override
        public void onSuccess(String pdfFileName) {
            navigator.reset();
            if (AppUtils.isNotEmpty(pdfFileName)) {
                PdfPreviewDialog dialog = new PdfPreviewDialog(context, pdfFileName);
                dialog.show();
            } else
                AppUtils.showAlertDialog(true, context, "Can't open your file","",false, null);
        }
    };

    /**
     * Requests the unpaid form list for this user and payer across every id from
     * AppConstants.getFormIds(). Its callbacks need formListLayout, so bindViews must have run
     * first.
     */
    private void loadDashboard() {
        navigator.hide();
        DashboardFormListApi dashboardFormList = new DashboardFormListApi();
        dashboardFormList.requestDashboardFormList(context, userAccount.getUserId(), selectedPayer.getPayerId(), AppConstants.getFormIds());
        dashboardFormList.setListener(new DashboardFormListApi.DashboardFormListListener() {

            @Override
            public void onError(int errorCode, String message) {
                navigator.reset();
            }

            @Override
            public void onSuccess(Dashboard1099FormListModel dashboardModel) {
                recipients = new Vector<>();
                // Only the first unpaid return list is read. A null model, a null or empty outer
                // list, or a null recipient list all leave an empty Vector, so renderRecipients
                // shows no rows.
                if(dashboardModel!=null && dashboardModel.getUnPaidReturnList()!=null && dashboardModel.getUnPaidReturnList().size()>0 && dashboardModel.getUnPaidReturnList().get(0).getRecipientList()!=null)
                    recipients =dashboardModel.getUnPaidReturnList().get(0).getRecipientList();
                renderRecipients();
            }
        });
    }

    /**
     * Leaves context, navigator, selectedPayer, formSource and returnCallback null; every one of
     * them is assigned only by the five-argument constructor.
     */
    public SummaryDetailsFragment() {
    }

    public SummaryDetailsFragment(Context context, FormView navigator, ChooseServicePayerModel selectedPayer, ListModelProvider listModelProvider, SummaryListFragment.PayerSelectListener returnCallback) {
        this.context = context;
        this.navigator = navigator;
        this.formSource = listModelProvider;
        this.selectedPayer = selectedPayer;
        this.returnCallback = returnCallback;
    }

    /**
     * Order matters here. The account must be loaded before loadDashboard reads its user id, and
     * views must be bound before the listeners and rows use them. The list is requested last, once
     * the layout it fills exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_summary_details, container, false);
        loadUserAccount();
        bindViews();
        setClickListeners();
        loadDashboard();
        return rootView;
    }
}
