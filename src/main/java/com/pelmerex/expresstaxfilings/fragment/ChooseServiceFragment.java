/*
 * Lets the user pick one of three packages, coded 0 (federal radio, Lite Bandit), 1 (simple radio,
 * Simple Bandit) and 2 (state package radio, Pro Bandit). The choice is made through three radio
 * buttons and three tappable boxes. The fragment then shows that package's description layout,
 * broadcasts its title and description, and sends the choice to the pricing API. Box taps only
 * change the radio states, and the radios' checked-change listeners, which ignore unchecks, do the
 * pricing update and view switch, so setChecked calls in code trigger the same work. A child list
 * fragment gets the payer and recipient models, a drawer-closing notifier and a PositionTracker
 * that reads, sets or resets the package.
 */
package com.pelmerex.expresstaxfilings.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.drawerlayout.widget.DrawerLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.callbacks.FormView;
import com.pelmerex.expresstaxfilings.callbacks.ListModelProvider;
import com.pelmerex.expresstaxfilings.callbacks.Notifier;
import com.pelmerex.expresstaxfilings.callbacks.PositionTracker;
import com.pelmerex.expresstaxfilings.controller.controller.ChooseServiceListFragment;
import com.pelmerex.expresstaxfilings.core.PayerListModel;
import com.pelmerex.expresstaxfilings.core.RecipientListModel;
import com.pelmerex.expresstaxfilings.core.UpdateUserPricingModel;
import com.pelmerex.expresstaxfilings.core.UserAccount;
import com.pelmerex.expresstaxfilings.api.UserPricingApi;
import com.pelmerex.expresstaxfilings.utility.AppConstants;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.SessionStore;

/**
 * Suppresses the lint check on fragments with argument constructors. The constructor below takes
 * the context, callback and both list models directly.
 */
@SuppressLint("ValidFragment")
public class ChooseServiceFragment extends Fragment {

    private Context context;
    private View rootView;
    private FormView serviceCallback;
    private RecipientListModel recipientListModel;
    private PayerListModel payerListModel;
    /**
     * These are static and public, so the cart id and payer id string are shared by every
     * instance. submitPricingUpdate sends whatever values they hold when it runs, and nothing in
     * this class assigns them.
     */
    public static int shoppingCartId;
    public static String selectedPayerIds;
    UserAccount userAccount;
    private LinearLayout federalPackageLayout, statePackageLayout, simpleLayout, federalBoxLayout,
            simpleBoxLayout, packageBoxLayout;
    private RadioButton federalPackageRadio, statePackageRadio, stateSimpleRadio;
    /**
     * True only while package 0 is the choice. The listeners and updatePackageView rewrite it, and
     * because it is static its last value outlives this fragment.
     */
    public static boolean isFederalSelected = false;
    private DrawerLayout chooseServiceDrawer;
    private ImageView dashboardDrawerButton;

    public ChooseServiceFragment(Context context, FormView serviceCallback, PayerListModel payerListModel,
            RecipientListModel recipientListModel) {
        this.context = context;
        this.serviceCallback = serviceCallback;
        this.payerListModel = payerListModel;
        this.recipientListModel = recipientListModel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated first because bindViews looks up the fragment's views through rootView.
        rootView = inflater.inflate(R.layout.fragment_choose_service, container, false);
        serviceCallback.setResultCallback(AppConstants.ScreenId.CHOOSE_SERVICE);
        // Must run before any pricing update, since submitPricingUpdate reads the user id from
        // userAccount. No listener exists until setClickListeners below.
        loadUserAccount();
        bindViews();
        setClickListeners();
        // Added last, so the child fragment gets the listeners only after all the views they touch
        // are bound.
        showServiceListFragment();
        return rootView;
    }

    /**
     * Rebuilds the account from the JSON string kept by SessionStore. The UserAccount created
     * first is replaced by whatever Gson returns.
     */
    private void loadUserAccount() {
        SessionStore sessionStore = new SessionStore();
        String userAccountData = sessionStore.getUserAccountJson(context);
        userAccount = new UserAccount();
        com.google.gson.Gson jsonParser = new com.google.gson.Gson();
        userAccount = jsonParser.fromJson(userAccountData, UserAccount.class);
    }

    private void bindViews() {
        federalPackageLayout = rootView.findViewById(R.id.federalPackageLayout);
        federalBoxLayout = rootView.findViewById(R.id.federalBoxLayout);
        packageBoxLayout = rootView.findViewById(R.id.packageBoxLayout);
        simpleBoxLayout = rootView.findViewById(R.id.simpleBoxLayout);
        simpleLayout = rootView.findViewById(R.id.simpleLayout);
        stateSimpleRadio = rootView.findViewById(R.id.stateSimpleRadioBtn);
        statePackageLayout = rootView.findViewById(R.id.statePackageLayout);
        federalPackageRadio = rootView.findViewById(R.id.federalPackageRadioBtn);
        statePackageRadio = rootView.findViewById(R.id.statePackageRadioBtn);
        chooseServiceDrawer = rootView.findViewById(R.id.mChooseServiceDrawerLayout);
        // Taken from the host activity's view tree, not rootView. The activity layout must
        // therefore contain this id, and getActivity() must be attached when onCreateView runs.
        dashboardDrawerButton = getActivity().findViewById(R.id.dashboardDrawerList);
    }

