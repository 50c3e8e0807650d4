/*
 * Lets the user pick one of three filing packages (types 0, 1 and 2) for the payers in a shopping
 * cart, and keeps three radio buttons and their detail panels in step. onCreateView loads the
 * account from the session store, binds the listeners and then embeds a ChooseServiceListFragment
 * child. That child gets the payer and recipient lists through payerRecipientProvider and reads or
 * drives the radios through packageSelector. A choice sends the cart id, payer ids and type to the
 * pricing API through submitPackage, and broadcastPackageChoice announces the title, description
 * and a pricing refresh by intent action. The static shoppingCartId and payerIds are filled by the
 * child's refreshSelectedPayers and are read by submitPackage.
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
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.api.UserPricingApi;
import com.pelmerex.expresstaxfilings.callbacks.FormView;
import com.pelmerex.expresstaxfilings.callbacks.ListModelProvider;
import com.pelmerex.expresstaxfilings.callbacks.PositionTracker;
import com.pelmerex.expresstaxfilings.core.PayerListModel;
import com.pelmerex.expresstaxfilings.core.RecipientListModel;
import com.pelmerex.expresstaxfilings.core.UpdateUserPricingModel;
import com.pelmerex.expresstaxfilings.core.UserAccount;
import com.pelmerex.expresstaxfilings.utility.AppConstants;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.SessionStore;

/**
 * The lint check is silenced because every collaborator arrives through a constructor with
 * arguments rather than through a Bundle.
 */
@SuppressLint("ValidFragment")
public class ChoosePackageFragment extends androidx.fragment.app.Fragment {
	private Context context;
	private View rootView;

	private LinearLayout federalBoxLayout, packageBoxLayout, simpleBoxLayout, simpleLayout, federalPackageLayout,
			statePackageLayout;
	private RadioButton federalPackageRadio, statePackageRadio, stateSimpleRadio;

	private PayerListModel payers;
	private RecipientListModel recipients;
	/**
	 * Static, so it is shared by all instances; ChooseServiceListFragment.refreshSelectedPayers
	 * sets it from the first payer in its adapter.
	 */
	public static int shoppingCartId;
	/**
	 * Comma-joined ids of the payers marked federal, for example "12,15", or an empty string when
	 * none is; submitPackage turns it into a list with AppUtils.parsePayerIds.
	 */
	public static String payerIds;
	private FormView serviceHost;
	UserAccount userAccount;

