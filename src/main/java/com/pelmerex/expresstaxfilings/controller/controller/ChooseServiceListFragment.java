/*
 * Lists the cart's payers so a package can be chosen, and opens a details screen for the selected
 * payer. Startup is a chain of calls: loadPricingList asks for SKU pricing, and non-empty pricing
 * leads loadPricing to request the payer list. When that list arrives, payers with zero returns
 * are dropped, the counts of the federal payers are recorded, and the parent's selector is set
 * from the last payer's package type. The adapter is then built and the first payer's details are
 * opened. The adapter and the details screens report back through PackageActionListener and
 * ServiceSelectionListener. A cart update can queue a follow-up plan SKU update.
 * refreshSelectedPayers writes the cart id and payer ids into static fields of two other fragment
 * classes.
 */
package com.pelmerex.expresstaxfilings.controller.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.adapter.ChoosePayerAdapter;
import com.pelmerex.expresstaxfilings.api.ChooseServicePayerApi;
import com.pelmerex.expresstaxfilings.api.PayerSkuUpdater;
import com.pelmerex.expresstaxfilings.api.PricingRequest;
import com.pelmerex.expresstaxfilings.api.ShoppingCartPayersUpdater;
import com.pelmerex.expresstaxfilings.callbacks.FormView;
import com.pelmerex.expresstaxfilings.callbacks.ListModelProvider;
import com.pelmerex.expresstaxfilings.callbacks.Notifier;
import com.pelmerex.expresstaxfilings.callbacks.PositionTracker;
import com.pelmerex.expresstaxfilings.core.ChooseServicePayerModel;
import com.pelmerex.expresstaxfilings.core.PricingListModel;
import com.pelmerex.expresstaxfilings.core.UserAccount;
import com.pelmerex.expresstaxfilings.fragment.ChooseServiceFragment;
import com.pelmerex.expresstaxfilings.utility.AppConstants;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.DeviceUtils;
import com.pelmerex.expresstaxfilings.utility.SessionStore;

import java.util.Vector;

/**
 * Collaborators come through the constructor rather than a Bundle, so the lint check is silenced.
 */
@SuppressLint("ValidFragment")
public class ChooseServiceListFragment extends androidx.fragment.app.Fragment {
	private Context context;
	private View rootView;
	private ListView payerListView;

	private FormView serviceHost;
	private Notifier serviceClickListener;
	Vector<ChooseServicePayerModel> payerModels;
	Vector<PricingListModel> pricingList;
	private ChoosePayerAdapter payerAdapter;

	private ListModelProvider payerSource;
	private PositionTracker packageSelector;

	/**
	 * Parallel vectors: index i of returnCounts holds the count for the payer id at index i of
	 * selectedPayerIds, and updatePayerSku keeps them aligned.
	 */
	private Vector<Integer> returnCounts;
	private Vector<String> selectedPayerIds;

	/**
	 * needsPricingRefresh and pendingPackageType come from the latest onPackageAction and decide
	 * whether a success reopens details. retryPending, pendingServiceId and pendingPayerId queue
	 * one follow-up SKU update.
	 */
	private boolean needsPricingRefresh = false, retryPending = false;
	private int pendingPackageType, pendingServiceId = 0;
	private String pendingPayerId = "";

	UserAccount userAccount;

