/*
 * Shows the signed-in user's payers in a searchable, pull-to-refresh list and passes the chosen
 * payer to a Notifier. onCreateView reads the user account from the session JSON, binds the views,
 * requests the payer list and then wires the listeners. The list callback builds the adapter and
 * selects a payer automatically. Every selection goes through selectPayer, which reports the payer
 * id to the FormView and hands payerSelectListener to the Notifier so the other side can select
 * again later. A null or empty list switches the screen to StartNewFormFragment instead. Both
 * swipe layouts reload the same list after a delay.
 */
package com.pelmerex.expresstaxfilings.controller.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.adapter.PayerListAdapter2;
import com.pelmerex.expresstaxfilings.api.PayerListApi;
import com.pelmerex.expresstaxfilings.callbacks.FormView;
import com.pelmerex.expresstaxfilings.callbacks.Notifier;
import com.pelmerex.expresstaxfilings.core.PayerListModel;
import com.pelmerex.expresstaxfilings.core.UserAccount;
import com.pelmerex.expresstaxfilings.utility.AppConstants;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.ErrorReporter;
import com.pelmerex.expresstaxfilings.utility.SessionStore;

import java.util.Locale;
import java.util.Vector;

public class DashboardPayerListFragment extends Fragment {
    private Context context;
    private FormView loadingCallback;
    private View rootView;

    /**
     * Both values come from the caller. onSuccess uses them for preselection only when savedUserId
     * equals the current user's id, ignoring case.
     */
    String selectedPayerId;
    String savedUserId;

    private EditText searchEditText;
    private ListView payerListView;
    private ImageView clearSearchButton;
    private SwipeRefreshLayout payerListSwipeView;
    private SwipeRefreshLayout emptyListSwipeView;

    /**
     * Each successful fetch replaces payerList and rebuilds payerAdapter over it, so search and
     * clicks act on the latest response.
     */
    private Vector<PayerListModel> payerList;
    private PayerListAdapter2 payerAdapter;
    private Notifier selectionListener;

    UserAccount userAccount;


    /**
     * Only stores its arguments. userAccount stays null until onCreateView runs loadUserAccount,
     * so loadPayerList cannot run before that.
     */
    @SuppressLint("ValidFragment")
    public DashboardPayerListFragment(Context context, FormView loadingCallback, String selectedPayerId,
                                      String savedUserId, Notifier selectionListener) {
        this.context = context;
        this.loadingCallback = loadingCallback;
        this.selectionListener = selectionListener;
        this.selectedPayerId = selectedPayerId;
        this.savedUserId = savedUserId;
    }

    // Marks the payer as selected and passes it on to the listener
    private void selectPayer(PayerListModel selectedPayer) {
        // The payer id goes to the FormView first. Then the payer and payerSelectListener go to
        // the Notifier, and a later onPayerSelected call comes back into this method.
        loadingCallback.setStatus(selectedPayer.getPayerId(), 0);
        selectionListener.apply(selectedPayer, payerSelectListener);
    }

    // Fetches list of Payers
    private void loadPayerList() {
        if (!isAdded() || !getParentFragment().isAdded()) return; // a pull-to-refresh reload that comes due after its page has gone
        loadingCallback.hide();
        PayerListApi payerLoader = new PayerListApi();
        // Requests the list for the current user and the form ids from AppConstants. The result
        // arrives through payerListCallback.
        payerLoader.fetchPayerList(context, userAccount.getUserId(), AppConstants.getFormIds());
        payerLoader.setListener(payerListCallback);
    }