    /**
     * Shared by both state package listeners: it unchecks the other two radios, then sends package
     * 2 to pricing and shows its layout. Re-checking statePackageRadio here does nothing more,
     * because an already checked button raises no checked change.
     */
    private void selectStatePackage() {
        federalPackageRadio.setChecked(false);
        stateSimpleRadio.setChecked(false);
        statePackageRadio.setChecked(true);
        submitPricingUpdate(2);
        updatePackageView(2);
    }

    private void setClickListeners() {

        // Box taps only move the check marks. The pricing update and layout switch happen in the
        // radio's checked-change listener, and only if that radio was not already checked.
        packageBoxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFederalSelected = false;
                federalPackageRadio.setChecked(false);
                stateSimpleRadio.setChecked(false);
                statePackageRadio.setChecked(true);
            }
        });

        federalBoxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFederalSelected = true;
                statePackageRadio.setChecked(false);
                federalPackageRadio.setChecked(true);
                stateSimpleRadio.setChecked(false);
            }
        });

        simpleBoxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFederalSelected = false;
                statePackageRadio.setChecked(false);
                federalPackageRadio.setChecked(false);
                stateSimpleRadio.setChecked(true);
            }
        });

        dashboardDrawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggle the start drawer
                if (chooseServiceDrawer.isDrawerOpen(Gravity.START)) {
                    chooseServiceDrawer.closeDrawer(Gravity.START);
                } else {
                    chooseServiceDrawer.openDrawer(Gravity.START);
                }
            }
        });

        // Android toggles a radio before calling its click listener. A tap on an unchecked federal
        // radio therefore runs its checked-change listener first and then this one, while a tap on
        // an already checked radio reaches only this one.
        federalPackageRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFederalSelected = true;
                federalPackageRadio.setChecked(true);
                statePackageRadio.setChecked(false);
                stateSimpleRadio.setChecked(false);
                submitPricingUpdate(0);
                updatePackageView(0);
            }
        });

        // Ignores unchecks, so the other listeners clearing this radio cause no extra pricing
        // request.
        statePackageRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isFederalSelected = false;
                    selectStatePackage();
                }
            }
        });

        statePackageRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFederalSelected = false;
                selectStatePackage();
            }
        });

        // Clearing the other two radios fires their checked-change listeners with isChecked false.
        // Those listeners do nothing, so no loop forms.
        stateSimpleRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isFederalSelected = false;
                    federalPackageRadio.setChecked(false);
                    statePackageRadio.setChecked(false);
                    submitPricingUpdate(1);
                    updatePackageView(1);
                }
            }
        });

        // Reached by user taps and also by setChecked(true) from federalBoxLayout's click listener
        // and from setPosition.
        federalPackageRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    submitPricingUpdate(0);
                    updatePackageView(0);
                    isFederalSelected = true;
                }
            }
        });

    }

    // changes package description and E file combination based on selected radio button
    private void updatePackageView(int selected) {
        // Any value other than 0 or 1 falls through to the state package layout. INVISIBLE keeps
        // each hidden layout's space, so the surrounding views do not shift.
        if (selected == 0) {
            federalPackageLayout.setVisibility(View.VISIBLE);
            statePackageLayout.setVisibility(View.INVISIBLE);
            simpleLayout.setVisibility(View.INVISIBLE);
            isFederalSelected = true;
        } else if (selected == 1) {
            statePackageLayout.setVisibility(View.INVISIBLE);
            federalPackageLayout.setVisibility(View.INVISIBLE);
            simpleLayout.setVisibility(View.VISIBLE);
            isFederalSelected = false;
        } else {
            statePackageLayout.setVisibility(View.VISIBLE);
            federalPackageLayout.setVisibility(View.INVISIBLE);
            simpleLayout.setVisibility(View.INVISIBLE);
            isFederalSelected = false;
        }

        // Implicit broadcast by action name for any receiver registered for it. For selected 1,
        // the PackageTitle extra is Simple Bandit and PackageDesc is (Validation + Federal E-file
        // + State E-file).
        Intent intent = new Intent("ChoosePackageBroadcastReceiver");
        intent.putExtra("PackageTitle", selected == 0 ? "Lite Bandit" : selected == 1 ? "Simple Bandit" : "Pro Bandit");

        intent.putExtra("PackageDesc", selected == 0 ? "(Validation + Federal E-file)" : selected == 1 ?
                "(Validation + Federal E-file + State E-file)" : "(Validation + Fed E-file + State E-file + Postal Mail)");
        context.sendBroadcast(intent);

        // Carries no extras; it only signals that the package changed.
        Intent skuPricingIntent = new Intent("SkuPricingReceiver");
        context.sendBroadcast(skuPricingIntent);
    }

    @SuppressWarnings("ALL")
    private void submitPricingUpdate(int packageType) {
        // Hidden here and reset by pricingUpdateCallback on both success and error, so the hide is
        // undone whichever way the request ends.
        serviceCallback.hide();
        UpdateUserPricingModel updateUserPricingModel = new UpdateUserPricingModel();
        updateUserPricingModel.setUserShoppingCartId(shoppingCartId);
        // The payer ids are parsed from the static selectedPayerIds string by
        // AppUtils.parsePayerIds.
        updateUserPricingModel.setPayerIds(AppUtils.parsePayerIds(selectedPayerIds));
        updateUserPricingModel.setUserId(userAccount.getUserId());
        updateUserPricingModel.setPackageType(packageType);
        updateUserPricingModel.setFormIds(AppConstants.getFormIds());

        UserPricingApi userPricingApi = new UserPricingApi();
        // Each call creates its own UserPricingApi, and all of them report to the same
        // pricingUpdateCallback.
        userPricingApi.updateUserPricing(context, updateUserPricingModel);
        userPricingApi.setListener(pricingUpdateCallback);
    }

    /**
     * Treats success and failure alike: both only reset serviceCallback, and the error code and
     * message are not used.
     */
    UserPricingApi.UserPricingListener pricingUpdateCallback = new UserPricingApi.UserPricingListener() {
        @Override
        public void onSuccess() {
            serviceCallback.reset();
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            serviceCallback.reset();
        }
    };

    private void showServiceListFragment() {
        // The Notifier's apply method is empty. Only execute does work, closing the drawer that
        // hosts this list.
        ChooseServiceListFragment serviceListFragment = new ChooseServiceListFragment(context, serviceCallback,
                new Notifier() {
                    @Override
                    public void apply(Object param1, Object param2) {
                    }

                    @Override
                    public void execute() {
                        chooseServiceDrawer.closeDrawer(Gravity.START);
                    }
                }, payerRecipientSource, packageSelectionListener);

        // Uses the child fragment manager, so the list fragment lives inside this fragment's
        // mChooseServiceListContainer.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.mChooseServiceListContainer, serviceListFragment);
        fragmentTransaction.commit();
    }

    /**
     * Field initializers like this one run during construction. This provider and
     * packageSelectionListener therefore exist before onCreateView passes them to the child
     * fragment. The provider returns the models given to the constructor.
     */
    ListModelProvider payerRecipientSource = new ListModelProvider() {
        @Override
        public RecipientListModel getRecipients() {
            return recipientListModel;
        }

        @Override
        public PayerListModel getPayers() {
            return payerListModel;
        }
    };

    PositionTracker packageSelectionListener = new PositionTracker() {
        @Override
        public void setPosition(final int selectedPackage) {
            // new Handler() binds to the calling thread's looper, so the body runs on that thread
            // 1000 ms later, and the views it touches must still be bound then.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Setting a radio checked here also fires its checked-change listener, so a
                    // change of package sends a pricing update besides the updatePackageView
                    // calls. For example, position 0 while the state radio is checked: federal's
                    // listener submits 0 and updates the view, then updatePackageView(0) runs
                    // again.
                    if (selectedPackage == 0) {
                        federalPackageRadio.setChecked(true);
                        statePackageRadio.setChecked(false);
                        stateSimpleRadio.setChecked(false);
                        statePackageLayout.setVisibility(View.INVISIBLE);
                        federalPackageLayout.setVisibility(View.VISIBLE);
                        updatePackageView(0);
                    } else if (selectedPackage == 1) {
                        federalPackageRadio.setChecked(false);
                        statePackageRadio.setChecked(false);
                        stateSimpleRadio.setChecked(true);
                        statePackageLayout.setVisibility(View.INVISIBLE);
                        federalPackageLayout.setVisibility(View.INVISIBLE);
                        simpleLayout.setVisibility(View.VISIBLE);
                        updatePackageView(1);
                        // Returns early so simpleLayout stays visible for package 1; the shared
                        // last step would otherwise hide it.
                        return;
                    } else {
                        federalPackageRadio.setChecked(false);
                        updatePackageView(2);
                        stateSimpleRadio.setChecked(false);
                        statePackageRadio.setChecked(true);
                        federalPackageLayout.setVisibility(View.INVISIBLE);
                        statePackageLayout.setVisibility(View.VISIBLE);
                    }

                    simpleLayout.setVisibility(View.INVISIBLE);
                }
            }, 1000);
        }

        @Override
        public int getPosition() {
            // Starts at 2, so the state package is reported whenever neither the federal nor the
            // simple radio is checked, including when no radio is checked. If both are checked,
            // federal wins.
            int selectedPackage = 2;
            if (federalPackageRadio.isChecked()) {
                selectedPackage = 0;
            } else if (stateSimpleRadio.isChecked()) {
                selectedPackage = 1;
            }
            return selectedPackage;
        }

        @Override
        public void reset() {
            federalPackageRadio.setChecked(false);
            stateSimpleRadio.setChecked(false);
            updatePackageView(2);
            statePackageRadio.setChecked(true);
            submitPricingUpdate(2);
        }
    };

}
