/*
 * Shows the payers that have at least one return as a searchable, pull-to-refresh list and opens
 * the summary details of the selected payer. onCreateView loads the account from the session,
 * binds the views, requests the payer list with the user id and form ids, and wires the listeners.
 * payerListCallback drops payers with zero returns, builds the adapter, preselects the first payer
 * and shows its details; with no payers left it replaces the screen with the dashboard. Both
 * refresh gestures, and summaryCallback from the details fragment, run loadPayers again, which
 * rebuilds the adapter from a fresh response.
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.adapter.ChooseServicePayerAdapter;
import com.pelmerex.expresstaxfilings.callbacks.FormView;
import com.pelmerex.expresstaxfilings.callbacks.ListModelProvider;
import com.pelmerex.expresstaxfilings.callbacks.Notifier;
import com.pelmerex.expresstaxfilings.core.ChooseServicePayerModel;
import com.pelmerex.expresstaxfilings.core.UserAccount;
import com.pelmerex.expresstaxfilings.api.ChooseServicePayerApi;
import com.pelmerex.expresstaxfilings.utility.AppConstants;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.DeviceUtils;
import com.pelmerex.expresstaxfilings.utility.ErrorReporter;
import com.pelmerex.expresstaxfilings.utility.SessionStore;

import java.util.Locale;
import java.util.Vector;

public class SummaryListFragment extends androidx.fragment.app.Fragment {

    UserAccount userAccount;
    private Context context;
    private FormView navigator;
    private View rootView;
    private EditText searchEditText;
    private ListView listView;
    private ImageView clearSearchButton;
    private ChooseServicePayerAdapter adapter;
    private Notifier selectionListener;
    private ListModelProvider summaryDataProvider;
    private SwipeRefreshLayout listSwipeRefresh, emptySwipeRefresh;
    /**
     * A pull on the list waits one second in onRefresh, sets the spinner and sends message 0 here,
     * then waits one more second before reloading, so about two seconds pass before the request;
     * the spinner is cleared right after the request is sent, not when the answer arrives.
     */
    private Handler listRefreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            listSwipeRefresh.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadPayers();
                    listSwipeRefresh.setRefreshing(false);
                }
            }, 1000);
        }
    };
    /**
     * Same two-step delay for the view shown while the list is empty.
     */
    private Handler emptyRefreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            emptySwipeRefresh.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadPayers();
                    emptySwipeRefresh.setRefreshing(false);
                }
            }, 1000);
        }
    };

    /**
     * Payers kept after filtering; the search watcher reads it and does nothing while it is null
     * or empty.
     */
    private Vector<ChooseServicePayerModel> payers;

    ChooseServicePayerApi.ChooseServicePayerListener payerListCallback = new ChooseServicePayerApi.ChooseServicePayerListener() {
        @Override
        public void onSuccess(ChooseServicePayerModel apiResponse) {
            if (!isAdded() || !getParentFragment().isAdded()) { // an answer that comes after its page has gone
                navigator.reset();
                return;
            }

            payers = new Vector<>();
            // The response list replaces the new Vector at once and may be null.
            payers = apiResponse.getShoppingCartPayersList();
            if (payers != null && payers.size() > 0) {
                // Removing shifts later items left, so counter is stepped back to re-check the
                // same index: for returns [3, 0, 0, 2] both zero entries are removed in turn and
                // [3, 2] remains.
                for (int counter = 0; counter < payers.size(); counter++) {
                    if (payers.get(counter).getTotalReturns() == 0) {
                        payers.remove(counter);
                        counter--;
                    }
                }
            }
            if (payers != null && payers.size() > 0) {
                // The adapter reports through this listener whether it has items, which switches
                // between the list and the empty view.
                adapter = new ChooseServicePayerAdapter(context, payers, new DashboardDetailsFragment.ListVisibilityListener() {
                    @Override
                    public void onListVisibilityChanged(boolean hasItems) {
                        updateListVisibility(hasItems);
                    }
                });
                listView.setAdapter(adapter);
                //pre selection
                adapter.setSelectedPosition(0);
                // The first payer is highlighted and its details opened at once, so a load never
                // leaves the details area empty.
                showSummaryDetails(payers.get(0));
                updateListVisibility(true);
            } else {
                // No payer has returns: the screen is replaced by the dashboard, the tablet or
                // phone version by device type, with false as the second argument to show.
                if (DeviceUtils.isTablet(context)) {
                    navigator.show(new DashboardFragment(context, navigator, null, null, null), false);
                } else {
                    navigator.show(new com.pelmerex.expresstaxfilings.fragment.DashboardFragment(context, navigator, null, null, null), false);
                }
            }
        }

        @Override
        public void onError(int errorCode, String error) {
            // An error only calls reset; the list keeps whatever it showed before.
            navigator.reset();
        }
    };

    /**
     * Load payers
     */
    private void loadPayers() {
        if (!isAdded() || !getParentFragment().isAdded()) return; // a pull-to-refresh reload that comes due after its page has gone
        navigator.hide();
        // The listener is set on the same api object right after the request call; the form ids
        // come from AppConstants.
        ChooseServicePayerApi chooseServicePayerApi = new ChooseServicePayerApi();
        // userAccount must already be loaded, which onCreateView does before its first call here.
        chooseServicePayerApi.requestPayerList(context, userAccount.getUserId(), AppConstants.getFormIds());
        chooseServicePayerApi.setListener(payerListCallback);
    }

    /**
     * Show selected payer summary details
     *
     * @param payer selected payer
     */
    private void showSummaryDetails(ChooseServicePayerModel payer) {
        // The details fragment gets summaryCallback, through which it asks this list to reload.
        SummaryDetailsFragment fragment = new SummaryDetailsFragment(context, navigator, payer, summaryDataProvider, summaryCallback);

        androidx.fragment.app.FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // On tablets the details pane beside the list is replaced, so one details fragment exists
        // at a time; on phones the details are added over the list and put on the back stack, so
        // Back returns to the list.
        if (DeviceUtils.isTablet(context)) {
            // for tablet view
            transaction.replace(R.id.summaryDetailsContainer, fragment);
        } else {
            // for mobile view
            transaction.add(R.id.mSummaryDetailContainer, fragment);
            transaction.addToBackStack("");
        }
        transaction.commit();
    }

    public interface PayerSelectListener {
        void onPayerSelected(ChooseServicePayerModel payer);
    }

    /**
     * Whatever payer is passed, the whole list is reloaded, which again preselects and shows the
     * first payer.
     */
    PayerSelectListener summaryCallback = new PayerSelectListener() {
        @Override
        public void onPayerSelected(ChooseServicePayerModel selectedPayer) {
            loadPayers();
        }
    };


    /**
     * Load user account
     */
    private void loadUserAccount() {
        SessionStore sessionStore = new SessionStore();
        userAccount = new UserAccount();
        String userAccountJson = sessionStore.getUserAccountJson(context);
        Gson gson = new Gson();
        userAccount = gson.fromJson(userAccountJson, UserAccount.class);
    }

    /**
     * Toggle list view visibility
     *
     * @param show flag
     */
    private void updateListVisibility(boolean show) {
        // Called by the adapter's listener and after a load; the empty branch also calls
        // navigator.reset().
        if (show) {
            listSwipeRefresh.setVisibility(View.VISIBLE);
            emptySwipeRefresh.setVisibility(View.GONE);
        } else {
            navigator.reset();
            listSwipeRefresh.setVisibility(View.GONE);
            emptySwipeRefresh.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Bind views
     */
    private void bindViews() {
        searchEditText = rootView.findViewById(R.id.etSummarySearchPayer);
        listView = rootView.findViewById(R.id.summaryListView);
        clearSearchButton = rootView.findViewById(R.id.btnClearSearch);
        clearSearchButton.setVisibility(View.GONE);

        listSwipeRefresh = rootView.findViewById(R.id.summaryListSwipeView);
        emptySwipeRefresh = rootView.findViewById(R.id.summaryEmptyListSwipeView);

        // Configure the refreshing colors
        listSwipeRefresh.setColorSchemeColors(ContextCompat.getColor(context, R.color.primaryBlueColor),
                ContextCompat.getColor(context, R.color.primaryBlueColor),
                ContextCompat.getColor(context, R.color.primaryBlueColor),
                ContextCompat.getColor(context, R.color.primaryBlueColor),
                ContextCompat.getColor(context, R.color.primaryBlueColor));

        emptySwipeRefresh.setColorSchemeColors(ContextCompat.getColor(context, R.color.primaryBlueColor),
                ContextCompat.getColor(context, R.color.primaryBlueColor),
                ContextCompat.getColor(context, R.color.primaryBlueColor),
                ContextCompat.getColor(context, R.color.primaryBlueColor),
                ContextCompat.getColor(context, R.color.primaryBlueColor));

        // A short pull of 20 starts a refresh on either view.
        listSwipeRefresh.setDistanceToTriggerSync(20);
        emptySwipeRefresh.setDistanceToTriggerSync(20);

        listSwipeRefresh.setSize(SwipeRefreshLayout.DEFAULT);
        emptySwipeRefresh.setSize(SwipeRefreshLayout.DEFAULT);

        listSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listSwipeRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listSwipeRefresh.setRefreshing(true);
                        listRefreshHandler.sendEmptyMessage(0);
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

    /**
     * Setup listeners
     */
    private void setupListeners() {

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button shows only while the box has text.
                if (AppUtils.isNotEmpty(searchEditText.getText().toString())) {
                    clearSearchButton.setVisibility(View.VISIBLE);
                } else {
                    clearSearchButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Nothing to filter before a successful load has built the adapter.
                    if (payers == null || payers.size() == 0 || adapter == null) {
                        return;
                    }
                    if (s.length() < 1) {
                        adapter.resetFilter();
                    } else {
                        // Lowercased with the device locale before reaching the adapter; an empty
                        // box restores the full list instead.
                        String searchText = s.toString().toLowerCase(Locale.getDefault());
                        adapter.filter(searchText);
                    }
                } catch (Exception e) {
                    // Any exception from filtering is handed to ErrorReporter rather than thrown
                    // out of the watcher.
                    new ErrorReporter(context, e);
                }
            }
        });

        clearSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearSearchButton.setVisibility(View.GONE);
                // Setting empty text fires the watcher, which resets the filter and keeps the
                // button hidden.
                searchEditText.setText("");
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position indexes the adapter's filtered list, not payers, so a click during
                // a search opens the payer shown in that row.
                showSummaryDetails(adapter.getFilteredList().get(i));
                // selectionListener may be null, as it is when SummaryFragment creates this list.
                if (selectionListener != null) {
                    selectionListener.execute();
                }
                if (adapter != null) {
                    adapter.setSelectedPosition(i);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_summary_list, container, false);
        // The account is loaded first because loadPayers reads its user id, and views are bound
        // before the request so the refresh views and listView exist when the answer comes.
        loadUserAccount();
        bindViews();
        loadPayers();
        setupListeners();
        return rootView;
    }

    /**
     * selectionListener may be null; summaryDataProvider is only handed on to each details
     * fragment.
     */
    @SuppressLint("ValidFragment")
    public SummaryListFragment(Context context, FormView navigator, Notifier selectionListener, ListModelProvider summaryDataProvider) {
        this.context = context;
        this.navigator = navigator;
        this.selectionListener = selectionListener;
        this.summaryDataProvider = summaryDataProvider;
    }
}
