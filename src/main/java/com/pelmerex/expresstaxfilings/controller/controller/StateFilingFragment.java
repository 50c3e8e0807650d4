/*
 * Shows the state reconciliation filings for the signed-in user as a list grouped by payer, ahead
 * of the payment details screen. onCreateView loads the stored account, binds the views and
 * listeners, then requests the recon list by user id. The callback either fills the list or, when
 * there is nothing to show, skips straight to PaymentDetailsFragment. All navigation goes through
 * the FormView controller given to the constructor, together with the payer and recipient models,
 * which are passed on to the next screen.
 */
package com.pelmerex.expresstaxfilings.controller.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.core.PayerListModel;
import com.pelmerex.expresstaxfilings.core.RecipientListModel;
import com.pelmerex.expresstaxfilings.core.StateBoolean;
import com.pelmerex.expresstaxfilings.core.StateFilingResponseModel;
import com.pelmerex.expresstaxfilings.core.StateFilingResponseModel.ReconList;
import com.pelmerex.expresstaxfilings.core.StateHeaderItem;
import com.pelmerex.expresstaxfilings.core.StateSubItem;
import com.pelmerex.expresstaxfilings.core.UserAccount;
import com.pelmerex.expresstaxfilings.fragment.ChooseServiceFragment;
import com.pelmerex.expresstaxfilings.api.StateReconRequest;
import com.pelmerex.expresstaxfilings.api.StateReconRequest.StateReconCallback;
import com.pelmerex.expresstaxfilings.utility.AppConstants;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.DeviceUtils;
import com.pelmerex.expresstaxfilings.utility.SessionStore;
import com.pelmerex.expresstaxfilings.adapter.StateFilingListAdapter;
import com.pelmerex.expresstaxfilings.callbacks.FormView;

import java.util.ArrayList;
import java.util.Vector;

public class StateFilingFragment extends androidx.fragment.app.Fragment {

	private LinearLayout nextButton;
	private LinearLayout backButton;
	View rootView;
	private Context context;
	private FormView controller;
	private PayerListModel payerModel;
	private RecipientListModel recipientModel;
	private ListView listView;

	UserAccount userAccount;
	/**
	 * Server entries, one per payer, each carrying its own list of 1099 state entries.
	 */
	private Vector<ReconList> reconList;
	/**
	 * Flattened rows for the adapter, with header items and sub items mixed in display order.
	 */
	ArrayList<StateBoolean> items ;
	private StateFilingListAdapter adapter;

	public StateFilingFragment(Context context, FormView controller, PayerListModel model, RecipientListModel recipientModel) {
		this.context = context;
		this.controller = controller;
		this.payerModel = model;
		this.recipientModel = recipientModel;
	}

	/**
	 * controller.hide() here is paired with controller.reset() in both callback branches.
	 */
	private void loadStateFilings(){
		controller.hide();
		StateReconRequest stateReconRequest = new StateReconRequest();
		stateReconRequest.getStateReconList(context,
				userAccount.getUserId());
		stateReconRequest.setListener(callback);
	}

	/**
	 * Reads the account saved as JSON in SessionStore. The new UserAccount and the empty string
	 * are both replaced by the Gson result.
	 */
	private void loadUserAccount(){
		SessionStore sessionStore = new SessionStore();
		String accountJson = "";
		userAccount = new UserAccount();
		Gson gson = new Gson();
		accountJson = sessionStore.getUserAccountJson(context);
		userAccount = gson.fromJson(accountJson, UserAccount.class);
	}

	StateReconCallback callback = new StateReconCallback() {

		@Override
		public void onSuccess(StateFilingResponseModel response) {
			controller.reset();
			reconList = new Vector<ReconList>();
			if(response!=null){
				reconList = response.getReconList();
				if(reconList!=null && reconList.size()>0){
					// Each payer adds one StateHeaderItem followed by one StateSubItem per state.
					// Two payers with two states and one state give five rows: header, sub, sub,
					// header, sub.
					items= new ArrayList<StateBoolean>();
					for(int i=0;i<reconList.size();i++) {
						items.add(new StateHeaderItem(reconList.get(i).getPayerName(), reconList.get(i).getPayerEIN(),reconList.get(i).isPayerEIN()));
						for(int j=0;j<reconList.get(i).getForm1099States().size();j++){

							items.add(new StateSubItem(reconList.get(i).getForm1099States().get(j).getStateCode(), reconList.get(i).getForm1099States().get(j).getReconCommonText(),
									reconList.get(i).getForm1099States().get(j).getReconCommonText1099(), reconList.get(i).getForm1099States().get(j).getRecon1099OptedText()));
						}

					}
					adapter = new StateFilingListAdapter(context,items);
					listView.setAdapter(adapter);
				}else{
					// An empty list leaves nothing to review, so the user goes to
					// PaymentDetailsFragment with the header hidden. The fifth argument is false
					// here, while the Next button passes true.
					MainActivity.headerVisible = false;
					controller.show(new PaymentDetailsFragment(context, controller, payerModel, recipientModel, false, null), true);
				}

			}else{
				// A null response is handled the same way as an empty list.
				MainActivity.headerVisible = false;
				controller.show(new PaymentDetailsFragment(context, controller, payerModel, recipientModel, false, null), true);
			}
		}

		@Override
		public void onError(int statusCode, String message) {
			controller.reset();
			// Shows the server message when it is not empty, otherwise the generic
			// somethingWentWrong string. The screen stays where it is.
			Toast.makeText(context, AppUtils.isNotEmpty(message) ? message : context.getString(R.string.somethingWentWrong), Toast.LENGTH_LONG).show();
		}
	};

	private void bindViews() {
		backButton = (LinearLayout) rootView.findViewById(R.id.btnStateFilingBack);
		nextButton = (LinearLayout) rootView.findViewById(R.id.btnStateFilingNext);
		listView=(ListView)rootView.findViewById(R.id.StateFilingListView);

	}

	private void setClickListeners() {
		nextButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				controller.show(new PaymentDetailsFragment(context, controller, payerModel, recipientModel, true, null), true);
			}
		});
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				androidx.fragment.app.Fragment fragment = null;
				// The previous screen depends on the flow stored for this device
				if(DeviceUtils.isTablet(context)){
					// Tablets go back to ChoosePackageFragment and other devices to
					// ChooseServiceFragment. Backward moves pass false to show, while forward
					// moves pass true.
					fragment = new ChoosePackageFragment(context, controller, payerModel, recipientModel);
				} else{
					fragment = new ChooseServiceFragment(context, controller, payerModel, recipientModel);
				}
				controller.show(fragment, false);
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_state_filing, container, false);
		// The header is shown for this screen, and the callback sets it to false before skipping
		// ahead.
		MainActivity.headerVisible = true;
		controller.setResultCallback(AppConstants.ScreenId.STATE_FILING);
		// Order matters here: the account must be loaded before loadStateFilings reads its user
		// id, and the views bound before the callback sets the adapter on listView.
		loadUserAccount();
		bindViews();
		setClickListeners();
		loadStateFilings();
		return rootView;
	}

}
