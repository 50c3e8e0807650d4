/*
 * Shows the recipients filed for a tax year as a searchable list, next to the detail view of the
 * selected recipient's form. On view creation it requests the review list; a non-empty result
 * fills RecipientReviewAdapter. It then selects the first row, sends that row's name and tax id
 * text to detailsListener, and loads its form fragment into the detail container. Tapping a row
 * repeats this for the tapped row. Search text narrows the adapter's filtered list, and every row
 * lookup uses that list.
 */
package com.pelmerex.expresstaxfilings.controller.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.core.RecipientListForReviewModel;
import com.pelmerex.expresstaxfilings.api.RecipientListForReviewApi;
import com.pelmerex.expresstaxfilings.adapter.RecipientReviewAdapter;
import com.pelmerex.expresstaxfilings.callbacks.FormView;
import com.pelmerex.expresstaxfilings.utility.AppConstants;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.ErrorReporter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.Locale;
import java.util.Vector;

public class RecipientListFragment extends Fragment {

    private Context context;
    FormView navigator;
    private String taxYear;
    private View rootView;
    private EditText searchBox;
    private ListView recipientListView;
    private ImageView clearSearchButton;
    boolean isRecipientSelected;

    Vector<RecipientListForReviewModel> recipients;

    RecipientReviewAdapter recipientAdapter;
    ViewRecipientFormActivity.RecipientListener detailsListener;

    /**
     * The context must be an Activity, since onCreateView casts it. detailsListener receives the
     * selected recipient's display name and tax id text, plus requests to close the drawer.
     */
    public RecipientListFragment(Context context, FormView navigator, String taxYear, ViewRecipientFormActivity.RecipientListener detailsListener) {
        this.context = context;
        this.navigator = navigator;
        this.taxYear = taxYear;
        this.detailsListener = detailsListener;
    }

    /**
     * Both outcomes reset the navigator hidden by loadRecipients; on error the list stays empty
     * and no message is shown.
     */
    RecipientListForReviewApi.RecipientListForReviewListener recipientsCallback = new RecipientListForReviewApi.RecipientListForReviewListener() {
        @Override
        public void onError(int errorCode, String message) {
            navigator.reset();
        }

        @Override
        public void onSuccess(RecipientListForReviewModel recipientListModel) {
            navigator.reset();
            recipients = new Vector<RecipientListForReviewModel>();
            // The empty Vector is replaced at once by the response's list, which may be null. A
            // null or empty list sets no adapter and selects nothing, and the search watcher then
            // does nothing.
            recipients = recipientListModel.getRecipientList();
            if (recipients != null && recipients.size() > 0) {
                recipientAdapter = new RecipientReviewAdapter(context, recipients);
                recipientListView.setAdapter(recipientAdapter);
                recipientAdapter.setSelectedPosition(0);
                String SSN = "";
                // The EIN flag is a string compared case-insensitively with "true", so "TRUE"
                // gives "EIN :" and anything else gives "SSN :". A null flag throws
                // NullPointerException.
                if (recipients.get(0).getIsRecipientsEIN().equalsIgnoreCase("true")) {
                    SSN = "EIN :";
                } else {
                    SSN = "SSN :";
                }
                // The display name is the first name plus the second name passed through
                // withLeadingSpace. The tax id text is the label followed directly by the SSN
                // field.
                detailsListener.setRecipientInfo(recipients.get(0).getRecipientName() + AppUtils.withLeadingSpace(recipients.get(0).getRecipientName2()), SSN + recipients.get(0).getRecipientSSN());
                showRecipientDetail(0);
            }
        }
    };

