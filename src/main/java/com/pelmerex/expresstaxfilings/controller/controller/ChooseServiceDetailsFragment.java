/*
 * Shows one payer's returns for the choose-service step, lets the user mark each return (or all at
 * once) for federal filing, and keeps a fee summary in step with those choices. onCreateView loads
 * the stored user account, binds the payer header, wires the click handlers and requests the
 * payer's recipient returns; recipientCallback stores the response in recipientModel, and
 * populateReturnsList builds one row per return. Each checkbox change is sent to the server first,
 * then on success reported to the shared pricingSession (federal flag and SKU count) and the
 * header checkbox is recomputed, while on error the checkbox is flipped back. Two broadcast
 * receivers, registered in onResume and removed in onPause, refresh the fee text and reload the
 * rows when the package or pricing changes. The Next button chains user pricing, state-return
 * creation and a switch to StateFilingFragment.
 */
package com.pelmerex.expresstaxfilings.controller.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.callbacks.FormView;
import com.pelmerex.expresstaxfilings.callbacks.ListModelProvider;
import com.pelmerex.expresstaxfilings.callbacks.PositionTracker;
import com.pelmerex.expresstaxfilings.core.ChooseServicePayerModel;
import com.pelmerex.expresstaxfilings.core.ChooseServiceRecipientModel;
import com.pelmerex.expresstaxfilings.core.PricingListModel;
import com.pelmerex.expresstaxfilings.core.UpdateRecipientShoppingCartModel;
import com.pelmerex.expresstaxfilings.core.UpdateUserPricingModel;
import com.pelmerex.expresstaxfilings.core.UserAccount;
import com.pelmerex.expresstaxfilings.api.ChooseServiceRecipientApi;
import com.pelmerex.expresstaxfilings.api.CreateStateReturnApi;
import com.pelmerex.expresstaxfilings.api.Form1096Downloader;
import com.pelmerex.expresstaxfilings.api.ShoppingCartPayersUpdater;
import com.pelmerex.expresstaxfilings.api.ShoppingCartRecipientsApi;
import com.pelmerex.expresstaxfilings.api.UserPricingApi;
import com.pelmerex.expresstaxfilings.fragment.ChooseServiceFragment;
import com.pelmerex.expresstaxfilings.utility.AnyTextView;
import com.pelmerex.expresstaxfilings.utility.AppConstants;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.DeviceUtils;
import com.pelmerex.expresstaxfilings.utility.SessionStore;

import java.util.List;

/**
 * Built through a constructor that takes its collaborators directly, so a caller must supply all
 * six; the context is cast to Activity when rows and the postal dialog are inflated, so it has to
 * be an Activity instance or a ClassCastException follows.
 */
public class ChooseServiceDetailsFragment extends androidx.fragment.app.Fragment
{
    private Context context;
    private FormView fragmentCallback;
    private ListModelProvider dataProvider;
    private ChooseServicePayerModel payerModel;
    private ChooseServiceRecipientModel recipientModel;
    private PositionTracker postalAlertCallback;
    /**
     * Shared pricing state: it receives the federal flag and SKU count from this screen and
     * supplies the package type, total return count and price tiers used by the fee summary and
     * the Next button.
     */
    private ChooseServiceListFragment.ServiceSelectionListener pricingSession;

    private LinearLayout skuFeesLayout, nextButtonLayout, backButtonLayout, formListLayout;
    private AnyTextView payerNameText, formSummaryText, totalFeesTitleText, totalFeesDescText, totalFeesQtyText, totalFeesPriceText, totalFeesTotalText;
    private CheckBox headerCheckbox;
    /**
     * Neither value changes anywhere in this class, so every recipient request asks for the window
     * starting at offset 0 with at most 150 items.
     */
    private int pageOffset = 0;
    private int pageSize = 150;

    /**
     * Checked state of the row most recently clicked, or restored after a failed update;
     * returnUpdateCallback reads it to pick the SKU count while the header checkbox is checked.
     */
    private boolean federalSelected;

    /**
     * Both are created and registered in onResume and unregistered in onPause, so each
     * resume/pause pair adds and removes exactly one registration per receiver.
     */
    private BroadcastReceiver packageReceiver, pricingReceiver;

    /*** USER ACCOUNT ***/
    UserAccount userAccount;

    /*** INFLATE VIEWS ***/
    View rootView;

    /*** CONSTRUCTOR ***/
    @SuppressLint("ValidFragment")
    public ChooseServiceDetailsFragment(Context context, FormView fragmentCallback, ListModelProvider dataProvider, ChooseServicePayerModel payerModel, ChooseServiceListFragment.ServiceSelectionListener pricingSession, PositionTracker postalAlertCallback)
    {
        this.context = context;
        this.fragmentCallback = fragmentCallback;
        this.dataProvider = dataProvider;
        this.payerModel = payerModel;
        this.pricingSession = pricingSession;
        this.postalAlertCallback = postalAlertCallback;
    }

