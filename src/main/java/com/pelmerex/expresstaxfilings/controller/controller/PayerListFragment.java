/*
 * Lists the user's payers with search, pull-to-refresh, add, edit and delete, plus opening a
 * payer's recipients, all routed through a FormView controller. onCreateView registers the screen
 * id, loads the session account, binds views, attaches listeners and calls fetchPayers. The list
 * callback either builds a PayerListAdapter or fills the empty label with an add-payer prompt, and
 * setEmptyState then picks which swipe view shows. A successful delete refetches the whole list,
 * and a pull on either swipe view refetches after a two-stage delay.
 */
package com.pelmerex.expresstaxfilings.controller.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.core.PayerListModel;
import com.pelmerex.expresstaxfilings.core.RecipientListModel;
import com.pelmerex.expresstaxfilings.core.UserAccount;
import com.pelmerex.expresstaxfilings.api.PayerDeleteRequest;
import com.pelmerex.expresstaxfilings.api.PayerListApi;
import com.pelmerex.expresstaxfilings.adapter.PayerListAdapter;
import com.pelmerex.expresstaxfilings.callbacks.FormView;
import com.pelmerex.expresstaxfilings.utility.AnyTextView;
import com.pelmerex.expresstaxfilings.utility.AppConstants;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.DeviceUtils;
import com.pelmerex.expresstaxfilings.utility.ErrorReporter;
import com.pelmerex.expresstaxfilings.utility.SessionStore;

import java.util.Locale;
import java.util.Vector;

public class PayerListFragment extends Fragment {

    /**
     * Implemented inside payerListCallback and handed to PayerListAdapter. onPayerClicked opens
     * the add/edit screen for that id, showPayerList swaps the list and empty views, and
     * onDeleteRequested sends the delete request.
     */
    public interface PayerListListener {
        void onPayerClicked(String payerId);
        void showPayerList(boolean isVisible);
        void onDeleteRequested(String payerId);
    }

    View rootView;

    private Context context;
    private FormView controller;
    private FrameLayout searchLayout;
    private SwipeRefreshLayout payerSwipeView, emptySwipeView;
    /**
     * Replaced on each successful list response. The search listener skips filtering while it is
     * null or empty.
     */
    private Vector<PayerListModel> payerList;
    /**
     * Rebuilt on each non-empty response. Item clicks read its filtered list rather than
     * payerList.
     */
    private PayerListAdapter payerAdapter;
    private EditText searchEditText;
    private ListView payerListView;
    private ImageView clearSearchButton, drawerButton;
    private AnyTextView emptyLabel;
    private AnyTextView addPayerButton;
    UserAccount userAccount;

