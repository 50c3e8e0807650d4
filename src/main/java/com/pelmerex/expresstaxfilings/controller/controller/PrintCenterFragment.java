/*
 * Drives a print screen for one payer and tax year. Once storage permission is in place, it fills
 * a year spinner, fetches the user's payers for the chosen year, fetches the chosen payer's
 * details, checks whether returns exist, and then fetches a 1099 summary to decide whether the
 * summary, recipient and state-filing print sections appear. Each step starts the next from its
 * success callback, so changing the year or the payer reruns the chain from that point. The shared
 * state is the parsed UserAccount, the payer lists that mirror the payer spinner, and
 * selectedPayer/selectedPayerId, which the print buttons pass to follow-up fragments through host.
 * Each request step calls host.hide() first, and host.reset() is called where a chain ends or
 * fails.
 */
package com.pelmerex.expresstaxfilings.controller.controller;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.api.Form1099SummaryService;
import com.pelmerex.expresstaxfilings.api.PayerDetailsFetcher;
import com.pelmerex.expresstaxfilings.api.PayerListFetcher;
import com.pelmerex.expresstaxfilings.api.PrintingInstructionApi;
import com.pelmerex.expresstaxfilings.api.ReturnsAvailabilityApi;
import com.pelmerex.expresstaxfilings.callbacks.FormView;
import com.pelmerex.expresstaxfilings.callbacks.Lifecycle;
import com.pelmerex.expresstaxfilings.core.CheckReturnsAvailableForPayer;
import com.pelmerex.expresstaxfilings.core.Form1099SummaryModel;
import com.pelmerex.expresstaxfilings.core.PayerListModel;
import com.pelmerex.expresstaxfilings.core.PrintCenterPayerList;
import com.pelmerex.expresstaxfilings.core.UserAccount;
import com.pelmerex.expresstaxfilings.utility.AppConstants;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.AnyTextView;
import com.pelmerex.expresstaxfilings.utility.DeviceUtils;
import com.pelmerex.expresstaxfilings.utility.ErrorReporter;
import com.pelmerex.expresstaxfilings.utility.SessionStore;
import com.pelmerex.expresstaxfilings.utility.widget.MaterialSpinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.Vector;

public class PrintCenterFragment extends Fragment {
	private FormView host;
	private Context context;
	private View rootView;
	private ImageView drawerListIcon;
	private MaterialSpinner yearSpinner, payerSpinner;
	private LinearLayout summaryLayout, recipientLayout, stateFilingLayout, payerAvailableLayout;
	private AnyTextView payerNameLabel, payerAddressLabel, printInstructionLabel, printSummaryButton, printRecipientButton, printStateFilingButton, noPayersLabel;
	private ArrayList<String> yearList;
	/**
	 * Parallel lists: entry i of payerNames and entry i of payerIds describe payer spinner
	 * position i. payerIds is null when the year has no payers, and the click listeners check for
	 * that before indexing.
	 */
	private ArrayList<String> payerNames, payerIds;
	/**
	 * Payers returned for the current year; set to null when the year has none.
	 */
	private Vector<PayerListModel> payerList;
	PayerListModel selectedPayer;
	/**
	 * Payer to preselect. It starts as the constructor's id and is replaced by every selectPayer
	 * call, so reloading another year keeps the same payer selected if that year lists it.
	 */
	private String selectedPayerId = "";
	UserAccount userAccount;

