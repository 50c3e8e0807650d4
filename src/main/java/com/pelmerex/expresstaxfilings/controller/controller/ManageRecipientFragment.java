/*
 * Shows one payer's details and the list of that payer's recipients, with search, pull-to-refresh,
 * add and delete. onCreateView inflates the layout, registers the screen with FormView, wires
 * views and listeners, then loads recipients through RecipientListRequest. A successful load
 * either builds a RecipientListAdapter and shows the list, or switches to the empty view with a
 * hint. The adapter reports back through RecipientActionListener: a selection opens
 * AddRecipientFragment, and a delete request ends in a reload. Each request calls formView.hide()
 * first, and every callback calls formView.reset().
 */
package com.pelmerex.expresstaxfilings.controller.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.adapter.RecipientListAdapter;
import com.pelmerex.expresstaxfilings.api.RecipientDeleteRequest;
import com.pelmerex.expresstaxfilings.api.RecipientListRequest;
import com.pelmerex.expresstaxfilings.callbacks.FormView;
import com.pelmerex.expresstaxfilings.core.PayerListModel;
import com.pelmerex.expresstaxfilings.core.RecipientListModel;
import com.pelmerex.expresstaxfilings.utility.AnyTextView;
import com.pelmerex.expresstaxfilings.utility.AppConstants;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.ErrorReporter;

import java.util.Locale;
import java.util.Vector;

public class ManageRecipientFragment extends Fragment {


    private Context context;
    private FormView formView;
    View rootView;
    private PayerListModel payer;
    private ListView recipientListView;
    private AnyTextView payerNameLabel, payerAddressLabel, payerEmailLabel, payerPhoneLabel;
    private ImageView drawerIcon, payerIcon;
    private AnyTextView noRecipientLabel;
    private EditText searchEditText;
    private ImageView clearSearchButton;
    private LinearLayout searchLayout;
    private LinearLayout recipientDetailLayout;
    /**
     * Holds the list from the last successful load; stays null until the first response arrives.
     */
    private Vector<RecipientListModel> recipients;
    /**
     * Stays null until a load returns at least one recipient, so the search watcher must guard
     * against it.
     */
    private RecipientListAdapter recipientAdapter;

    private FrameLayout searchFrameLayout;
    private SwipeRefreshLayout recipientSwipeRefresh, emptySwipeRefresh;
    private AnyTextView addRecipientButton;


    // Reloads the list after a pull-to-refresh on the recipient list
    private Handler refreshHandler = new Handler() {

        public void handleMessage(Message msg) {
            recipientSwipeRefresh.postDelayed(new Runnable() {
                @Override
                public void run() {
                    reloadRecipients();
                    recipientSwipeRefresh.setRefreshing(false);
                }
            }, 1000);


        }
    };

    // Reloads the list after a pull-to-refresh on the empty view
    private Handler emptyRefreshHandler = new Handler() {

        public void handleMessage(Message msg) {
            emptySwipeRefresh.postDelayed(new Runnable() {
                @Override
                public void run() {
                    reloadRecipients();
                    emptySwipeRefresh.setRefreshing(false);
                }
            }, 1000);


        }
    };