    /*** FORM 1096 SUMMARY CALLBACK ***/
    Form1096Downloader.Form1096Listener formSummaryCallback = new Form1096Downloader.Form1096Listener()
    {
        // Runs after the 1096 request from the form-summary click handler; the loader is cleared
        // first, then a non-empty URL opens in PdfPreviewDialog, while an empty or null one shows
        // a "Can't open your file" alert.
        @Override
        public void onSuccess(String url)
        {
            /*** RESET ***/
            fragmentCallback.reset();

            /*** CHECK URL ***/
            if (AppUtils.isNotEmpty(url))
            {
                /*** DISPLAY PDF FILE ***/
                new PdfPreviewDialog(context, url).show();
            }
            else
            {
                /*** SHOW ALERT ***/
                AppUtils.showAlertDialog(true, context, "Can't open your file", "", false, null);
            }

        }

        @Override
        public void onError(int errorCode, String message)
        {
            /*** RESET ***/
            fragmentCallback.reset();

            /*** SHOW ALERT ****/
            AppUtils ap = new AppUtils();
            // Every error code leads to the same generic toast; errorCode and message are not
            // shown to the user.
            ap.showToast(context, context.getString(R.string.somethingWentWrong));
        }
    };

    /*** CREATE STATE RETURN CALLBACK ***/
    CreateStateReturnApi.CreateStateReturnListener shoppingCartCallback = new CreateStateReturnApi.CreateStateReturnListener()
    {
        // Failure of the state-return step ends the Next-button chain with only the loader
        // cleared, so the user stays on this screen.
        @Override
        public void onError(int errorCode, String errorMessage)
        {
            /*** RESET ***/
            fragmentCallback.reset();
        }

        // Last step of the Next-button chain (user pricing, then state-return creation); the next
        // screen receives the payers and recipients from dataProvider.
        @Override
        public void onSuccess()
        {
            /*** RESET ***/
            fragmentCallback.reset();

            /*** DISPLAY NEXT FRAGMENT ***/
            fragmentCallback.show(new StateFilingFragment(context, fragmentCallback, dataProvider.getPayers(), dataProvider.getRecipients()), true);
        }
    };

    /*** UPDATE SHOPPING CART RECIPIENTS CALLBACK (HEADER CHECKBOX) ***/
    ShoppingCartPayersUpdater.ShoppingCartPayersListener headerCheckboxCallback = new ShoppingCartPayersUpdater.ShoppingCartPayersListener()
    {
        // A CheckBox toggles before its click listener runs, so the header already shows the value
        // that was sent; flipping it here restores the state from before the click.
        @Override
        public void onError(int errorCode, String errorMessage)
        {
            /*** PERFORM REVERSE ****/
            headerCheckbox.setChecked(!headerCheckbox.isChecked());

            /*** RESET ***/
            fragmentCallback.reset();
        }

        // On success the server holds the header's value for every return of this payer, so the
        // rows, the in-memory return models and the shared pricing session are all brought into
        // line with it. With 8 returns, checking the header reports an SKU count of 8 and
        // unchecking reports 0.
        @Override
        public void onSuccess()
        {
            /*** RESET ***/
            fragmentCallback.reset();

            /*** UPDATE ALL RETURNS STATUS ***/
            if (formListLayout != null && formListLayout.getChildCount() > 0)
            {
                for (int i = 0; i < formListLayout.getChildCount(); i++)
                {
                    View item = formListLayout.getChildAt(i);

                    // Each row inflated by populateReturnsList carries a returnListCheckbox, so
                    // one is found per child.
                    CheckBox returnListCheckbox = (CheckBox) item.findViewById(R.id.returnListCheckbox);
                    returnListCheckbox.setChecked(headerCheckbox.isChecked());
                }
            }

            // The models must follow the views because countSelectedReturns reads isFederal from
            // the models, not from the checkboxes.
            if (recipientModel != null && recipientModel.getReturnsList() != null)
            {
                for (ChooseServiceRecipientModel.ReturnsList r : recipientModel.getReturnsList())
                {
                    r.setFederal(headerCheckbox.isChecked());
                }
            }

            /*** UPDATE FEDERAL STATUS ***/
            pricingSession.onFederalChanged(headerCheckbox.isChecked(), payerModel.getPayerId());

            /*** UPDATE SKU FEE COUNT ***/
            pricingSession.onSkuUpdated(headerCheckbox.isChecked() ? payerModel.getTotalReturns() : 0, payerModel.getPayerId());
            // Recomputed from the rows just updated; with every row now matching the header, a
            // checked header stays checked when the row count equals the payer's total returns.
            updateHeaderCheckbox();
        }
    };