    PayerListApi.PayerListListener payerListCallback = new PayerListApi.PayerListListener() {
        @Override
        public void onError(int errorCode, String faultString) {
            // On failure only the loading state is reset, and the list views keep what they showed
            // before.
            loadingCallback.reset();
        }

        @Override
        public void onSuccess(PayerListModel payerListModel) {
            if (!isAdded() || !getParentFragment().isAdded()) { // an answer that comes after its page has gone
                loadingCallback.reset();
                return;
            }
            payerList = new Vector<>();
            payerList = payerListModel.getPayerList();

            // A null or empty list falls through to the else branch, which opens the new-form
            // screen instead of the list.
            if (payerList != null && payerList.size() > 0) {
                payerListSwipeView.setVisibility(View.VISIBLE);
                emptyListSwipeView.setVisibility(View.GONE);
                // The adapter reports visibility changes through this listener, which swaps
                // between the list and the empty-list swipe layouts.
                payerAdapter = new PayerListAdapter2(context, payerList, new DashboardDetailsFragment.ListVisibilityListener() {
                    @Override
                    public void onListVisibilityChanged(boolean isVisible) {
                        updateListVisibility(isVisible);
                    }
                });
                payerListView.setAdapter(payerAdapter);
                // With a saved id for the same user, each entry whose id matches (compared as
                // text, ignoring case) is highlighted and selected, and if none matches nothing is
                // selected. Otherwise, when there is no saved id or the user differs, the first
                // payer is selected; for example, three payers and no saved id select index 0.
                if (selectedPayerId != null
                        && savedUserId.equalsIgnoreCase(userAccount.getUserId())) {
                    for (int i = 0; i < payerList.size(); i++) {
                        if (selectedPayerId.equalsIgnoreCase(String.valueOf(payerList.get(i).getPayerId()))) {
                            payerAdapter.setSelectedPosition(i);
                            selectPayer(payerList.get(i));
                        }
                    }
                }else{
                    payerAdapter.setSelectedPosition(0);
                    selectPayer(payerList.get(0));
                }

            } else {
                // Passes the current user id, an empty string and false to StartNewFormFragment,
                // and true to show.
                loadingCallback.show(
                        (new StartNewFormFragment(context, loadingCallback, userAccount.getUserId(), "", false)), true);
            }
        }
    };

    /**
     * Handed to the Notifier with each selection so the receiving side can push a payer back
     * through selectPayer.
     */
    OnPayerSelectedListener payerSelectListener = new OnPayerSelectedListener() {
        @Override
        public void onPayerSelected(PayerListModel payer) {
            selectPayer(payer);
        }
    };

    // Callback interface - loads details of selected PAYER
    public interface OnPayerSelectedListener {
        void onPayerSelected(PayerListModel payer);
    }