    /**
     * Second stage of the list view's pull-to-refresh. After another second it starts a fetch and
     * stops the spinner at once, so the spinner does not wait for the response. Handler() binds to
     * the Looper of the thread that constructs the fragment.
     */
    private Handler payerRefreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            payerSwipeView.postDelayed(new Runnable() {
                public void run() {
                    fetchPayers();
                    payerSwipeView.setRefreshing(false);
                }
            }, 1000);
        }
    };

    /**
     * The same two-stage refresh for the empty view's swipe layout, so a user with no payers can
     * still pull to reload.
     */
    private Handler emptyRefreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            emptySwipeView.postDelayed(new Runnable() {
                public void run() {
                    fetchPayers();
                    emptySwipeView.setRefreshing(false);
                }
            }, 1000);
        }
    };

    public PayerListFragment(Context context, FormView controller) {
        this.context = context;
        this.controller = controller;
    }

    /**
     * Fetches the list of Payers from the API
     */
    private void fetchPayers() {
        this.controller.hide();
        PayerListApi request = new PayerListApi();
        request.setListener(payerListCallback);
        request.fetchPayerList(this.context, userAccount.getUserId(), AppConstants.getFormIds());
    }

    /**
     * Set the Page Layout Accordingly
     * @param isEmpty true if requested list is empty
     */
    private void setEmptyState(boolean isEmpty){
        // The search bar is hidden together with the list when there is nothing to search. In both
        // branches exactly one of the two swipe views is VISIBLE.
        if(isEmpty){
            this.searchLayout.setVisibility(View.GONE);
            this.emptySwipeView.setVisibility(View.VISIBLE);
            this.payerSwipeView.setVisibility(View.GONE);
        } else {
            this.searchLayout.setVisibility(View.VISIBLE);
            this.emptySwipeView.setVisibility(View.GONE);
            this.payerSwipeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the user account inforamtion
     */
    private void loadUserAccount() {
        SessionStore sessionStore = new SessionStore();
        this.userAccount = new UserAccount();
        Gson gson = new Gson();
        this.userAccount = gson.fromJson(sessionStore.getUserAccountJson(this.context), UserAccount.class);
    }


    private void bindViews(){
        this.searchLayout = (FrameLayout) rootView.findViewById(R.id.searchFrameLayout);
        this.payerSwipeView = (SwipeRefreshLayout) rootView.findViewById(R.id.managePayerListSwipeView);
        this.emptySwipeView = (SwipeRefreshLayout) rootView.findViewById(R.id.managePayerEmptyListSwipeView);
        // The drawer button belongs to the host activity's layout rather than rootView, so it is
        // looked up through getActivity().
        this.drawerButton = (ImageView) getActivity().findViewById(R.id.dashboardDrawerList);
        this.searchEditText = (EditText) rootView.findViewById(R.id.etSearchBar);
        this.emptyLabel = (AnyTextView) rootView.findViewById(R.id.lblNoPayer);
        this.payerListView = (ListView) rootView.findViewById(R.id.managePayerListView);
        this.clearSearchButton = (ImageView) rootView.findViewById(R.id.btnClearSearch);
        // Starts hidden. The text watcher shows it only while the search box has text.
        clearSearchButton.setVisibility(View.GONE);
        this.addPayerButton = (AnyTextView) rootView.findViewById(R.id.btnAddPayer);

        // Opening the keyboard is posted one second later instead of called now, so it runs after
        // onCreateView has returned.
        new Handler().postDelayed(new Runnable() {
            @Override public void run() { AppUtils.showKeyboard(PayerListFragment.this.searchEditText , context); }
        }, 1000);

        //**Setting up the Swipe refresh View**//
        this.payerSwipeView.setColorSchemeColors(
                ContextCompat.getColor(this.context, R.color.primaryBlueColor),
                ContextCompat.getColor(this.context, R.color.primaryBlueColor),
                ContextCompat.getColor(this.context, R.color.primaryBlueColor),
                ContextCompat.getColor(this.context, R.color.primaryBlueColor),
                ContextCompat.getColor(this.context, R.color.primaryBlueColor));

        this.emptySwipeView.setColorSchemeColors(
                ContextCompat.getColor(this.context, R.color.primaryBlueColor),
                ContextCompat.getColor(this.context, R.color.primaryBlueColor),
                ContextCompat.getColor(this.context, R.color.primaryBlueColor),
                ContextCompat.getColor(this.context, R.color.primaryBlueColor),
                ContextCompat.getColor(this.context, R.color.primaryBlueColor));

        // The trigger distance is in pixels, so a 20-pixel pull starts a refresh on either view.
        payerSwipeView.setDistanceToTriggerSync(20);
        emptySwipeView.setDistanceToTriggerSync(20);
        payerSwipeView.setSize(SwipeRefreshLayout.DEFAULT);
        emptySwipeView.setSize(SwipeRefreshLayout.DEFAULT);

        // First stage: one second after the pull, the spinner is forced on and the handler is
        // messaged. The handler waits another second before fetching, about two seconds in all.
        payerSwipeView
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        payerSwipeView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                payerSwipeView.setRefreshing(true);
                                payerRefreshHandler.sendEmptyMessage(0);
                            }
                        }, 1000);
                    }
                });

        emptySwipeView
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        emptySwipeView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                emptySwipeView.setRefreshing(true);
                                emptyRefreshHandler.sendEmptyMessage(0);
                            }
                        }, 1000);
                    }
                });
    }

    //Action Listeners
    private void setListeners() {

        // Tablets and phones get two different DashboardFragment classes; the unqualified name
        // resolves to the one in this package. Both get the controller and three null arguments.
        this.drawerButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (DeviceUtils.isTablet(PayerListFragment.this.context)){
                    PayerListFragment.this.controller.show(new DashboardFragment(context, PayerListFragment.this.controller, null, null, null), true);
                } else {
                    PayerListFragment.this.controller.show(new com.pelmerex.expresstaxfilings.fragment.DashboardFragment(context, PayerListFragment.this.controller, null, null, null), true);
                }
            }
        });

        // The same arguments as onPayerClicked, except that the payer model carries an empty id
        // instead of a tapped payer's id.
        this.addPayerButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                PayerListModel payerModel = new PayerListModel();
                RecipientListModel recipientModel = new RecipientListModel();
                payerModel.setPayerId("");
                recipientModel.setPayerId("");
                recipientModel.setRecipientId(0);

                AddPayerFragment addPayerFragment = new AddPayerFragment(PayerListFragment.this.context, PayerListFragment.this.controller, false, payerModel, recipientModel, 0, AppConstants.ScreenId.MANAGE_PAYER, false);
                PayerListFragment.this.controller.show(addPayerFragment, true);
            }
        });

        this.clearSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                PayerListFragment.this.searchEditText.setText("");
                // Clearing the text fires afterTextChanged with an empty string, which resets the
                // adapter's search. The keyboard is reopened a second later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() { AppUtils.showKeyboard(PayerListFragment.this.searchEditText, context); }
                }, 1000);
            }
        });

        this.searchEditText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            // Recomputed on every change. Typing the first character shows the clear button, and
            // deleting the last one hides it again.
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                PayerListFragment.this.clearSearchButton.setVisibility((AppUtils.isNotEmpty(searchEditText.getText().toString())) ? View.VISIBLE : View.GONE);
            }
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Filtering is skipped until a non-empty list and its adapter exist, so typing
                    // before the first response has no effect on the list.
                    if (PayerListFragment.this.payerList != null && PayerListFragment.this.payerList.size() > 0 && PayerListFragment.this.payerAdapter != null) {
                        if (s.length() < 1) {
                            PayerListFragment.this.payerAdapter.clearSearch();
                        } else {
                            // The query is lowercased with the default locale before filtering, so
                            // "Holdings" becomes "holdings".
                            String query = s.toString().toLowerCase(Locale.getDefault());
                            PayerListFragment.this.payerAdapter.filter(query);
                        }
                    }
                } catch (Exception e){ new ErrorReporter(PayerListFragment.this.context, e); }
            }
        });

        this.payerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the adapter's filtered list. After a search, a tap maps to the
                // row on screen rather than to the same index in payerList.
                ManageRecipientFragment manageRecipientFragment = new ManageRecipientFragment(PayerListFragment.this.context, PayerListFragment.this.controller, (PayerListModel) PayerListFragment.this.payerAdapter.getFilteredPayers().get(position));
                PayerListFragment.this.controller.show(manageRecipientFragment, false);
            }
        });

    }

    /**
     * Order matters here. The account must be loaded before fetchPayers reads its user id, and
     * views must be bound before setListeners and the list callback use them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_manage_payer, container, false);

        //Set the Screen Data for Controller
        this.controller.setResultCallback(AppConstants.ScreenId.MANAGE_PAYER);

        //Load the stored User's Account Details
        loadUserAccount();

        //Bind UI with layout views
        bindViews();

        //Set various listeners
        setListeners();

        //Fetch the list of Payers from the API
        fetchPayers();
        return rootView;
    }

    PayerListApi.PayerListListener payerListCallback = new PayerListApi.PayerListListener() {
        @Override
        public void onError(int errorCode, String errorMessage) {
            PayerListFragment.this.controller.reset();
            AppUtils.showToast(PayerListFragment.this.context, "Something went wrong!!");
        }

        @Override
        public void onSuccess(PayerListModel responseObject) {
            // isEmpty stays false unless the response has no payers. Either way, setEmptyState
            // runs last to switch the views.
            boolean isEmpty = false;
            PayerListFragment.this.controller.reset();
            PayerListFragment.this.payerList = new Vector<PayerListModel>();
            // The list comes straight from the response. A null list is handled the same as an
            // empty one below.
            PayerListFragment.this.payerList = responseObject.getPayerList();

            if (PayerListFragment.this.payerList != null && PayerListFragment.this.payerList.size() > 0){
                // Presets the empty label while the list is non-empty. If the adapter later calls
                // showPayerList(false), the empty view shows this text instead of the add-payer
                // prompt.
                PayerListFragment.this.emptyLabel.setText("No Payers available!");
                PayerListFragment.this.payerAdapter = new PayerListAdapter(PayerListFragment.this.context, PayerListFragment.this.payerList, new PayerListListener() {
                    @Override
                    public void onPayerClicked(String payerId) {
                        PayerListModel payerModel = new PayerListModel();
                        RecipientListModel recipientModel = new RecipientListModel();
                        // Edit path: the same arguments as the add button, except that the payer
                        // model carries the tapped payer's id.
                        payerModel.setPayerId(payerId);
                        recipientModel.setPayerId("");
                        recipientModel.setRecipientId(0);

                        AddPayerFragment addPayerFragment = new AddPayerFragment(PayerListFragment.this.context, PayerListFragment.this.controller, false, payerModel, recipientModel, 0, AppConstants.ScreenId.MANAGE_PAYER, false);
                        PayerListFragment.this.controller.show(addPayerFragment, true);
                    }

                    @Override
                    public void showPayerList(boolean isVisible) {
                        if(isVisible) {
                            PayerListFragment.this.payerSwipeView.setVisibility(View.VISIBLE);
                            PayerListFragment.this.emptySwipeView.setVisibility(View.GONE);
                        } else {
                            PayerListFragment.this.payerSwipeView.setVisibility(View.GONE);
                            PayerListFragment.this.emptySwipeView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onDeleteRequested(String payerId) {
                        // Stays hidden until deleteCallback resets the controller. The refetch
                        // that follows a successful delete hides it again on its own.
                        PayerListFragment.this.controller.hide();
                        PayerDeleteRequest payerDeleteRequest = new PayerDeleteRequest();
                        payerDeleteRequest.setListener(deleteCallback);
                        payerDeleteRequest.deletePayer(PayerListFragment.this.context , payerId);
                    }
                });
                PayerListFragment.this.payerListView.setAdapter(PayerListFragment.this.payerAdapter);
            } else {
                isEmpty = true;
                // The prompt is built as text, then a styled "+" span, then more text, so only the
                // plus sign is bold and colored.
                PayerListFragment.this.emptyLabel.setText("You have not added any Payer yet. Click on the ' ");
                PayerListFragment.this.emptyLabel.append(buildAddPayerLabel());
                PayerListFragment.this.emptyLabel.append(" ' button to add new payer.");
            }

            //Toggle between the list and the empty view
            setEmptyState(isEmpty);
        }
    };

    /**
     * A non-null response refetches the list so the view matches the server after the deletion. A
     * null one shows the same error toast as onError.
     */
    PayerDeleteRequest.PayerDeleteCallback deleteCallback = new PayerDeleteRequest.PayerDeleteCallback() {
        @Override public void onError(int errorCode, String errorMessage) {
            PayerListFragment.this.controller.reset();
            AppUtils.showToast(PayerListFragment.this.context, "Something went wrong!!");
        }

        @Override public void onSuccess(PayerListModel responseObject) {
            PayerListFragment.this.controller.reset();

            if(responseObject != null) {
                //refresh the list of payers
                fetchPayers();
            } else {
                AppUtils.showToast(PayerListFragment.this.context, "Something went wrong!!");
            }
        }
    };

    /**
     * Utility method to set stylish span
     * @return a bold, colored "+" sign
     */
    public SpannableString buildAddPayerLabel() {
        // Both spans cover index 0 to 1, the single "+" character. SPAN_EXCLUSIVE_EXCLUSIVE keeps
        // text appended around it from taking on the style.
        SpannableString content = new SpannableString("+");
        StyleSpan bss1 = new StyleSpan(android.graphics.Typeface.BOLD);
        ForegroundColorSpan fcs = new ForegroundColorSpan(PayerListFragment.this.context.getResources().getColor(R.color.textColor));
        content.setSpan(fcs, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(bss1, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return content;
    }

}