    /*** USER PRICING CALLBACK ***/
    UserPricingApi.UserPricingListener userPricingCallback = new UserPricingApi.UserPricingListener()
    {
        @Override
        public void onError(int errorCode, String errorMessage)
        {
            /*** RESET ***/
            fragmentCallback.reset();
        }

        // Second link of the Next-button chain: once pricing is saved, a state return is created
        // for this payer's shopping cart and shoppingCartCallback continues from there.
        @Override
        public void onSuccess()
        {
            /*** CALL CREATE STATE RETURN API ***/
            CreateStateReturnApi api = new CreateStateReturnApi();
            api.createStateReturn(context, payerModel.getUserShoppingCartId(), userAccount.getUserId());
            api.setListener(shoppingCartCallback);
        }
    };

    /*** CHOOSE SERVICE RECIPIENT CALLBACK ***/
    ChooseServiceRecipientApi.ChooseServiceRecipientListener recipientCallback = new ChooseServiceRecipientApi.ChooseServiceRecipientListener()
    {
        @Override
        public void onError(int errorCode, String errorMessage)
        {
            /*** RESET ***/
            fragmentCallback.reset();
        }

        // Only a non-null response replaces recipientModel and rebuilds the list;
        // populateReturnsList is where reset() is called for this request.
        @Override
        public void onSuccess(ChooseServiceRecipientModel recipientModel)
        {
            if (recipientModel != null)
            {
                /*** SET CHOOSE SERVICE RECIPIENT MODELS ***/
                ChooseServiceDetailsFragment.this.recipientModel = recipientModel;

                /*** POPULATE RECIPIENT RETURNS LIST ***/
                populateReturnsList();
            }
        }
    };

    /*** UPDATE SHOPPING CART RECIPIENTS CALLBACK (SINGLE ROW) ***/
    ShoppingCartRecipientsApi.ShoppingCartRecipientsListener returnUpdateCallback = new ShoppingCartRecipientsApi.ShoppingCartRecipientsListener()
    {
        // Shared success path for a single-row update, called from the per-row listener in
        // populateReturnsList. While the header is still checked the SKU count is the payer's
        // total returns if the clicked row ended checked and one less if it ended unchecked (10
        // returns, a row just unchecked, gives 9); with the header unchecked it is the number of
        // returns whose isFederal is true.
        @Override
        public void onSuccess()
        {
            /*** RESET ***/
            fragmentCallback.reset();

            /*** UPDATE SKU FEE COUNT ***/
            pricingSession.onSkuUpdated(headerCheckbox.isChecked() ? federalSelected ? payerModel.getTotalReturns() : (payerModel.getTotalReturns() - 1) : countSelectedReturns(), payerModel.getPayerId());
            // The payer counts as federal-selected while at least one of its returns is marked.
            pricingSession.onFederalChanged(countSelectedReturns() > 0, payerModel.getPayerId());

            /*** UPDATE HEADER CHECKBOX ***/
            updateHeaderCheckbox();
        }

        @Override
        public void onError(int errorCode, String errorMessage)
        {
            /*** RESET ***/
            fragmentCallback.reset();
        }
    };

    /*** UPDATE USER PRICING ***/
    private void updateUserPricing(int packageType)
    {
        /*** SHOW LOADER ***/
        fragmentCallback.hide();

        /*** BUILD PRICING MODEL ***/
        UpdateUserPricingModel model = new UpdateUserPricingModel();
        // Cart id and payer ids come from static fields of ChoosePackageFragment rather than from
        // payerModel, so the pricing request uses the values last stored there.
        model.setUserShoppingCartId(ChoosePackageFragment.shoppingCartId);
        model.setPayerIds(ChoosePackageFragment.payerIds);
        model.setUserId(userAccount.getUserId());
        // Both callers pass pricingSession.selectedPackageType().
        model.setPackageType(packageType);
        model.setFormIds(AppConstants.getFormIds());

        /*** CALL USER PRICING API ***/
        UserPricingApi api = new UserPricingApi();
        api.updateUserPricing(context, model);
        api.setListener(userPricingCallback);
    }


    /*** UPDATE ALL RETURNS ***/
    private void updateAllReturns(boolean isFederal)
    {
        /*** SHOW LOADER ***/
        fragmentCallback.hide();

        /*** CALL API ***/
        ShoppingCartPayersUpdater api = new ShoppingCartPayersUpdater();
        // One call sets the federal status of all this payer's returns in the cart;
        // headerCheckboxCallback then syncs the rows and models.
        api.updateShoppingCartPayers(context, payerModel.getUserShoppingCartId(), isFederal, payerModel.getPayerId(), userAccount.getUserId());
        api.setListener(headerCheckboxCallback);
    }