    /**
     * A swipe refresh posts here after one second. This handler waits one more second, reloads and
     * stops the spinner, so about two seconds pass before the request starts. loadPayerList may
     * return early when the fragment is gone, but the spinner is still turned off.
     */
    private Handler payerListHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            payerListSwipeView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadPayerList();
                    payerListSwipeView.setRefreshing(false);
                }
            }, 1000);
        }
    };

    /**
     * Uses the same two-step delay for the swipe layout that is shown while the list is empty.
     */
    private Handler emptyListHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            emptyListSwipeView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadPayerList();
                    emptyListSwipeView.setRefreshing(false);
                }
            }, 1000);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_dashboard_list, container, false);
        // Keeps the soft keyboard hidden on entry even though the search box is on screen.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The order matters. userAccount must be loaded before loadPayerList reads its id, and the
        // views must be bound before the list callback touches them.
        loadUserAccount();
        bindViews();
        loadPayerList();
        setListeners();
        return rootView;
    }

    private void loadUserAccount() {
        SessionStore sessionStore = new SessionStore();
        userAccount = new UserAccount();
        Gson cBuilder = new Gson();
        // Replaces the blank UserAccount with the one parsed from the session JSON.
        userAccount = cBuilder.fromJson(
                sessionStore.getUserAccountJson(context),
                UserAccount.class
        );
    }

    private void updateListVisibility(boolean visible) {
        if (visible) {
            payerListSwipeView.setVisibility(View.VISIBLE);
            emptyListSwipeView.setVisibility(View.GONE);
        } else {
            // Hiding the list also resets the loading state before the empty layout is shown.
            loadingCallback.reset();
            payerListSwipeView.setVisibility(View.GONE);
            emptyListSwipeView.setVisibility(View.VISIBLE);
        }
    }

    private void bindViews() {
        searchEditText = (EditText) rootView.findViewById(R.id.etDashboardSearchPayer);
        payerListView = (ListView) rootView.findViewById(R.id.dashboardPayerListView);
        clearSearchButton = (ImageView) rootView.findViewById(R.id.btnListClearSearch);
        clearSearchButton.setVisibility(View.GONE);
        payerListSwipeView = (SwipeRefreshLayout) rootView.findViewById(R.id.dashboardFormListSwipeView);
        emptyListSwipeView = (SwipeRefreshLayout) rootView.findViewById(R.id.dashboardEmptyListSwipeView);

        payerListSwipeView.setColorSchemeColors(ContextCompat.getColor(context, R.color.primaryBlueColor),
                ContextCompat.getColor(context, R.color.primaryBlueColor),
                ContextCompat.getColor(context, R.color.primaryBlueColor),
                ContextCompat.getColor(context, R.color.primaryBlueColor),
                ContextCompat.getColor(context, R.color.primaryBlueColor));

        emptyListSwipeView.setColorSchemeColors(ContextCompat.getColor(context, R.color.primaryBlueColor),
                ContextCompat.getColor(context, R.color.primaryBlueColor),
                ContextCompat.getColor(context, R.color.primaryBlueColor),
                ContextCompat.getColor(context, R.color.primaryBlueColor),
                ContextCompat.getColor(context, R.color.primaryBlueColor));

        // Sets 20 as the pull distance that triggers a refresh, which makes it a short pull on
        // both layouts.
        payerListSwipeView.setDistanceToTriggerSync(20);
        emptyListSwipeView.setDistanceToTriggerSync(20);
        payerListSwipeView.setSize(SwipeRefreshLayout.DEFAULT);
        emptyListSwipeView.setSize(SwipeRefreshLayout.DEFAULT);


        payerListSwipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                payerListSwipeView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The spinner is turned on here because the actual reload waits another
                        // second in payerListHandler.
                        payerListSwipeView.setRefreshing(true);
                        payerListHandler.sendEmptyMessage(0);
                    }
                }, 1000);
            }
        });

        emptyListSwipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                emptyListSwipeView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        emptyListSwipeView.setRefreshing(true);
                        emptyListHandler.sendEmptyMessage(0);
                    }
                }, 1000);
            }
        });

    }

    private void setListeners() {
        // Clear Search Payer Button
        clearSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEditText.setText("");
            }
        });

        payerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The position indexes the adapter's filtered payers, so a click during a search
                // selects the entry on screen, not the payerList entry at that index. The same
                // position is then highlighted.
                selectPayer(payerAdapter.getFilteredPayers().get(position));
                // After the selection, the Notifier is also told to execute.
                if (selectionListener != null) selectionListener.execute();
                if (payerAdapter != null) payerAdapter.setSelectedPosition(position);
            }
        });

        // Search box text listener
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while the box holds text.
                clearSearchButton.setVisibility(
                        AppUtils.isNotEmpty(searchEditText.getText().toString())
                                ? View.VISIBLE
                                : View.GONE
                );
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Filtering is skipped until a non-empty list and its adapter exist, so text
                    // typed earlier takes effect only on the next edit.
                    if (payerList != null && payerList.size() > 0 && payerAdapter != null) {
                        if (s.length() < 1) {
                            payerAdapter.clearFilter();
                        } else {
                            // Lowercased with the device locale before filtering; for example,
                            // "ACME" becomes "acme". An empty box restores the full list through
                            // clearFilter.
                            String searchString = s.toString().toLowerCase(Locale.getDefault());
                            payerAdapter.filter(searchString);
                        }
                    }
                } catch (Exception e) {
                    // Any error raised while filtering goes to ErrorReporter instead of
                    // propagating.
                    new ErrorReporter(context, e);
                }
            }
        });
    }
}