	/**
	 * The context is used for broadcasts and API calls, and serviceHost hides and resets the busy
	 * state; both lists pass unchanged to the child through payerRecipientProvider.
	 */
	public ChoosePackageFragment(Context context, FormView serviceHost, PayerListModel pyList, RecipientListModel rpList) {
		this.context = context;
		this.serviceHost = serviceHost;
		payers = pyList;
		recipients = rpList;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_choose_service, container, false);
		serviceHost.setResultCallback(AppConstants.ScreenId.CHOOSE_SERVICE);
		// Order matters: userAccount must exist before any submitPackage, the view fields must be
		// found before the listeners use them, and the child is added last because its callbacks
		// touch the radios.
		loadUserAccount();
		findViews();
		bindListeners();
		showServiceList();
		return rootView;
	}

	/**
	 * One listener serves every submitPackage call; both outcomes call serviceHost.reset to undo
	 * the hide from submitPackage, but only success broadcasts SkuPricingReceiver so pricing views
	 * reload.
	 */
	UserPricingApi.UserPricingListener pricingUpdateListener = new UserPricingApi.UserPricingListener() {
		@Override
		public void onSuccess() {
			serviceHost.reset();
			Intent intent = new Intent("SkuPricingReceiver");
			context.sendBroadcast(intent);
		}

		@Override
		public void onError(int errorCode, String errorMessage) {
			serviceHost.reset();
		}
	};

	/**
	 * Hides the host until pricingUpdateListener resets it, then sends the cart id, the parsed
	 * federal payer ids, the user id, the package type and the form ids.
	 */
	private void submitPackage(int packageType) {
		serviceHost.hide();
		UpdateUserPricingModel updatePricingModel = new UpdateUserPricingModel();
		updatePricingModel.setUserShoppingCartId(shoppingCartId);
		updatePricingModel.setPayerIds(AppUtils.parsePayerIds(payerIds));
		updatePricingModel.setUserId(userAccount.getUserId());
		updatePricingModel.setPackageType(packageType);
		updatePricingModel.setFormIds(AppConstants.getFormIds());
		UserPricingApi userPricingApi = new UserPricingApi();
		userPricingApi.updateUserPricing(context, updatePricingModel);
		userPricingApi.setListener(pricingUpdateListener);

	}

	private void bindListeners() {

		// Each box forwards a tap to its radio. The simple box uses setChecked, so only the
		// checked-change listener below submits type 1; the other two use performClick, so their
		// click listeners submit.
		simpleBoxLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				stateSimpleRadio.setChecked(true);
			}
		});

		packageBoxLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				statePackageRadio.performClick();
			}
		});

		federalBoxLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				federalPackageRadio.performClick();
			}
		});

		// The click path for the federal package clears the other radios and submits type 0. The
		// setChecked calls also fire the checked-change listeners of every radio whose state
		// actually changes.
		federalPackageRadio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				federalPackageRadio.setChecked(true);
				statePackageRadio.setChecked(false);
				stateSimpleRadio.setChecked(false);
				submitPackage(0);

			}
		});

		// The simple radio has no click listener, so its submit happens here, and only when it
		// becomes checked. Clearing the other two fires their own listeners, so
		// broadcastPackageChoice can run several times for one choice, and the last call sees the
		// final radio states.
		stateSimpleRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					submitPackage(1);
					federalPackageLayout.setVisibility(View.INVISIBLE);
					statePackageLayout.setVisibility(View.INVISIBLE);
					simpleLayout.setVisibility(View.VISIBLE);
					federalPackageRadio.setChecked(false);
					statePackageRadio.setChecked(false);
					broadcastPackageChoice();
				}
			}
		});

		// Sets the panels first, then the radios, then submits type 2, so the checked-change
		// listeners fired by setChecked find the panels already in place.
		statePackageRadio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				federalPackageLayout.setVisibility(View.INVISIBLE);
				statePackageLayout.setVisibility(View.VISIBLE);
				simpleLayout.setVisibility(View.INVISIBLE);
				federalPackageRadio.setChecked(false);
				statePackageRadio.setChecked(true);
				stateSimpleRadio.setChecked(false);
				submitPackage(2);
			}
		});

		// Unlike the simple listener, this one broadcasts when the radio is unchecked as well, so
		// clearing it from another branch also sends whatever choice is current at that moment.
		statePackageRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					federalPackageLayout.setVisibility(View.INVISIBLE);
					statePackageLayout.setVisibility(View.VISIBLE);
					simpleLayout.setVisibility(View.INVISIBLE);
				}
				broadcastPackageChoice();

			}
		});

		federalPackageRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					federalPackageLayout.setVisibility(View.VISIBLE);
					statePackageLayout.setVisibility(View.INVISIBLE);
					simpleLayout.setVisibility(View.INVISIBLE);
				}
				broadcastPackageChoice();
			}

		});

	}

	/**
	 * Parses the stored account JSON with Gson; the blank UserAccount created first is replaced at
	 * once by the parsed result.
	 */
	private void loadUserAccount() {
		SessionStore stored = new SessionStore();
		userAccount = new UserAccount();
		userAccount = new com.google.gson.Gson().fromJson(stored.getUserAccountJson(context),
				UserAccount.class);
	}

	private void findViews() {
		federalBoxLayout = (LinearLayout) rootView.findViewById(R.id.federalBoxLayout);
		packageBoxLayout = (LinearLayout) rootView.findViewById(R.id.packageBoxLayout);
		simpleBoxLayout = (LinearLayout) rootView.findViewById(R.id.simpleBoxLayout);

		simpleLayout = (LinearLayout) rootView.findViewById(R.id.simpleLayout);
		federalPackageLayout = (LinearLayout) rootView.findViewById(R.id.federalPackageLayout);
		statePackageLayout = (LinearLayout) rootView.findViewById(R.id.statePackageLayout);
		federalPackageRadio = (RadioButton) rootView.findViewById(R.id.federalPackageRadioBtn);
		statePackageRadio = (RadioButton) rootView.findViewById(R.id.statePackageRadioBtn);
		stateSimpleRadio = (RadioButton) rootView.findViewById(R.id.stateSimpleRadioBtn);

	}

	private void showServiceList() {
		// A null Notifier is passed, so the child's item clicks skip that callback and only select
		// the row and open its details.
		ChooseServiceListFragment servicePackageFragment = new ChooseServiceListFragment(context, serviceHost, null,
				payerRecipientProvider, packageSelector);
		androidx.fragment.app.FragmentTransaction mTransaction = getChildFragmentManager().beginTransaction();
		mTransaction.add(R.id.payerChooseServiceListContainer, servicePackageFragment);
		mTransaction.commit();

	}

	/**
	 * Lets the child and its details screens read the payer and recipient lists given to this
	 * fragment's constructor.
	 */
	ListModelProvider payerRecipientProvider = new ListModelProvider() {

		@Override
		public PayerListModel getPayers() {
			return payers;
		}

		@Override
		public RecipientListModel getRecipients() {
			return recipients;
		}
	};

	/**
	 * Positions match package types, 0, 1 and 2, and are the bridge through which the child reads
	 * and sets the choice.
	 */
	PositionTracker packageSelector = new PositionTracker() {

		@Override
		public void setPosition(final int position) {
			// The change runs 1000 ms later on a Handler tied to the calling thread's looper. It
			// uses setChecked, so checking the simple radio submits type 1 through its listener,
			// while types 0 and 2 are not submitted from here because no click listener runs.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					if (position == 0) {
						federalPackageRadio.setChecked(true);
						statePackageRadio.setChecked(false);
						stateSimpleRadio.setChecked(false);
						statePackageLayout.setVisibility(View.INVISIBLE);
						federalPackageLayout.setVisibility(View.VISIBLE);
					}

					else if (position == 1) {
						federalPackageRadio.setChecked(false);
						statePackageRadio.setChecked(false);
						stateSimpleRadio.setChecked(true);
						statePackageLayout.setVisibility(View.INVISIBLE);
						federalPackageLayout.setVisibility(View.INVISIBLE);
					}

					else {
						federalPackageRadio.setChecked(false);
						statePackageRadio.setChecked(true);
						stateSimpleRadio.setChecked(false);
						federalPackageLayout.setVisibility(View.INVISIBLE);
						statePackageLayout.setVisibility(View.VISIBLE);
					}
					// The simple panel is visible only for position 1; position 0 or 2 hides it.
					simpleLayout.setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
				}
			}, 1000);
		}

		@Override
		public int getPosition() {
			// Reads the choice back from the radios; when neither the federal nor the simple radio
			// is checked, including when none is, the result is 2.
			if (federalPackageRadio.isChecked()) {
				return 0;
			} else if (stateSimpleRadio.isChecked()) {
				return 1;
			} else
				return 2;
		}

		@Override
		public void reset() {
			federalPackageRadio.setChecked(false);
			stateSimpleRadio.setChecked(false);
			statePackageRadio.setChecked(true);
			submitPackage(2);
		}

	};

	// package types: 0 = Lite (federal), 1 = Simple, 2 = Pro (state package)
	private void broadcastPackageChoice() {
		// The default of 1 covers the case where neither the federal nor the state radio is
		// checked; getPosition falls back to 2 in that case instead.
		int packageType = 1;

		if (federalPackageRadio.isChecked()) {
			packageType = 0;
		} else if (statePackageRadio.isChecked()) {
			packageType = 2;
		}
		// The static flag on the other fragment class is true only for type 0.
		com.pelmerex.expresstaxfilings.fragment.ChooseServiceFragment.isFederalSelected = packageType == 0;

		// Receivers registered for this action get the PackageTitle and PackageDesc extras.
		Intent intent = new Intent("ChoosePackageBroadcastReceiver");
		String title, desc;

		if (packageType == 0) {
			title = "Lite Bandit";
			desc = "(Validation + Federal E-file" + ")";
		} else if (packageType == 1) {
			title = "Simple Bandit";
			desc = "(Validation + Federal E-file + State E-file)";
		} else {
			title = "Pro Bandit";
			desc = "(Validation + Fed E-file + State E-file + Postal Mail" + ")";
		}

		intent.putExtra("PackageTitle", title);
		intent.putExtra("PackageDesc", desc);
		context.sendBroadcast(intent);
		// A second broadcast asks the pricing receivers to recompute for the new choice.
		context.sendBroadcast(new Intent("SkuPricingReceiver"));
	}

}