    public ManageRecipientFragment(Context context, FormView formView, PayerListModel payer) {

        this.context = context;
        this.formView = formView;
        this.payer = payer;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_manage_recipient, container, false);
        // Registers this screen's id with the FormView before any request is sent.
        formView.setResultCallback(AppConstants.ScreenId.MANAGE_RECIPINET);
        ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initViews();
        initListeners();
        reloadRecipients();
        return rootView;
    }


    /**
     * Starts one list request for the current payer's id; onSuccess or onError in
     * recipientLoadListener later calls formView.reset() to undo the hide.
     */
    private void reloadRecipients() {
        formView.hide();
        RecipientListRequest recipientListRequest = new RecipientListRequest();
        recipientListRequest.getRecipientList(context, payer.getPayerId());
        recipientListRequest.setListener(recipientLoadListener);
    }

    /**
     * True hides the search frame, search bar and list, and shows the empty view; false does the
     * reverse. The empty and list refresh views are never both shown by this method.
     */
    private void showEmptyState(boolean isEmpty) {
        if (isEmpty) {
            searchFrameLayout.setVisibility(View.GONE);
            emptySwipeRefresh.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.GONE);
            recipientSwipeRefresh.setVisibility(View.GONE);
        } else {
            searchFrameLayout.setVisibility(View.VISIBLE);
            emptySwipeRefresh.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
            recipientSwipeRefresh.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {

        searchFrameLayout = (FrameLayout) rootView.findViewById(R.id.searchFrameLayout);
        recipientSwipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.manageRecipientListSwipeView);
        emptySwipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.manageRecipientEmptyListSwipeView);

        // Looked up in the host activity, not in this fragment's layout, so the activity must
        // contain this id.
        drawerIcon = (ImageView) getActivity().findViewById(R.id.dashboardDrawerList);
        recipientListView = (ListView) rootView.findViewById(R.id.manageRecipientListView);
        payerNameLabel = (AnyTextView) rootView.findViewById(R.id.lblPayerName);
        payerAddressLabel = (AnyTextView) rootView.findViewById(R.id.lblPayerAddress);
        payerEmailLabel = (AnyTextView) rootView.findViewById(R.id.lblPayerEmail);
        payerPhoneLabel = (AnyTextView) rootView.findViewById(R.id.lblPayerPhone);
        clearSearchButton = (ImageView) rootView.findViewById(R.id.btnClearSearch);

        clearSearchButton.setVisibility(View.GONE);
        noRecipientLabel = (AnyTextView) rootView.findViewById(R.id.lblNoRecipient);
        ImageView menuIcon = (ImageView) rootView.findViewById(R.id.imgMenuIcon);
        searchLayout = (LinearLayout) rootView.findViewById(R.id.searchLayout);
        recipientDetailLayout = (LinearLayout) rootView.findViewById(R.id.recipientDetailLayout);
        addRecipientButton = (AnyTextView) rootView.findViewById(R.id.btnAddRecipient);

        searchEditText = (EditText) rootView.findViewById(R.id.etSearchBar);
        searchEditText.setHint("Search Recipient or SSN");
        payerIcon = (ImageView) rootView.findViewById(R.id.payerNameIcon);

        // Opens the keyboard on the search field one second after setup, once the view is
        // attached.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils.showKeyboard(searchEditText, context);
            }
        }, 1000);


        // Picks the label from the EIN flag, e.g. a payer flagged as EIN with number 12 gives "
        // (EIN:12)", otherwise " (SSN:12)".
        String idText = payer.getIsPayersEIN() ? " (EIN:" + payer.getPayerFINorSSN() + ")" : " (SSN:" + payer.getPayerFINorSSN() + ")";
        // The second name line is added, after a space, only when it is not empty; both parts are
        // capitalized word by word.
        String payerName = AppUtils.isNotEmpty(payer.getPayerName2()) ? AppUtils.capitalizeWords(payer.getPayerName()) + " " + AppUtils.capitalizeWords(payer.getPayerName2()) : AppUtils.capitalizeWords(payer.getPayerName());
        payerNameLabel.setText(AppUtils.boldText(payerName));
        payerNameLabel.append(AppUtils.colorText(idText, ContextCompat.getColor(context, R.color.textColor)));

        payerIcon.setImageDrawable(AppUtils.getInitialsDrawable(context, payer.getPayerName()));

        // Foreign addresses show the country name for the country id; domestic ones show the state
        // name for the state id.
        payerAddressLabel.setText(payer.isForeignAddress()
                ? AppUtils.formatAddress(payer.getPayerAddress1(), payer.getPayerAddress2(), payer.getPayerCity(), AppUtils.getCountryName(payer.getPayerCountryId()), payer.getPayerZipCode())
                : AppUtils.formatAddress(payer.getPayerAddress1(), payer.getPayerAddress2(), payer.getPayerCity(), AppUtils.getStateName(payer.getPayerStateId()), payer.getPayerZipCode()));
        payerEmailLabel.setText(payer.getPayerEmailAddress());
        payerPhoneLabel.setText(payer.getPayerPhone());

        recipientSwipeRefresh.setColorSchemeColors(ContextCompat.getColor(context, R.color.primaryBlueColor),
                ContextCompat.getColor(context, R.color.primaryBlueColor),
                ContextCompat.getColor(context, R.color.primaryBlueColor),
                ContextCompat.getColor(context, R.color.primaryBlueColor),
                ContextCompat.getColor(context, R.color.primaryBlueColor));
        emptySwipeRefresh.setColorSchemeColors(ContextCompat.getColor(context, R.color.primaryBlueColor),
                ContextCompat.getColor(context, R.color.primaryBlueColor),
                ContextCompat.getColor(context, R.color.primaryBlueColor),
                ContextCompat.getColor(context, R.color.primaryBlueColor),
                ContextCompat.getColor(context, R.color.primaryBlueColor));

        // A short 20-pixel pull is enough to start a refresh on either list.
        recipientSwipeRefresh.setDistanceToTriggerSync(20);
        emptySwipeRefresh.setDistanceToTriggerSync(20);

        recipientSwipeRefresh.setSize(SwipeRefreshLayout.DEFAULT);
        emptySwipeRefresh.setSize(SwipeRefreshLayout.DEFAULT);

        recipientSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // First stage: after one second the spinner is forced on and refreshHandler is
                // messaged, which waits one more second before reloading.
                recipientSwipeRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recipientSwipeRefresh.setRefreshing(true);
                        refreshHandler.sendEmptyMessage(0);
                    }
                }, 1000);


            }
        });


        emptySwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                emptySwipeRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        emptySwipeRefresh.setRefreshing(true);
                        emptyRefreshHandler.sendEmptyMessage(0);
                    }
                }, 1000);


            }
        });

    }


    private void initListeners() {
        addRecipientButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A blank model with an empty payer id and recipient id 0 is passed to
                // AddRecipientFragment.
                RecipientListModel model = new RecipientListModel();
                model.setPayerId("");
                model.setRecipientId(0);

                formView.show(new AddRecipientFragment(context, formView, false, payer, model, 0, false), true);
            }
        });
        drawerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                formView.show(new PayerListFragment(context, formView), true);
            }
        });

        // Typing toggles the clear button and payer detail block, then filters the adapter.
        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text shows the clear button and hides the detail layout; clearing the text
                // restores both.
                if (AppUtils.isNotEmpty(searchEditText.getText().toString())) {
                    clearSearchButton.setVisibility(View.VISIBLE);
                    recipientDetailLayout.setVisibility(View.GONE);
                } else {
                    clearSearchButton.setVisibility(View.GONE);
                    recipientDetailLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {

                    // Skips filtering when no list or adapter exists yet, as before the first load
                    // or when it returned no recipients.
                    if (recipients == null || recipients.size() < 1 || recipientAdapter == null)
                        return;

                    // An empty query restores the full list; otherwise the query is lowercased
                    // with the default locale, so "SMITH" filters as "smith".
                    if (s.length() < 1) {
                        recipientAdapter.resetFilter();
                    } else {
                        String text = s.toString().toLowerCase(Locale.getDefault());
                        recipientAdapter.filter(text);
                    }

                } catch (Exception ex) {
                    // Errors from filtering are passed to ErrorReporter instead of leaving the
                    // text watcher.
                    new ErrorReporter(context, ex);
                }

            }
        });
        clearSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires the watcher, which resets the filter and shows the
                // detail layout again.
                searchEditText.setText("");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.showKeyboard(searchEditText, context);
                    }
                }, 1000);

            }
        });

    }

    /**
     * Handles the list response; onError only resets the FormView and leaves the screen as it was.
     */
    RecipientListRequest.RecipientListCallback recipientLoadListener = new RecipientListRequest.RecipientListCallback() {
        @Override
        public void onError(int requestId, String errorMessage) {
            formView.reset();
        }

        @Override
        public void onSuccess(RecipientListModel item) {

            formView.reset();

            recipients = new Vector<>();
            // Replaces the list with the response's list, which may be null or empty.
            recipients = item.getRecipientList();
            if (recipients != null && recipients.size() > 0) {
                showEmptyState(false);
                noRecipientLabel.setText("No Recipients available!");
                // A new adapter is built on each non-empty load, so filtering always works on the
                // latest list.
                recipientAdapter = new RecipientListAdapter(context, recipients, new RecipientActionListener() {
                    @Override
                    public void onRecipientSelected(int recipientId) {
                        RecipientListModel recipientListModel = new RecipientListModel();
                        recipientListModel.setRecipientId(recipientId);
                        formView.show(new AddRecipientFragment(context, formView, false, payer, recipientListModel, 0, false), true);
                    }

                    @Override
                    public void onListModeChanged(boolean isFilterMode) {
                        if (isFilterMode) {
                            recipientSwipeRefresh.setVisibility(View.VISIBLE);
                            emptySwipeRefresh.setVisibility(View.GONE);
                            searchLayout.setVisibility(View.VISIBLE);
                        } else {
                            recipientSwipeRefresh.setVisibility(View.GONE);
                            emptySwipeRefresh.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onRecipientDetail(int recipientId) {
                        // Sends a delete request for this recipient id; adapterActionListener
                        // reloads the list when it succeeds.
                        formView.hide();
                        RecipientDeleteRequest deleteRequest = new RecipientDeleteRequest();
                        deleteRequest.setListener(adapterActionListener);
                        deleteRequest.deleteRecipient(context, recipientId);
                    }
                });
                recipientListView.setAdapter(recipientAdapter);
            } else {
                showEmptyState(true);
                // The message is built in three parts so the styled "+" from createAddSpan sits
                // between the quotes, reading "Click on the ' + ' button".
                noRecipientLabel.setText("You have not added any recipients for this payer. Click on the ' ");
                noRecipientLabel.append(createAddSpan());
                noRecipientLabel.append(" ' button to add new recipient.");
            }
        }
    };

    /**
     * Callbacks the adapter uses to report a selection, a change of list mode and a delete for a
     * recipient id.
     */
    public interface RecipientActionListener {
        void onRecipientSelected(int recipientId);

        void onListModeChanged(boolean isFilterMode);

        void onRecipientDetail(int recipientId);

    }


    /**
     * Handles the delete response: a non-null item reloads the list, while an error or null item
     * shows a toast and keeps the current list.
     */
    RecipientDeleteRequest.RecipientDeleteCallback adapterActionListener = new RecipientDeleteRequest.RecipientDeleteCallback() {
        @Override
        public void onError(int requestId, String errorString) {
            formView.reset();
            new AppUtils().showToast(context, "Something went wrong!!");
        }

        @Override
        public void onSuccess(RecipientListModel item) {

            formView.reset();

            if (item != null) {
                reloadRecipients();
            } else {
                new AppUtils().showToast(context, "Something went wrong!!");
            }
        }
    };


    /**
     * Returns a one-character "+" that is bold and colored; both spans cover index 0 to 1 and are
     * exclusive at both ends, so text appended around it keeps its own style.
     */
    public SpannableString createAddSpan() {
        SpannableString stringBuilder = new SpannableString("+");
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        ForegroundColorSpan iconSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.textColor));
        stringBuilder.setSpan(iconSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(boldSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        return stringBuilder;
    }
}