	public ChooseServiceListFragment(Context context, FormView serviceHost, Notifier serviceClickListener,
			ListModelProvider payers, PositionTracker packageType) {
		this.context = context;
		this.serviceHost = serviceHost;
		this.serviceClickListener = serviceClickListener;
		payerSource = payers;
		packageSelector = packageType;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_choose_service_list, container, false);
		loadUserAccount();
		initViews();
		// loadPricingList reads userAccount, so it must follow loadUserAccount; initViews runs
		// first because the async callbacks use payerListView and the vectors.
		loadPricingList();
		setListeners();
		return rootView;
	}

	/**
	 * Upserts by payer id, compared with equals. A found id with a count of 0 or less loses both
	 * entries; a positive count is replaced in place; an absent id is appended even with a count
	 * of 0. Example: ids ["7","9"] with counts [2,3] and a call (0,"7") leave ["9"] and [3].
	 */
	private void updatePayerSku(int returnCount, String payerId) {
		int location = selectedPayerIds.indexOf(payerId);
		if (location >= 0) {
			if (returnCount <= 0) {
				returnCounts.remove(location);
				selectedPayerIds.remove(location);
			} else {
				returnCounts.remove(location);
				// Removing and then inserting at the same index keeps the two vectors aligned.
				returnCounts.add(location, returnCount);
			}
		} else {
			returnCounts.add(returnCount);
			selectedPayerIds.add(payerId);
		}
		// Broadcast after every change so pricing receivers recompute the totals.
		Intent intent = new Intent("SkuPricingReceiver");
		context.sendBroadcast(intent);
	}

	/**
	 * Reached only from a successful cart update when retryPending was set; hides the host until
	 * payerSkuListener resets it.
	 */
	private void submitPackageUpdate(int packageType, String payerIds) {
		serviceHost.hide();
		PayerSkuUpdater payerSkuUpdater = new PayerSkuUpdater();
		payerSkuUpdater.updatePayerSkuByPlans(context, packageType, payerIds, true, true, true, false);
		payerSkuUpdater.setListener(payerSkuListener);
	}

	PayerSkuUpdater.PayerSkuListener payerSkuListener = new PayerSkuUpdater.PayerSkuListener() {
		@Override
		public void onSuccess() {
			serviceHost.reset();
			// Uses the flag from the latest onPackageAction, so details reopen only when that
			// action asked for a reload.
			if (needsPricingRefresh)
				showPayerDetails(pendingPackageType);

		}

		@Override
		public void onError(int errorCode, String errorMessage) {
			serviceHost.reset();
		}
	};

	/**
	 * The position indexes the adapter's payer list. On a tablet the details go into a side
	 * container with no back stack; on a phone they go into the phone container and are pushed on
	 * the back stack, so Back removes them.
	 */
	private void showPayerDetails(final int position) {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!isVisible()) return; // its page was left in the meantime, and the details container with it
				ChooseServiceDetailsFragment screen = new ChooseServiceDetailsFragment(context, serviceHost, payerSource,
						payerAdapter.getPayers().get(position), payerActionListener, packageSelector);
				androidx.fragment.app.FragmentTransaction mTransaction = getFragmentManager().beginTransaction();
				if (DeviceUtils.isTablet(context)) {
					mTransaction.add(R.id.payerChooseServiceDetailsContainer, screen);
				} else {
					mTransaction.add(R.id.mobileChooseServiceContainer, screen);
					mTransaction.addToBackStack("");
				}
				
				mTransaction.commit();
			}
		}, 500);

	}

	private void loadPricing() {
		ChooseServicePayerApi choosePayerApi = new ChooseServicePayerApi();
		// Reached only after non-empty pricing has arrived, so pricingList is set before any
		// details screen asks for it.
		choosePayerApi.requestPayerList(context, userAccount.getUserId(), AppConstants.getFormIds());
		choosePayerApi.setListener(payerListListener);
	}

	PricingRequest.PricingCallback pricingListener = new PricingRequest.PricingCallback() {
		@Override
		public void onSuccess(PricingListModel pricingListModel) {
			// The empty Vector is replaced by the model's list on the next line.
			pricingList = new Vector<PricingListModel>();
			pricingList = pricingListModel.getPricingList();
			// Null or empty pricing ends the chain with a toast, and the payer list is never
			// requested.
			if (pricingList != null && pricingList.size() > 0) {
				loadPricing();

			} else {
				serviceHost.reset();
				AppUtils.showToast(context, "Sku Pricing is Null");
			}

		}

		@Override
		public void onError(int errorCode, String errorMessage) {
			serviceHost.reset();

		}
	};

	ChooseServicePayerApi.ChooseServicePayerListener payerListListener = new ChooseServicePayerApi.ChooseServicePayerListener() {
		@Override
		public void onSuccess(ChooseServicePayerModel model) {
			payerModels = new Vector<ChooseServicePayerModel>();
			payerModels = model.getShoppingCartPayersList();
			if (payerModels != null && payerModels.size() > 0) {
				// Removing in place and stepping i back re-checks the item that slid into slot i.
				// Example: returns [0,0,4] remove index 0 twice and keep [4].
				for (int i = 0; i < payerModels.size(); i++) {
					if (payerModels.get(i).getTotalReturns() == 0) {
						payerModels.remove(i);
						i--;
					}
				}
			}
			// If every payer was dropped, the host is reset and no adapter is created.
			if (payerModels != null && payerModels.size() > 0) {
				// The loop overwrites this on each pass, so it ends as the last payer's package
				// type.
				int packageType = 0;
				// Recreated here, so entries from initViews or from an earlier load are discarded.
				returnCounts = new Vector<Integer>();
				selectedPayerIds = new Vector<String>();
				for (ChooseServicePayerModel payerModel : payerModels) {
					packageType = payerModel.getPackageType();

					if (payerModel.isFederal()) {
						returnCounts.add(payerModel.getSelectedReturnsCount());
						selectedPayerIds.add(payerModel.getPayerId());

					}
				}
				packageSelector.setPosition(packageType);
				payerAdapter = new ChoosePayerAdapter(context, payerModels, packageActionListener, packageSelector);
				payerListView.setAdapter(payerAdapter);
				// The first payer's details open after the 500 ms delay, while
				// refreshSelectedPayers publishes the ids at once; the adapter must be set before
				// it.
				showPayerDetails(0);
				refreshSelectedPayers();

			} else {
				serviceHost.reset();
			}
		}

		@Override
		public void onError(int errorCode, String errorMessage) {
			serviceHost.reset();
		}
	};

	PackageActionListener packageActionListener = new PackageActionListener() {

		@Override
		public void onPackageAction(int packageType, boolean federal, String payerId, String payerIds, boolean reload, int pendingPkgType) {
			serviceHost.hide();
			needsPricingRefresh = reload;
			pendingPackageType = pendingPkgType;

			ShoppingCartPayersUpdater.ShoppingCartPayersListener shoppingCartPayersListener = new ShoppingCartPayersUpdater.ShoppingCartPayersListener() {
				@Override
				public void onSuccess() {
					serviceHost.reset();
					payerAdapter.notifyDataSetChanged();

					// subsequent API call
					if (retryPending) {
						// retryPending is checked first, so when both flags are set only the SKU
						// update runs here, and its own success reopens details if
						// needsPricingRefresh is still true.
						retryPending = false;
						submitPackageUpdate(pendingServiceId, pendingPayerId);
					} else if (needsPricingRefresh) {
						showPayerDetails(pendingPackageType);
					}
				}

				@Override
				public void onError(int errorCode, String errorMessage) {
					serviceHost.reset();
				}
			};

			ShoppingCartPayersUpdater shoppingCartPayersUpdater = new ShoppingCartPayersUpdater();
			shoppingCartPayersUpdater.updateShoppingCartPayers(context, packageType, federal, payerId, payerIds);
			shoppingCartPayersUpdater.setListener(shoppingCartPayersListener);

			// Only a non-federal action while the parent shows package 2 queues the follow-up;
			// pendingServiceId takes the package type.
			if (!federal && packageSelector.getPosition() == 2) {
				// remember the payer so the plan SKU update runs once the cart update succeeds
				retryPending = true;
				pendingServiceId = packageType;
				pendingPayerId = payerId;
			}
		}

		@Override
		public void onSkuChanged(int returnCount, String payerId) {
			updatePayerSku(returnCount, payerId);
		}
	};

	ServiceSelectionListener payerActionListener = new ServiceSelectionListener() {
		@Override
		public void onFederalChanged(boolean federal, String payerId) {

			// Marks every matching model, then refreshes the list and republishes the static payer
			// ids.
			for (ChooseServicePayerModel model : payerAdapter.getPayers()) {
				if (model.getPayerId() == payerId) {
					model.setFederal(federal);
				}
			}
			payerAdapter.notifyDataSetChanged();
			refreshSelectedPayers();

		}

		@Override
		public void onSkuUpdated(int returnCount, String payerId) {
			updatePayerSku(returnCount, payerId);

		}

		@Override
		public Vector<PricingListModel> getPricingList() {
			return pricingList;
		}

		@Override
		public int selectedPackageType() {
			return packageSelector.getPosition();
		}

		@Override
		public void onDataChanged() {
			if (payerAdapter != null) {
				payerAdapter.notifyDataSetChanged();
			}

		}

		@Override
		public int totalReturnCount() {
			// Sums every stored count, so [2,3] gives 5; null or empty gives 0.
			int totalReturns = 0;
			if (returnCounts != null && returnCounts.size() > 0) {

				for (int index = 0; index < returnCounts.size(); index++) {
					totalReturns += returnCounts.get(index);
				}
				return totalReturns;
			} else {
				return 0;
			}
		}
	};

	private void loadPricingList() {
		serviceHost.hide();
		PricingRequest request = new PricingRequest();
		request.getSkuPricing(context, userAccount.getUserId());
		request.setListener(pricingListener);
	}

	private void loadUserAccount() {
		SessionStore stored = new SessionStore();
		userAccount = new UserAccount();
		userAccount = new com.google.gson.Gson().fromJson(stored.getUserAccountJson(context),
				UserAccount.class);
	}

	private void initViews() {
		payerListView = (ListView) rootView.findViewById(R.id.chooseServiceListView);
		// Empty vectors let updatePayerSku work before the payer list arrives.
		returnCounts = new Vector<Integer>();
		selectedPayerIds = new Vector<String>();
	}

	private void setListeners() {
		payerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				// The notifier is optional; ChoosePackageFragment passes null.
				if (serviceClickListener != null) {
					serviceClickListener.execute();
				}
				if (payerAdapter != null) {
					payerAdapter.setSelectedPosition(position);
				}
				showPayerDetails(position);

			}

		});

	}

	/**
	 * The cart id comes from the first payer. The ids of federal payers are joined with commas in
	 * adapter order, so federal payers 12 and 15 give "12,15", and both strings stay empty when
	 * none is federal. payerAdapter must already be set.
	 */
	void refreshSelectedPayers() {
		if (payerAdapter.getPayers() != null && payerAdapter.getPayers().size() > 0) {
			ChoosePackageFragment.shoppingCartId = payerAdapter.getPayers().get(0).getUserShoppingCartId();
			ChooseServiceFragment.shoppingCartId = payerAdapter.getPayers().get(0).getUserShoppingCartId();

			ChoosePackageFragment.payerIds = "";
			ChooseServiceFragment.selectedPayerIds = "";
			for (ChooseServicePayerModel payer : payerAdapter.getPayers()) {
				if (payer.isFederal()) {
					ChoosePackageFragment.payerIds = (AppUtils.isNotEmpty(ChoosePackageFragment.payerIds) ? (ChoosePackageFragment.payerIds + "," + payer
							.getPayerId()) : (payer.getPayerId() + ""));
					ChooseServiceFragment.selectedPayerIds = (AppUtils.isNotEmpty(ChooseServiceFragment.selectedPayerIds) ? (ChooseServiceFragment.selectedPayerIds + "," + payer
							.getPayerId()) : (payer.getPayerId() + ""));

				}
			}
		}
	}

	/**
	 * Implemented by packageActionListener and handed to ChoosePayerAdapter.
	 */
	public interface PackageActionListener {
		void onPackageAction(int packageType, boolean federal, String payerId, String payerIds, boolean reload, int pendingPkgType);

		void onSkuChanged(int returnCount, String payerId);

	}

	/**
	 * Implemented by payerActionListener and handed to each details screen.
	 */
	public interface ServiceSelectionListener {
		Vector<PricingListModel> getPricingList();

		int selectedPackageType();

		void onSkuUpdated(int returnCount, String payerId);

		void onFederalChanged(boolean federal, String payerId);

		void onDataChanged();

		int totalReturnCount();

	}

}