	/**
	 * Receives one payer's full record from PayerListFetcher, started by selectPayer. On success
	 * it does not call host.reset(), because the availability check it starts ends the chain.
	 */
	PayerListFetcher.PayerListListener payerDetailListener = new PayerListFetcher.PayerListListener() {
		@Override
		public void onSuccess(PayerListModel payer) {

			String payerNameAddress;
			String payerIdentifier;
			selectedPayer = payer;

			// The display name is payerName alone, or, when payerName2 is set, payerName passed
			// through capitalizeWords followed by a space and payerName2 unchanged.
			payerNameAddress = selectedPayer.getPayerName();
			if(AppUtils.isNotEmpty(payer.getPayerName2())){
				payerNameAddress=AppUtils.capitalizeWords(selectedPayer.getPayerName())+" "+selectedPayer.getPayerName2();
			}
			// getIsPayersEIN only chooses the label, so the same getPayerFINorSSN value is shown
			// as " (EIN: …)" or " (SSN: …)".
			if (selectedPayer.getIsPayersEIN()) {
				payerIdentifier = " (EIN: " + selectedPayer.getPayerFINorSSN() + ")";
			} else {
				payerIdentifier = " (SSN: " + selectedPayer.getPayerFINorSSN() + ")";
			}

			// setText replaces the label with the HTML-rendered name, and the identifier is then
			// appended in textColor; reversing the two calls would wipe the identifier.
			payerNameLabel.setText(AppUtils.toHtml(payerNameAddress));
			payerNameLabel.append(AppUtils.colorText(payerIdentifier, androidx.core.content.ContextCompat.getColor(context, R.color.textColor)));

			// Foreign payers show the country name looked up from getPayerCountryId in the region
			// slot; all others show the state name from getPayerStateId.
			if(selectedPayer.isForeignAddress())
				payerAddressLabel.setText(AppUtils.formatAddress(selectedPayer.getPayerAddress1(), selectedPayer.getPayerAddress2(), selectedPayer.getPayerCity(), AppUtils.getCountryName(selectedPayer.getPayerCountryId()), selectedPayer.getPayerZipCode()));
			else
				payerAddressLabel.setText(AppUtils.formatAddress(selectedPayer.getPayerAddress1(), selectedPayer.getPayerAddress2(), selectedPayer.getPayerCity(), AppUtils.getStateName(selectedPayer.getPayerStateId()), selectedPayer.getPayerZipCode()));

			// selectedPayerId was set by selectPayer before the fetch, so the check runs for the
			// payer just displayed.
			checkReturnsAvailability(selectedPayerId);
		}

		@Override
		public void onError(int errorCode, String errorMessage) {
			host.reset();
		}
	};

	/**
	 * Ends the wait started by the instruction label's click and opens the returned document in a
	 * PdfPreviewDialog.
	 */
	PrintingInstructionApi.PrintingInstructionListener printInstructionListener = new PrintingInstructionApi.PrintingInstructionListener() {

		@Override
		public void onSuccess(String instructionUrl) {
			host.reset();
			// An empty URL only ends the wait; no preview opens.
			if (AppUtils.isNotEmpty(instructionUrl)) {
				new PdfPreviewDialog(context, instructionUrl).show();
			}
		}

		@Override
		public void onError(int errorCode, String errorMessage) {
			host.reset();

			AppUtils appUtils = new AppUtils();
			appUtils.showToast(context, "Somethings went wrong!");
		}
	};

	/**
	 * Receives the year's payer list from PayerDetailsFetcher, started by loadPayersForYear, and
	 * rebuilds the payer spinner, which in turn selects a payer and continues the chain.
	 */
	PayerDetailsFetcher.PayerDetailsListener payerListListener = new PayerDetailsFetcher.PayerDetailsListener() {
		@Override
		public void onSuccess(PrintCenterPayerList response) {
			payerList = new Vector<>();
			payerList = response.getPayerList();
			populatePayerSpinner();
		}

		@Override
		public void onError(int errorCode, String errorMessage) {
			host.reset();
		}
	};

	ReturnsAvailabilityApi.ReturnsAvailabilityListener checkReturnsListener = new ReturnsAvailabilityApi.ReturnsAvailabilityListener() {

		@Override
		public void onSuccess(CheckReturnsAvailableForPayer checkReturnsAvailableForPayer) {
			// The summary is fetched only when 1099 returns exist, for the same payer, the year
			// currently shown in yearSpinner and the account's user id. Otherwise the chain ends
			// here and all three print sections are hidden.
			if (checkReturnsAvailableForPayer.is1099Available()) {
				Form1099SummaryService fetchForm1099Summary = new Form1099SummaryService();
				fetchForm1099Summary.fetchForm1099Summary(context, selectedPayerId, yearSpinner.getSelectedItem(), userAccount.getUserId());
				fetchForm1099Summary.setListener(summaryListener);

			} else {
				host.reset();
				summaryLayout.setVisibility(View.GONE);
				recipientLayout.setVisibility(View.GONE);
				stateFilingLayout.setVisibility(View.GONE);
			}
		}

		@Override
		public void onError(int code, String errorMsg) {
			host.reset();
		}
	};