    /*** UPDATE HEADER CHECKBOX STATUS ***/
    private void updateHeaderCheckbox()
    {
        // Checked rows add one and unchecked rows subtract one, so the header ends up checked only
        // when the net count equals the payer's total returns. For 4 rows and a total of 4, all
        // checked gives 4 (checked); three checked and one unchecked gives 3 - 1 = 2 (unchecked).
        int checkCounter = 0;

        /*** UPDATE ALL RETURNS STATUS ***/
        if (formListLayout != null && formListLayout.getChildCount() > 0)
        {
            for (int i = 0; i < formListLayout.getChildCount(); i++)
            {
                View item = formListLayout.getChildAt(i);

                CheckBox returnListCheckbox = (CheckBox) item.findViewById(R.id.returnListCheckbox);
                checkCounter = returnListCheckbox.isChecked() ? ++checkCounter : --checkCounter;
            }

            // Reached only when at least one row exists; with no rows the header keeps its current
            // state.
            headerCheckbox.setChecked(checkCounter == payerModel.getTotalReturns());
        }
    }

    /*** PACKAGE RECEIVER ***/
    private void registerPackageReceiver()
    {
        // Handles the "ChoosePackageBroadcastReceiver" action; a missing title or description
        // extra shows as empty text.
        packageReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                /*** GET PACKAGE NAME ***/
                totalFeesTitleText.setText(AppUtils.nullToEmpty(intent.getStringExtra("PackageTitle")));
                totalFeesDescText.setText(AppUtils.nullToEmpty(intent.getStringExtra("PackageDesc")));

                /*** UPDATE FEES ***/
                totalFeesQtyText.setText("0");
                // Quantity and prices are zeroed on a package change and stay so until
                // updateFeesSummary runs again, for example when the pricing broadcast arrives.
                totalFeesPriceText.setText("$0.00");
                totalFeesTotalText.setText("$0.00");
            }
        };

        // Registered on the stored context, the same one onPause unregisters from.
        context.registerReceiver(packageReceiver, new IntentFilter("ChoosePackageBroadcastReceiver"));
    }

    /*** METHOD TO LOAD RECIPIENT & ITS FORMS ***/
    private void loadRecipients()
    {
        /*** SHOW LOADER ***/
        fragmentCallback.hide();

        // Requests this payer's recipient returns, filtered to AppConstants.getFormIds(); the
        // result arrives in recipientCallback.
        ChooseServiceRecipientApi api = new ChooseServiceRecipientApi();
        api.requestRecipientList(context, payerModel.getPayerId(), pageOffset, pageSize, AppConstants.getFormIds());
        api.setListener(recipientCallback);
    }

    /*** GET USER ACCOUNT ***/
    private void loadUserAccount()
    {
        /*** GET USER ACCOUNT ***/
        SessionStore userData = new SessionStore();
        userAccount = new UserAccount();

        // The account is read back from JSON saved by SessionStore, replacing the UserAccount
        // created on the line above; its user id and tax year feed the later API calls.
        userAccount = new com.google.gson.Gson().fromJson(userData.getUserAccountJson(context), UserAccount.class);
    }

    /**
     * Rebuilds the rows from recipientModel, which recipientCallback sets to a non-null value
     * before calling here. Old rows are removed first so a reload from the pricing broadcast does
     * not duplicate them. After the loop the loader is cleared and the fee summary recomputed,
     * also when the list is empty.
     */
    private void populateReturnsList()
    {
        /*** REMOVE EXISTING VIEWS ***/
        formListLayout.removeAllViews();

        /*** INFLATE ITEMS ***/
        if (recipientModel.getReturnsList() != null && recipientModel.getReturnsList().size() > 0)
        {
            // Each pass has its own final returnItem and view references, which the click
            // listeners below capture for that row.
            for (int i = 0; i < recipientModel.getReturnsList().size(); i++)
            {
                /*** INITIALIZE ***/
                final ChooseServiceRecipientModel.ReturnsList returnItem = recipientModel.getReturnsList().get(i);

                /*** INFLATE ROW ***/
                View view = ((Activity) context).getLayoutInflater().inflate(R.layout.adapter_choose_service_form_details_list, null);

                // The row layout must contain these ids; the labels are AnyTextView instances,
                // some held as plain TextView.
                final CheckBox returnCheckbox = (CheckBox) view.findViewById(R.id.returnListCheckbox);
                AnyTextView recipientNameText = (AnyTextView) view.findViewById(R.id.lblRecipientName);
                TextView formNameText = (AnyTextView) view.findViewById(R.id.lblFormName);

                final TextView recipientState1 = (AnyTextView) view.findViewById(R.id.lblRecipientState1);
                final TextView recipientState2 = (AnyTextView) view.findViewById(R.id.lblRecipientState2);

                final ImageView state1_icon = view.findViewById(R.id.imgRecipientState1);
                final ImageView state2_icon = view.findViewById(R.id.imgRecipientState2);

                /*** SHOW RECIPIENT STATE(S) ***/
                String sc1 = returnItem.getStateCode();
                // The second state code is optional; both codes and their e-file and required
                // flags come from the return model.
                String sc2 = returnItem.getStateCode1();
                boolean IsState1EfileAvaliable = returnItem.isIs1099State1EfileAvailable();
                boolean IsState2EfileAvaliable = returnItem.isIs1099State2EfileAvailable();
                boolean IsState1Required = returnItem.is1099RequiredState1();
                boolean IsState2Required = returnItem.is1099RequiredState2();

                if (AppUtils.isNotEmpty(sc1))
                {
                    state1_icon.setVisibility(View.VISIBLE);
                    recipientState1.setText(AppUtils.nullToEmpty(returnItem.getStateCode()));

                    // Icon rules for the first state: e-file available and required shows a grey
                    // icon when ChooseServiceFragment.isFederalSelected is set, otherwise a green
                    // tick; not required shows the block icon; required without e-file shows the
                    // wrong icon. Each of the four flag combinations falls into one of these
                    // branches.
                    if (IsState1EfileAvaliable && IsState1Required)
                    {
                        state1_icon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context,ChooseServiceFragment.isFederalSelected ? R.drawable.grey_state : R.drawable.green_tick));
                    }
                    else if (!IsState1Required) {
                        state1_icon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.block_icon));
                    }
                    else if (!IsState1EfileAvaliable && IsState1Required) {
                        state1_icon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.wrong_icon));
                    }
                }
                else
                {
                    // With no first state code the label shows "-" and only the icon is hidden;
                    // the label stays visible.
                    recipientState1.setText("-");
                    state1_icon.setVisibility(View.GONE);
                }

                // Same icon rules as the first state; the last branch checks only e-file because
                // it is reached only when the state is required.
                if (AppUtils.isNotEmpty(sc2))
                {
                    state2_icon.setVisibility(View.VISIBLE);
                    recipientState2.setVisibility(View.VISIBLE);
                    recipientState2.setText(AppUtils.nullToEmpty(returnItem.getStateCode1()));

                    if (IsState2EfileAvaliable && IsState2Required)
                    {
                        state2_icon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, ChooseServiceFragment.isFederalSelected ? R.drawable.grey_state : R.drawable.green_tick));
                    }
                    else if (!IsState2Required) {
                        state2_icon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context,R.drawable.block_icon));
                    }
                    else if (!IsState2EfileAvaliable) {
                        state2_icon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context,R.drawable.wrong_icon));
                    }
                }
                else
                {
                    // Without a second code both its label and icon are hidden, unlike the first
                    // state's "-".
                    state2_icon.setVisibility(View.GONE);
                    recipientState2.setVisibility(View.GONE);
                }




                /*** SHOW RECIPIENT NAME(S) ***/
                returnCheckbox.setChecked(returnItem.isFederal());

                String recipientName = "-";

                if (AppUtils.isNotEmpty(returnItem.getRecipientName()))
                {
                    if (AppUtils.isNotEmpty(returnItem.getRecipientName2()))
                    {
                        recipientName = AppUtils.nullToEmpty(returnItem.getRecipientName()) + ", " + returnItem.getRecipientName2();
                    }
                    else
                    {
                        recipientName = AppUtils.nullToEmpty(returnItem.getRecipientName());
                    }
                }

                recipientNameText.setText(recipientName);
                formNameText.setText(AppUtils.nullToEmpty(returnItem.getFormName()));

                /*** SPANNABLE TEXT (EIN) ***/
                String ssnConstant = returnItem.isRecipientsEIN() ? " (EIN: " : " (SSN: ";
                // Tax-id suffix: " (EIN: " when the recipient is flagged as EIN, otherwise " (SSN:
                // ", then the value and a closing bracket.
                final String ssn = ssnConstant + returnItem.getRecipientSSN() + ")";

                /*** SPANNABLE TEXT (NAME) ***/
                CharSequence nameString = AppUtils.capitalizeWords(AppUtils.isNotEmpty(returnItem.getRecipientName2()) ?
                        returnItem.getRecipientName()
                                + " " + returnItem.getRecipientName2()
                        : returnItem.getRecipientName());

                // The suffix is colored with R.color.textColor and appended after the name, so
                // only the suffix carries that color.
                CharSequence ssnSB = AppUtils.colorText(ssn, androidx.core.content.ContextCompat.getColor(context, R.color.textColor));

                recipientNameText.setText(nameString);
                recipientNameText.append(ssnSB);

                /*** CHECKBOX ACTION ***/
                returnCheckbox.setOnClickListener(new View.OnClickListener()
                {
                    // Runs after the CheckBox has already toggled. The model and federalSelected
                    // take the new value before the server answers, and the listener below
                    // forwards success to returnUpdateCallback or flips all three back on error.
                    @Override
                    public void onClick(View view)
                    {
                        /*** SHOW LOADER ***/
                        fragmentCallback.hide();

                        /*** UPDATE SINGLE RETURN ***/
                        returnItem.setFederal(returnCheckbox.isChecked());

                        // Read later by returnUpdateCallback when it computes the SKU count.
                        federalSelected = returnCheckbox.isChecked();

                        /*** CALL API ***/
                        UpdateRecipientShoppingCartModel model = new UpdateRecipientShoppingCartModel();
                        // The update is keyed by return id, payer, form group and cart id; status
                        // is the new checked value.
                        model.setReturnId(returnItem.getReturnId());
                        model.setPayerId(payerModel.getPayerId());
                        model.setFormGroup(returnItem.getFormGroup());
                        model.setShoppingCartId(payerModel.getUserShoppingCartId());
                        model.setStatus(returnCheckbox.isChecked());

                        ShoppingCartRecipientsApi api = new ShoppingCartRecipientsApi();
                        api.updateShoppingCartRecipients(context, model);
                        // A fresh listener per click lets the error path reach this row's
                        // returnItem and checkbox, which the shared returnUpdateCallback has no
                        // access to.
                        api.setListener(new ShoppingCartRecipientsApi.ShoppingCartRecipientsListener()
                        {
                            @Override
                            public void onSuccess()
                            {
                                returnUpdateCallback.onSuccess();
                            }

                            @Override
                            public void onError(int errorCode, String errorMessage)
                            {
                                /*** PERFORM REVERSE ****/
                                returnItem.setFederal(!returnItem.isFederal());
                                // isFederal was inverted on the line above, so the checkbox and
                                // federalSelected copy the restored value.
                                returnCheckbox.setChecked(returnItem.isFederal());
                                federalSelected = returnItem.isFederal();

                                returnUpdateCallback.onError(errorCode, errorMessage);
                            }
                        });
                    }
                });

                        // Tapping the second state's icon opens the same info dialog as the first.
                        state2_icon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                       state1_icon.performClick();
                    }
                });

                        state1_icon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // Opens a centered, untitled info dialog on a transparent
                                // background; it ignores back-press and outside taps, so the close
                                // button is the way to dismiss it.
                                final Dialog dialog = new Dialog(getActivity());
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.dialog_choose_detail_state_info);
                                dialog.setCancelable(false);
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.getWindow().setGravity(Gravity.CENTER);
                                dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                                ImageView btnCloseInfo=dialog.findViewById(R.id.btnCloseInfo);
                                btnCloseInfo.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.getWindow().getAttributes().windowAnimations = R.style.halfScreenDialogAnim;
                                dialog.show();

                            }
                        });

                /*** ADD TO LAYOUT ***/
                formListLayout.addView(view);

                /*** SET ALL CHECKBOX STATUS (LAST ITEM) ***/
                if (i == recipientModel.getReturnsList().size() - 1)
                {
                    // Runs after the last row is added because updateHeaderCheckbox reads every
                    // child of formListLayout.
                    updateHeaderCheckbox();
                }
            }
        }

        /*** RESET ***/
        fragmentCallback.reset();

        /*** UPDATE TOTAL FEES ***/
        updateFeesSummary();
    }

    /**
     * Needs rootView inflated and payerModel set; onCreateView calls it before setListeners, which
     * attaches handlers to these views.
     */
    private void bindViews()
    {
        formListLayout = (LinearLayout) rootView.findViewById(R.id.chooseServiceFormListInflateLayout);
        skuFeesLayout = (LinearLayout) rootView.findViewById(R.id.skuFeesLayout);
        payerNameText = (AnyTextView) rootView.findViewById(R.id.lblPayerName_Number);
        formSummaryText = (AnyTextView) rootView.findViewById(R.id.btnFormSummary);
        backButtonLayout = (LinearLayout) rootView.findViewById(R.id.btnChooserServiceBack);
        nextButtonLayout = (LinearLayout) rootView.findViewById(R.id.btnChooserServiceNext);
        headerCheckbox = (CheckBox) rootView.findViewById(R.id.chooserServiceHeaderCheckbox);
        totalFeesTitleText = (AnyTextView) rootView.findViewById(R.id.lblTotalFeesTypeTitle);
        totalFeesDescText = (AnyTextView) rootView.findViewById(R.id.lblTotalFeesTypeDesc);
        totalFeesQtyText = (AnyTextView) rootView.findViewById(R.id.lblTotalFeesQty);
        totalFeesPriceText = (AnyTextView) rootView.findViewById(R.id.lblTotalFeesPrice);
        totalFeesTotalText = (AnyTextView) rootView.findViewById(R.id.lblTotalFeesTotalPrice);

        /*** SET FIELDS ***/
        // SSN or EIN
        String ssnConstant = payerModel.isPayerEIN() ? " (EIN: " : " (SSN: ";
        // Same suffix format as each row, built from the payer's TIN and EIN flag.
        final String ssnEinText = ssnConstant + payerModel.getTIN() + ")";

        // Payer name
        String payerNameAndSSNText = AppUtils.isNotEmpty(payerModel.getPayerName2()) ?
                AppUtils.nullToEmpty(payerModel.getPayerName()) +  " "
                        + AppUtils.nullToEmpty(payerModel.getPayerName2())
                : AppUtils.nullToEmpty(payerModel.getPayerName());

        // Bind payer name and SSN or EIN
        payerNameText.setText(AppUtils.capitalizeWords(payerNameAndSSNText));
        // The name (second name joined by a space when present) is capitalized, then the colored
        // tax-id suffix is appended.
        CharSequence ssnSB = AppUtils.colorText(ssnEinText, androidx.core.content.ContextCompat.getColor(context, R.color.textColor));
        payerNameText.append(ssnSB);
    }

    /*** METHOD TO ADD LISTENERS ***/
    private void setListeners()
    {
        /*** FORM SUMMARY DOWNLOAD 1096 ***/
        formSummaryText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                /*** SHOW LOADER ***/
                fragmentCallback.hide();

                /*** CALL FORM 1096 API ***/
                Form1096Downloader downloader = new Form1096Downloader();
                // The 1096 summary is requested for the signed-in user, this payer and the
                // account's tax year.
                downloader.downloadForm1096(context, userAccount.getUserId(), payerModel.getPayerId(), userAccount.getTaxYear());
                downloader.setListener(formSummaryCallback);
            }
        });

        /*** HEADER CHECKBOX [ALL RETURNS CHECK / UNCHECK] ***/
        headerCheckbox.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                // The header has already toggled when this runs, so its new state is sent;
                // headerCheckboxCallback reverts it if the request fails.
                updateAllReturns(headerCheckbox.isChecked());
            }
        });

        /*** NEXT BUTTON ACTION ***/
        nextButtonLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Package type 2 skips the postal question and goes straight to pricing; any other
                // type asks first through showPostalAlert. Pricing runs only when the session's
                // total return count is above zero, otherwise an alert explains the amount must
                // exceed $0.00.
                if (pricingSession.selectedPackageType() == 2)
                {
                    /*** PROCEED ***/
                    if (pricingSession.totalReturnCount() > 0)
                    {
                        /*** UPDATE USER PRICING ***/
                        updateUserPricing(pricingSession.selectedPackageType());
                    }
                    else
                    {
                        /*** SHOW DIALOG ***/
                        AppUtils.showAlertDialog(true, context, "Total amount must be greater than $0.00", "", false, null);
                    }
                }
                else
                {
                    /*** SHOW POSTAL ALERT ***/
                    showPostalAlert();
                }
            }
        });

        /*** BACK BUTTON ACTION ***/
        backButtonLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                /*** BACK TO SUMMARY ***/
                if (DeviceUtils.isTablet(context))
                {
                    // Tablets get the SummaryFragment from this package, phones the one from the
                    // fragment package; both receive the same payers and recipients.
                    fragmentCallback.show(new SummaryFragment(context, fragmentCallback, dataProvider.getPayers(), dataProvider.getRecipients()), false);
                }
                else
                {
                    fragmentCallback.show(new com.pelmerex.expresstaxfilings.fragment.SummaryFragment(context, fragmentCallback, dataProvider.getPayers(), dataProvider.getRecipients()), false);
                }
            }
        });
    }

    /**
     * Asks a yes/no question before pricing for package types other than 2. Yes dismisses and
     * hands control to postalAlertCallback.reset(); No dismisses and continues as the Next button
     * does for package type 2.
     */
    private void showPostalAlert()
    {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.dialog_custom_alert, null);

        LinearLayout titlelayout = dialogView.findViewById(R.id.TitleLayout);
        TextView title = dialogView.findViewById(R.id.customtitle);
        TextView message = dialogView.findViewById(R.id.customMessage);
        TextView ok = dialogView.findViewById(R.id.ok_popup);
        TextView cancel = dialogView.findViewById(R.id.cancel_popup);
        message.setText(context.getResources().getString(R.string.choose_service_postal_alert_message));
        titlelayout.setVisibility(View.VISIBLE);
        title.setText(context.getResources().getString(R.string.choose_service_postal_alert_title));
        // Not cancelable, so one of the two buttons has to be pressed.
        builder.setCancelable(false);
        builder.setView(dialogView);

        final AlertDialog dialog = builder.create();

        // The dialog window exists once create() has run, so the animation style can be set on it
        // before show().
        dialog.getWindow().getAttributes().windowAnimations = R.style.halfScreenDialogAnim;
        dialog.show();
        ok.setText(context.getResources().getString(R.string.postal_alert_yes_text));
        cancel.setText(context.getResources().getString(R.string.postal_alert_no_text));
        ok.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                postalAlertCallback.reset();

            }
        });

        cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                // Same zero-count guard as the Next button.
                if (pricingSession.totalReturnCount() > 0)
                {
                    /*** UPDATE USER PRICING ***/
                    updateUserPricing(pricingSession.selectedPackageType());
                }
                else
                {
                    /*** SHOW DIALOG ***/
                    AppUtils.showAlertDialog(true, context, "Total amount must be greater than $0.00", "", false, null);
                }
            }
        });
    }

    private void registerPricingReceiver()
    {
        // Handles "SkuPricingReceiver": recomputes the fees from the session first, then reloads
        // the rows from the server.
        pricingReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                /*** UPDATE SUMMARY ***/
                updateFeesSummary();

                /*** LOAD RECIPIENTS ***/
                loadRecipients();
            }
        };

        context.registerReceiver(pricingReceiver, new IntentFilter("SkuPricingReceiver"));
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // Each receiver is unregistered from the same context it was registered on in onResume.
        if (packageReceiver != null) context.unregisterReceiver(packageReceiver);
        if (pricingReceiver != null) context.unregisterReceiver(pricingReceiver);
    }

    @Override
    public void onResume()
    {
        // Receivers are recreated on every resume to match the unregistering in onPause.
        super.onResume();

        /*** INITIALIZE PACKAGE RECEIVER ***/
        registerPackageReceiver();
        registerPricingReceiver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The order matters: the account must be loaded before any request uses its user id, and
        // views must be bound before listeners and the recipient request touch them.
        rootView = inflater.inflate(R.layout.fragment_choose_service_details, container, false);

        /*** GET USER ACCOUNT ***/
        loadUserAccount();

        /*** BIND VIEWS ***/
        bindViews();

        /*** SET LISTENERS ***/
        setListeners();

        /*** INJECT RECIPIENTS ***/
        loadRecipients();

        return rootView;
    }

    /**
     * Counts returns whose isFederal is true; gives 0 before the first response arrives or when
     * the list is empty.
     */
    int countSelectedReturns()
    {
        int returnCount = 0;

        if (recipientModel != null)
        {
            if (recipientModel.getReturnsList() != null && recipientModel.getReturnsList().size() > 0)
            {
                for (ChooseServiceRecipientModel.ReturnsList r : recipientModel.getReturnsList())
                {
                    if (r.isFederal())
                        returnCount++;
                }
            }
        }

        return returnCount;
    }

    /*** UPDATE FEES SUMMARY ***/
    void updateFeesSummary()
    {
        // Stays 0 when no pricing tier covers the current count, so the unit price and total then
        // show as zero.
        double skuPrice = 0;

        /*** REFRESH SESSION DATA ***/
        pricingSession.onDataChanged();

        /*** POPULATE FEES LAYOUT IF RETURNS ARE ADDED ***/
        if (pricingSession.totalReturnCount() > 0)
        {
            skuFeesLayout.setVisibility(View.VISIBLE);

            // Tiers are scanned in list order and the first whose min..max range contains the
            // total return count wins; with 12 returns and tiers 1-10 and 11-50, the 11-50 tier is
            // used.
            List<PricingListModel> pricingList = pricingSession.getPricingList();

            for (PricingListModel model : pricingList)
            {
                if (model.getMinForms() <= pricingSession.totalReturnCount() && model.getMaxForms() >= pricingSession.totalReturnCount())
                {
                    // Package type 0 uses the federal filing price, 1 the simple package price,
                    // and any other value the full package price.
                    if (pricingSession.selectedPackageType() == 0)
                    {
                        skuPrice = model.getFederalFilingPrice();
                    }
                    else if(pricingSession.selectedPackageType() == 1)
                    {
                        skuPrice = model.getSimplePackagePrice();
                    }
                    else
                    {
                        skuPrice = model.getPackagePrice();
                    }

                    break;
                }
            }

            totalFeesQtyText.setText(String.valueOf(pricingSession.totalReturnCount()));
            totalFeesPriceText.setText(AppUtils.formatCurrency(String.valueOf(skuPrice)));
            // The total is count times unit price with two decimals before currency formatting; 12
            // returns at 2.5 give "30.00".
            totalFeesTotalText.setText(AppUtils.formatCurrency(String.format("%.2f", pricingSession.totalReturnCount() * skuPrice)));
        }
        else
        {
            // Hidden while the session counts no returns.
            skuFeesLayout.setVisibility(View.GONE);
        }
    }
}