    /**
     * The index refers to the adapter's filtered list, not recipients, so after a search, position
     * 0 is the first match. The form id and return id are parsed with Integer.parseInt, which
     * throws NumberFormatException on non-numeric text. Six form types map to view fragments; any
     * other type leaves recipientFragment null and the container unchanged.
     */
    private void showRecipientDetail(final int recipientIndex) {
        recipientAdapter.setSelectedPosition(recipientIndex);
        Fragment recipientFragment = null;
        if (AppConstants.getFormType(Integer.parseInt(((RecipientListForReviewModel) recipientAdapter.getFilteredList().get(recipientIndex)).getFormId())) == AppConstants.FormType._1099_MISC) {
            recipientFragment = new Form1099MISCFragment2(context, navigator, Integer.parseInt(((RecipientListForReviewModel) recipientAdapter.getFilteredList().get(recipientIndex)).getReturnId()), true);
        } else if (AppConstants.getFormType(Integer.parseInt(((RecipientListForReviewModel) recipientAdapter.getFilteredList().get(recipientIndex)).getFormId())) == AppConstants.FormType._1099_INT) {
            recipientFragment = new Federal1099IntViewFragment(context, navigator, Integer.parseInt(((RecipientListForReviewModel) recipientAdapter.getFilteredList().get(recipientIndex)).getReturnId()), true);
        } else if (AppConstants.getFormType(Integer.parseInt(((RecipientListForReviewModel) recipientAdapter.getFilteredList().get(recipientIndex)).getFormId())) == AppConstants.FormType._1099_DIV) {
            recipientFragment = new Form1099DivViewFragment(context, navigator, Integer.parseInt(((RecipientListForReviewModel) recipientAdapter.getFilteredList().get(recipientIndex)).getReturnId()), true);
        } else if (AppConstants.getFormType(Integer.parseInt(((RecipientListForReviewModel) recipientAdapter.getFilteredList().get(recipientIndex)).getFormId())) == AppConstants.FormType._1099_R) {
            recipientFragment = new Form1099RFragment(context, navigator, Integer.parseInt(((RecipientListForReviewModel) recipientAdapter.getFilteredList().get(recipientIndex)).getReturnId()), true);
        } else if (AppConstants.getFormType(Integer.parseInt(((RecipientListForReviewModel) recipientAdapter.getFilteredList().get(recipientIndex)).getFormId())) == AppConstants.FormType._1099_B) {
            recipientFragment = new Federal1099BFragment(context, navigator, Integer.parseInt(((RecipientListForReviewModel) recipientAdapter.getFilteredList().get(recipientIndex)).getReturnId()), true);
        } else if (AppConstants.getFormType(Integer.parseInt(((RecipientListForReviewModel) recipientAdapter.getFilteredList().get(recipientIndex)).getFormId())) == AppConstants.FormType._1099_S) {
            recipientFragment = new Form1099SViewFragment(context, navigator, Integer.parseInt(((RecipientListForReviewModel) recipientAdapter.getFilteredList().get(recipientIndex)).getReturnId()), true);
        }
        if (recipientFragment != null) {
            // replace drops whatever detail fragment the container held. No back stack entry is
            // added, so Back does not return to an earlier recipient.
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.viewRecipientFormDetailContainer, recipientFragment);
            transaction.commit();
        }
    }

    private void bindViews() {
        clearSearchButton = (ImageView) rootView.findViewById(R.id.btnCancelSearch);
        recipientListView = (ListView) rootView.findViewById(R.id.viewFormRecipientList);
        searchBox = (EditText) rootView.findViewById(R.id.etViewRecipientSearchRecipient);
    }

    private void setupListeners() {
        // The drawer close request runs even when offline. With no network, or before the first
        // response has created recipientAdapter, the tap does nothing else.
        recipientListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                detailsListener.closeDrawerIfNeeded(false);
                if (AppUtils.isNetworkAvailable()) {

                    if (recipientAdapter != null) {
                        isRecipientSelected = true;
                        navigator.hide();
                        String SSN = "";
                        // Reads from the filtered list at the tapped position i, so the header
                        // matches the row the user sees.
                        if (((RecipientListForReviewModel) recipientAdapter.getFilteredList().get(i)).getIsRecipientsEIN().equalsIgnoreCase("true")) {
                            SSN = "EIN :";
                        } else {
                            SSN = "SSN :";
                        }
                        detailsListener.setRecipientInfo(((RecipientListForReviewModel) recipientAdapter.getFilteredList().get(i)).getRecipientName() + AppUtils.withLeadingSpace(((RecipientListForReviewModel) recipientAdapter.getFilteredList().get(i)).getRecipientName2()), SSN + ((RecipientListForReviewModel) recipientAdapter.getFilteredList().get(i)).getRecipientSSN());
                        showRecipientDetail(i);
                    }
                }

            }
        });
        // Clearing the text fires the watcher, which resets the filter and hides this button. The
        // keyboard is hidden one second later through a Handler on the calling thread's looper.
        clearSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.hideKeyboard(searchBox, context);
                    }
                }, 1000);
                searchBox.setText("");
            }
        });
        searchBox.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Reads the box itself rather than s; the clear button is visible exactly while
                // the box is non-empty.
                if (AppUtils.isNotEmpty(searchBox.getText().toString())) {
                    clearSearchButton.setVisibility(View.VISIBLE);
                } else {
                    clearSearchButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    if (recipients != null && recipients.size() > 0) {

                        if (recipientAdapter != null) {

                            // An empty box restores the full list. Otherwise the text is
                            // lower-cased with the default locale before filtering, e.g. "ACME"
                            // becomes "acme".
                            if (s.length() < 1) {
                                recipientAdapter.resetFilter();
                            } else {
                                String newFilter = s.toString().toLowerCase(
                                        Locale.getDefault());
                                recipientAdapter.filter(newFilter);
                            }
                        }

                    }
                } catch (Exception e) {
                    // Filtering exceptions go to ErrorReporter instead of propagating out of the
                    // watcher.
                    new ErrorReporter(context, e);
                }
            }
        });
    }

    /**
     * Requests the list for the tax year and the 1099-MISC form id, with 0 and 20 as the last two
     * arguments, then attaches recipientsCallback.
     */
    private void loadRecipients() {
        navigator.hide();
        RecipientListForReviewApi api = new RecipientListForReviewApi();
        api.requestRecipientListForReview(context, taxYear, AppConstants.getFormId(AppConstants.FormType._1099_MISC), 0, 20);
        api.setListener(recipientsCallback);
    }

    /**
     * bindViews must run before loadRecipients and setupListeners, because the callback and the
     * listeners use the views it finds.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_recipient_list, container, false);
        ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        bindViews();
        loadRecipients();
        setupListeners();
        return rootView;
    }
}