	/**
	 * Last step of the load chain: whatever the result, it calls host.reset() and sets the print
	 * sections' visibility.
	 */
	Form1099SummaryService.Form1099SummaryListener summaryListener = new Form1099SummaryService.Form1099SummaryListener() {
		@Override
		public void onError(final int errorCode, final String errorMessage) {

			host.reset();
			AppUtils appUtils = new AppUtils();
			appUtils.showToast(context, context.getResources().getString(R.string.somethingWentWrong));
		}

		@Override
		public void onSuccess(Form1099SummaryModel summary) {
			host.reset();
			// Any one of the six form flags shows all three print sections together; they are
			// never shown or hidden one at a time.
			if (summary.isMisc() || summary.isInt() || summary.isDiv() || summary.isR() || summary.isB() || summary.isS()) {
				summaryLayout.setVisibility(View.VISIBLE);
				recipientLayout.setVisibility(View.VISIBLE);
				stateFilingLayout.setVisibility(View.VISIBLE);
			} else {
				summaryLayout.setVisibility(View.GONE);
				recipientLayout.setVisibility(View.GONE);
				stateFilingLayout.setVisibility(View.GONE);
			}

		}
	};

	/**
	 * payerId only picks which payer is preselected once the payer list arrives. Context and host
	 * are used by every request and navigation in this class.
	 */
	public PrintCenterFragment(Context context, FormView host, String payerId) {
		this.context = context;
		selectedPayerId = payerId;
		this.host = host;
	}

	/**
	 * Starts the returns check for the given payer and the year shown in yearSpinner;
	 * checkReturnsListener handles the answer.
	 */
	private void checkReturnsAvailability(String payerId) {
		host.hide();
		ReturnsAvailabilityApi availabilityApi = new ReturnsAvailabilityApi();
		availabilityApi.checkReturnsAvailable(context, payerId, yearSpinner.getSelectedItem());
		availabilityApi.setListener(checkReturnsListener);
	}

	/**
	 * Records the id before fetching, so the detail and availability callbacks, which read
	 * selectedPayerId, work on this payer.
	 */
	private void selectPayer(String payerId) {
		selectedPayerId = payerId;

		host.hide();
		PayerListFetcher payerListFetcher = new PayerListFetcher();
		payerListFetcher.fetchPayerList(context, payerId);
		payerListFetcher.setListener(payerDetailListener);
	}

	/**
	 * Starts fetching the signed-in user's payers for one year; the result reaches
	 * payerListListener and then populatePayerSpinner.
	 */
	private void loadPayersForYear(String year) {
		host.hide();
		PayerDetailsFetcher payerDetailsFetcher = new PayerDetailsFetcher();
		payerDetailsFetcher.fetchPayerDetails(context, userAccount.getUserId(), year, false);
		payerDetailsFetcher.setListener(payerListListener);
	}

	/**
	 * Order matters: bindViews assigns every view that setListeners attaches to, and bindViews
	 * already starts the first payer load through setupYearSpinner.
	 */
	private void initData() {
		bindViews();
		setListeners();
	}

	private void checkStoragePermission() {

		boolean externalStoragePermran = true;

		// Below API 23 the runtime check is skipped and initData runs at once.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int coarseLocationPermissionResult = context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
			int readLocationPermissionResult = context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);

			if (coarseLocationPermissionResult != PackageManager.PERMISSION_GRANTED || readLocationPermissionResult != PackageManager.PERMISSION_GRANTED) {

				externalStoragePermran = false;

				ArrayList<String> permissionList = new ArrayList<>();
				// Missing permissions are added WRITE first, then READ, so when both are missing
				// grantResults[0] in the callback is WRITE's result.
				if (readLocationPermissionResult != PackageManager.PERMISSION_GRANTED) {
					permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
				}
				if (coarseLocationPermissionResult != PackageManager.PERMISSION_GRANTED) {
					permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
				}

				String[] permissionstr = new String[permissionList.size()];
				for (int in = 0; in < permissionList.size(); in++) {
					permissionstr[in] = permissionList.get(in);
				}
				// Request code 645 sends the answer to onRequestPermissionsResult; initData does
				// not run until that path finds both permissions granted.
				requestPermissions(permissionstr, 645);
			}
		}

		if (externalStoragePermran) {
			initData();
		}
	}

	/**
	 * Rebuilds the signed-in account with Gson from the JSON kept by SessionStore. It must run
	 * before bindViews, because setupYearSpinner and loadPayersForYear read userAccount's tax year
	 * and user id.
	 */
	private void loadUserAccount(){
		SessionStore sessionStore = new SessionStore();
		userAccount = new UserAccount();
		String userJson = sessionStore.getUserAccountJson(context);
		com.google.gson.Gson gson = new com.google.gson.Gson();
		userAccount = gson.fromJson(userJson, UserAccount.class);
	}

	@SuppressWarnings("ConstantConditions")
	private void bindViews() {
		payerAvailableLayout = (LinearLayout) rootView.findViewById(R.id.payerAvailableLayout);
		noPayersLabel = (AnyTextView) rootView.findViewById(R.id.lblNoPayersAvailble);

		// The drawer icon is looked up in the hosting activity's view hierarchy rather than in
		// rootView.
		drawerListIcon = (ImageView) getActivity().findViewById(R.id.dashboardDrawerList);
		yearSpinner = (MaterialSpinner) rootView.findViewById(R.id.printCenterYearSpinner);
		payerSpinner = (MaterialSpinner) rootView.findViewById(R.id.printCenterPayerSpinner);
		payerNameLabel = (AnyTextView) rootView.findViewById(R.id.lblPayerName_Number);
		payerAddressLabel = (AnyTextView) rootView.findViewById(R.id.lblPayerAddress);
		printInstructionLabel = (AnyTextView) rootView.findViewById(R.id.lblPrintInstr1099Filing);
		// ORs the underline flag into the existing paint flags, keeping the others.
		printInstructionLabel.setPaintFlags(printInstructionLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

		summaryLayout = (LinearLayout) rootView.findViewById(R.id.printSummaryLayout);
		printSummaryButton = (AnyTextView) rootView.findViewById(R.id.btnPrintSummary);

		recipientLayout = (LinearLayout) rootView.findViewById(R.id.printRecipientLayout);
		printRecipientButton = (AnyTextView) rootView.findViewById(R.id.btnPrintRecipient);

		stateFilingLayout = (LinearLayout) rootView.findViewById(R.id.printStateFilingLayout);
		printStateFilingButton = (AnyTextView) rootView.findViewById(R.id.btnPrintStateFiling);
		// Called last, after all views are bound, because it sets the year adapter and starts the
		// payer load whose callbacks use these views.
		setupYearSpinner();
	}

	private void setListeners() {

		printStateFilingButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes selectedPayer itself and the year shown in yearSpinner to the
				// state-filing screen.
				PrintStateFilingFragment printStateFilingFragment = new PrintStateFilingFragment(context, host, selectedPayer, yearSpinner.getSelectedItem());
				host.show(printStateFilingFragment, true);
			}
		});

		printRecipientButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Builds a fresh model for the recipient screen, copying the id, both names, the
				// EIN flag, the identifier and the domestic address fields from selectedPayer.
				PayerListModel payerListModel = new PayerListModel();
				payerListModel.setPayerId(selectedPayer.getPayerId());
				payerListModel.setPayerName(selectedPayer.getPayerName());
				payerListModel.setPayerName2(selectedPayer.getPayerName2());
				payerListModel.setIsPayersEIN(selectedPayer.isPayersEIN());
				payerListModel.setPayerFINorSSN(selectedPayer.getPayerFINorSSN());
				payerListModel.setPayerAddress1(selectedPayer.getPayerAddress1());
				payerListModel.setPayerAddress2(selectedPayer.getPayerAddress2());
				payerListModel.setPayerCity(selectedPayer.getPayerCity());
				payerListModel.setPayerStateId(selectedPayer.getPayerStateId());
				payerListModel.setPayerZipCode(selectedPayer.getPayerZipCode());

				PrintRecipientFragment printRecipientFragment = new PrintRecipientFragment(context, host, payerListModel, yearSpinner.getSelectedItem());
				host.show(printRecipientFragment, true);
			}
		});

		drawerListIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Fragment f;
				// Tablets get the DashboardFragment from this package; phones get the one from the
				// fragment package.
				if (DeviceUtils.isTablet(context)) {
					f = new DashboardFragment(context, host, null, null, null);
				} else {
					f = new com.pelmerex.expresstaxfilings.fragment.DashboardFragment(context, host, null, null, null);
				}
				host.show(f, true);
			}
		});

		printSummaryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PrintCenterSummaryFragment printCenterSummaryFragment = new PrintCenterSummaryFragment(context, host, selectedPayer, yearSpinner.getSelectedItem());
				host.show(printCenterSummaryFragment, true);
			}
		});

		printInstructionLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (payerIds != null && payerIds.size() > 0) {
					// The payer spinner's position indexes payerIds directly, because the
					// spinner's adapter was built from the parallel payerNames list.
					String payerId = payerIds.get(payerSpinner.getSelectedItemPosition());

					if (AppUtils.isValidId(payerId)) {
						host.hide();
						//call api for instruction...
						PrintingInstructionApi printingInstructionApi = new PrintingInstructionApi();
						// Here the year comes from yearList at the year spinner's position, not
						// from getSelectedItem.
						printingInstructionApi.requestPrintingInstruction(context, payerId, String.valueOf(yearList.get(yearSpinner.getSelectedItemPosition())));
						printingInstructionApi.setListener(printInstructionListener);
					}
				}

			}
		});
		yearSpinner.setOnItemClickListener(new MaterialSpinner.OnItemClickListener() {
			@Override
			public void onItemSelected(int position, View view) {
				// yearList is null when the account had no usable tax year, so a selection then
				// does nothing.
				if (yearList != null && yearList.size() > 0) {
					loadPayersForYear(String.valueOf(yearList.get(position)));
				}
			}
		});

		payerSpinner.setOnItemClickListener(new MaterialSpinner.OnItemClickListener() {
			@Override
			public void onItemSelected(int position, View view) {
				if (payerIds != null && payerIds.size() > 0) {
					selectPayer(payerIds.get(position));
				}
			}
		});
	}

	/**
	 * Rebuilds the payer spinner from payerList. It either selects a payer, which continues the
	 * chain, or shows the no-payers state and ends the wait.
	 */
	private void populatePayerSpinner() {
		int position = 0;
		if (payerList != null && payerList.size() > 0) {
			noPayersLabel.setVisibility(View.GONE);
			payerAvailableLayout.setVisibility(View.VISIBLE);
			payerNames = new ArrayList<>();
			payerIds = new ArrayList<>();

			for (int i = 0; i < payerList.size(); i++) {
				// Label rules: name "North" with name2 "Branch" gives "North Branch"; an empty
				// name with name2 "Branch" gives "Branch"; both empty give "". Every payer adds
				// exactly one name and one id, so the lists stay aligned.
				if(AppUtils.isNotEmpty(payerList.get(i).getPayerName())){
					if(AppUtils.isNotEmpty(payerList.get(i).getPayerName2())){
						payerNames.add(payerList.get(i).getPayerName() + " " + payerList.get(i).getPayerName2());
					}else {
						payerNames.add(payerList.get(i).getPayerName());
					}
				} else if(AppUtils.isNotEmpty(payerList.get(i).getPayerName2())){
					payerNames.add(payerList.get(i).getPayerName2());
				} else {
					payerNames.add("");
				}
				payerIds.add(String.valueOf(payerList.get(i).getPayerId()));
			}

			if (payerNames != null && payerNames.size() > 0) {
				payerSpinner.setAdapter(payerNames);
				// indexOf returns -1 when the id is absent and 0 when it is first, and both leave
				// position at 0. For example, ids ["11","27","35"] with selectedPayerId "27" give
				// position 1, while "99" gives 0.
				if (payerIds.indexOf(String.valueOf(selectedPayerId)) > 0) {
					position = payerIds.indexOf(String.valueOf(selectedPayerId));
				}
				payerSpinner.setSelection(position);
				selectPayer(payerIds.get(position));
				// Returns without host.reset() because selectPayer has started the next request.
				// Since every payer adds a name, this return is always taken when payerList is
				// non-empty.
				return;
			}
		} else {
			// Clearing payerIds makes the instruction and payer-spinner listeners skip their
			// lookups while the placeholder entry is shown.
			payerList = null;
			payerIds = null;
			payerNames = new ArrayList<>();
			payerNames.add("No Payer/Employer found.");
			payerSpinner.setAdapter(payerNames);
			noPayersLabel.setVisibility(View.VISIBLE);
			payerAvailableLayout.setVisibility(View.GONE);
		}
		// Reached only in the no-payers case, where the chain ends here.
		host.reset();
	}

	// Lists the tax years from the account's year back to 2012 and loads payers for the newest one
	private void setupYearSpinner() {
		try {
			// A missing or empty tax year leaves 0, so no year list is built and no payers load. A
			// non-numeric value throws and is passed to ErrorReporter.
			int selectedTaxYear = 0;
			int taxYearCount = 0;
			if(AppUtils.isNotEmpty(userAccount.getTaxYear()))
				selectedTaxYear = Integer.parseInt(userAccount.getTaxYear());

			if (selectedTaxYear > 0) {
				// For tax year "2016" the count is 4 and the loop adds 2016, 2015, 2014, 2013,
				// 2012, newest first. A year before 2012 gives a negative count and an empty list,
				// but payers for it are still requested.
				taxYearCount = selectedTaxYear - 2012;
				yearList = new ArrayList<>();

				for (int j = 0; j <= taxYearCount; j++) {
					if (j == 0)
						yearList.add(String.valueOf(selectedTaxYear));
					else
						yearList.add(String.valueOf(selectedTaxYear - j));
				}

				yearSpinner.setAdapter(yearList);
				loadPayersForYear(String.valueOf(selectedTaxYear));
			}

		}catch (Exception ex){
			new ErrorReporter(context, ex);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_printcenter, container, false);
		// Tells host which screen is showing before any data loads.
		this.host.setResultCallback(AppConstants.ScreenId.PRINT_CENTER_INDEX);

		loadUserAccount();
		// Data loading starts only from here or from the permission callback; the view is returned
		// right away and filled in asynchronously.
		checkStoragePermission();

		return rootView;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 645: {
				// Only the first result is checked. checkStoragePermission then re-checks both
				// permissions and asks again for any still missing, so initData runs only when
				// both are granted.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					checkStoragePermission();
				} else {
					// On refusal, an alert is shown whose Lifecycle start() opens the dashboard,
					// choosing the tablet or phone variant as the drawer icon does; stop() does
					// nothing.
					AppUtils.showAlertDialog(true, context, "Storage Permission is need for View/Download your e-File", "", false, new Lifecycle() {

						@Override
						public void start() {
							final Fragment f;
							if (DeviceUtils.isTablet(context)) {
								f = new DashboardFragment(context, host, null, null, null);
							} else {
								f = new com.pelmerex.expresstaxfilings.fragment.DashboardFragment(context, host, null, null, null);
							}
							host.show(f, true);
						}

						@Override
						public void stop() {
						}
					});
				}
				return;
			}
			default:
				// Other request codes go to the Fragment's default handling.
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
}
