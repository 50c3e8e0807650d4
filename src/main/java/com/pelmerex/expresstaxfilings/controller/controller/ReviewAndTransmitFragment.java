/*
 * Android screen that shows the order summary before payment, lists the authorized payers, lets
 * the user preview forms and then pays by card and transmits. onCreateView parses the user account
 * from the session, binds the views, and asks for the order summary for the chosen card profile.
 * The summary that comes back fills the fee, credit and card views and adds one row per authorized
 * payer. The pay button copies card and summary values into the save-order request objects and
 * sends them. The result callback opens the success screen or returns to payment details.
 * navigator.hide() runs before each of the three network requests, and reset() runs in both
 * branches of each callback.
 */
package com.pelmerex.expresstaxfilings.controller.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.api.OrderSummaryApi;
import com.pelmerex.expresstaxfilings.api.Form1096Downloader;
import com.pelmerex.expresstaxfilings.api.OrderSummaryFetcher;
import com.pelmerex.expresstaxfilings.callbacks.FormView;
import com.pelmerex.expresstaxfilings.core.CreditcardListModel;
import com.pelmerex.expresstaxfilings.core.OrderSummaryModel;
import com.pelmerex.expresstaxfilings.core.PayerListModel;
import com.pelmerex.expresstaxfilings.core.RecipientListModel;
import com.pelmerex.expresstaxfilings.core.SaveOrderSummaryModel;
import com.pelmerex.expresstaxfilings.core.SaveOrderSummaryModelOrderHeader;
import com.pelmerex.expresstaxfilings.core.SaveOrderSummaryModelUserCredits;
import com.pelmerex.expresstaxfilings.core.UserAccount;
import com.pelmerex.expresstaxfilings.utility.AnyTextView;
import com.pelmerex.expresstaxfilings.utility.AppConstants;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.DeviceUtils;
import com.pelmerex.expresstaxfilings.utility.ErrorReporter;
import com.pelmerex.expresstaxfilings.utility.SessionStore;

import java.lang.reflect.Method;
import java.util.Vector;

/**
 * Holds the fetched order summary and the three reusable request objects between the asynchronous
 * fetch, the user's clicks and the payment callback.
 */
public class ReviewAndTransmitFragment extends Fragment {

    private Context context;
    private View rootView;
    /**
     * Parsed from the session JSON in loadUserAccount; its user id is sent with the summary, form
     * and payment requests, and its tax year with the form download.
     */
    UserAccount userAccount;
    private FormView navigator;
    private OrderSummaryModel orderSummary;
    private ImageView drawerList;
    private AnyTextView totalFeesQty;
    private AnyTextView priceReview;
    private AnyTextView totalFeesPrice;
    private AnyTextView creditAvailable;
    /**
     * Authorization block of the last fetched summary; the recipient-forms menu reads its form id,
     * so it must be set before any payer row exists.
     */
    private OrderSummaryModel.auth authInfo;
    private AnyTextView payButton;
    private AnyTextView nameOnCardView;
    private AnyTextView cardNumberView;
    private AnyTextView validThruView;
    private AnyTextView orderAmountView;
    private AnyTextView feesDescView;
    /**
     * Payers taken from the summary's auth block; the row listeners look them up by index, so the
     * vector must not change after showPayerForms has built the rows.
     */
    private Vector<OrderSummaryModel.auth.authorizePayerDetail> authorizedPayers;
    private View creditsContainer;
    private CreditcardListModel creditCard;
    /**
     * Overwritten for every payer row, so after showPayerForms it holds the id of the last payer
     * in the list; it stays empty when no rows were built.
     */
    private String selectedPayerId = "";
    private LinearLayout creditLayout;
    String[] expiryParts;
    /**
     * Payer rows go here on phones and for even indices on tablets; oddLayout only receives rows
     * on tablets.
     */
    private LinearLayout evenLayout;
    private LinearLayout oddLayout;
    private boolean editMode;

    PayerListModel payerList;

    RecipientListModel recipientList;

    /**
     * Dependencies come through the constructor rather than an arguments bundle, and the lint
     * check for fragments without a default constructor is suppressed.
     */
    @SuppressLint("ValidFragment")
    public ReviewAndTransmitFragment(Context context, FormView navigator, CreditcardListModel creditCard, PayerListModel pyrList,
                                     RecipientListModel rcpList, boolean editMode) {
        this.context = context;
        this.navigator = navigator;
        this.creditCard = creditCard;
        this.payerList = pyrList;
        this.recipientList = rcpList;
        this.editMode = editMode;
    }

    /**
     * Created once per fragment and reused on every pay click; card fields that are null on a
     * later click are skipped, so they keep whatever an earlier click stored.
     */
    SaveOrderSummaryModel saveOrderSummary = new SaveOrderSummaryModel();
    SaveOrderSummaryModelOrderHeader orderHeader = new SaveOrderSummaryModelOrderHeader();
    SaveOrderSummaryModelUserCredits userCredits = new SaveOrderSummaryModelUserCredits();


    /**
     * Must run after bindViews, because it dereferences payButton and drawerList.
     */
    private void bindListeners() {
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The summary arrives asynchronously, so a click before it arrives, or after it
                // came back null, does nothing.
                if (orderSummary == null) {
                    return;
                }
                // Disabled so a second tap cannot send a duplicate payment; only the payment
                // failure paths turn it back on.
                payButton.setEnabled(false);
                buildPaymentRequest(orderSummary, creditCard);
            }
        });
        drawerList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds the payment details screen from the same payer, recipient, card and
                // edit-mode inputs this screen was given.
                navigator.show(new PaymentDetailsFragment(context, navigator, payerList, recipientList, editMode,
                        creditCard), false);
            }
        });

    }


    /**
     * A status of 1 means the payment went through. A non-empty error string is shown and, 600 ms
     * later, the app returns to payment details with the button left disabled. Any other answer,
     * or a null one, re-enables the button so the user can retry.
     */
    OrderSummaryApi.OrderSummaryListener paymentCallback = new OrderSummaryApi.OrderSummaryListener() {
        @Override
        public void onSuccess(SaveOrderSummaryModel status) {
            navigator.reset();
            if (status != null) {
                if (status.getStatus() == 1) {
                    new AppUtils().showToast(context, getString(R.string.transmitSuccessful));
                    // The success screen receives the total number of forms, taken from the
                    // summary kept since the fetch.
                    navigator.show(new SuccessfulTransmissionFragment(context, navigator, countItems(orderSummary)), true);
                } else if (status.getError() != null && AppUtils.isNotEmpty(status.getError())) {
                    new AppUtils().showToast(context, status.getError());
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            navigator.show(new PaymentDetailsFragment(context, navigator, payerList, recipientList, editMode, creditCard), false);
                        }
                    }, 600);
                } else {
                    payButton.setEnabled(true);
                    new AppUtils().showToast(context, "Something went wrong!!");
                }
            } else {
                new AppUtils().showToast(context, "Something went wrong!!");
                payButton.setEnabled(true);
            }
        }

        @Override
        public void onError(int errCode, String msg) {
            navigator.reset();
            // Prefers the server message and falls back to the generic string resource when the
            // message is empty.
            new AppUtils().showToast(context, AppUtils.isNotEmpty(msg) ? msg
                    : context.getString(R.string.somethingWentWrong));
            payButton.setEnabled(true);
        }
    };


    /**
     * Adds the MISC, DIV, INT and R counts. For example, 2 + 1 + 0 + 3 gives 6. A null summary
     * counts as 0.
     */
    private int countItems(OrderSummaryModel orderSumry) {

        return orderSumry != null ? (orderSumry.getMISCCount() + orderSumry.getDIVCount() + orderSumry.getINTCount()
                + orderSumry.getRCount()) : 0;

    }


    /**
     * Stores the summary for the pay click and fills the screen from it. A null summary only shows
     * a toast and leaves the pay button enabled, but its click guard will then ignore taps.
     */
    OrderSummaryFetcher.OrderSummaryListener orderSummaryCallback = new OrderSummaryFetcher.OrderSummaryListener() {
        @Override
        public void onSuccess(OrderSummaryModel status) {
            navigator.reset();

            orderSummary = status;
            if (orderSummary == null) {
                new AppUtils().showToast(context, context.getString(R.string.somethingWentWrong));
                return;
            }
            // The three credit views are shown or hidden together, so the available-credit figure
            // appears only when the summary says credit was applied.
            if (orderSummary.isCreditApplied()) {
                creditsContainer.setVisibility(View.VISIBLE);
                creditLayout.setVisibility(View.VISIBLE);
                creditAvailable.setVisibility(View.VISIBLE);
                creditAvailable.setText(String.valueOf(orderSummary.getUserCredits()));
            } else {
                creditsContainer.setVisibility(View.GONE);
                creditLayout.setVisibility(View.GONE);
                creditAvailable.setVisibility(View.GONE);
            }
            // Package types outside 0 to 2 leave the description label unchanged.
            switch (orderSummary.getPackageType()) {
                case 0:
                    feesDescView.setText("Lite Bandit\n(Validation + Fed E-file)");
                    break;
                case 1:
                    feesDescView.setText("Simple Bandit\n(Validation + Fed E-file + State E-file)");
                    break;
                case 2:
                    feesDescView.setText("Pro Bandit\n(Validation + Fed E-file + State E-file + Postal Mail)");
                    break;
            }
            totalFeesQty.setText(String.valueOf(orderSummary.getFederalCount()));
            // Amounts are turned into strings and passed through AppUtils.formatAmount; the
            // subtotal and the order total go to separate labels.
            priceReview.setText(AppUtils.formatAmount(String.valueOf(orderSummary.getSubTotal())));
            totalFeesPrice.setText(AppUtils.formatAmount(String.valueOf(orderSummary.getOrderAmount())));

            if (status != null) {
                authInfo = status.getAuth();
                if (authInfo != null) {
                    if (authInfo.getNameOnCard() != null) {
                        nameOnCardView.setText(authInfo.getNameOnCard().toUpperCase());
                    } else {
                        nameOnCardView.setText("-");
                    }
                    if (authInfo.getCardNumber() != null) {
                        // Shows only the value the server returns after a fixed masked prefix, so
                        // that value is expected to be the last digits of the card.
                        cardNumberView.setText("XXXX XXXX XXXX " + authInfo.getCardNumber());
                    } else {
                        cardNumberView.setText("-");
                    }
                    if (authInfo.getExpiryDate() != null) {
                        // Expects a year-first, dash-separated value with at least one dash, so
                        // "YYYY-MM" is shown as "MM/YYYY".
                        String[] expiry = authInfo.getExpiryDate().split("-");
                        String year = expiry[0];
                        String month = expiry[1];
                        validThruView.setText(month + "/" + year);
                    } else {
                        validThruView.setText("-");
                    }
                    orderAmountView.setText(AppUtils.formatAmount(String.valueOf(orderSummary.getOrderAmount())));
                    authorizedPayers = new Vector<OrderSummaryModel.auth.authorizePayerDetail>();
                    authorizedPayers = status.getAuth().getAuthorizePayerDetail();
                    // Payer rows are built only when the server returned at least one authorized
                    // payer.
                    if (authorizedPayers != null && authorizedPayers.size() > 0) {
                        showPayerForms();
                    }
                }

            }


        }

        @Override
        public void onError(int errCode, String msg) {
            navigator.reset();
            // Without a summary there is nothing to pay for, so the button is disabled and stays
            // that way until the screen is rebuilt.
            payButton.setEnabled(false);
            new AppUtils().showToast(context, context.getString(R.string.somethingWentWrong));
        }
    };

    /**
     * Inflates one review row per authorized payer, fills in the name and the EIN or SSN, attaches
     * a popup menu, and places the row in one of the two column layouts. The context must be an
     * Activity because its layout inflater is used.
     */
    private void showPayerForms() {
        for (int i = 0; i < authorizedPayers.size(); i++) {

            View view = ((Activity) context).getLayoutInflater().inflate(R.layout.adapter_review_form_details, null);
            final AnyTextView payerName = (AnyTextView) view.findViewById(R.id.payerName);
            final AnyTextView payerEIN = (AnyTextView) view.findViewById(R.id.payerEIN);
            final ImageView menuIcon = (ImageView) view.findViewById(R.id.imgMenuIcon);

            // The payer's EIN flag picks the label prefix put in front of the tax id.
            String einSsn = (authorizedPayers.get(i).isPayersEIN()) ? "EIN: " : "SSN: ";
            selectedPayerId = authorizedPayers.get(i).getPayerId();
            if (authorizedPayers.get(i).getPayerName() != null) {
                payerName.setText(authorizedPayers.get(i).getPayerName());
            } else {
                payerName.setText("-");
            }
            if (authorizedPayers.get(i).getPayerFINorSSN() != null) {
                payerEIN.setText(einSsn + authorizedPayers.get(i).getPayerFINorSSN());
            } else {
                payerEIN.setText("-");
            }

            // A final copy of the loop index lets the click listener find this row's payer later.
            final int index = i;
            menuIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    androidx.appcompat.widget.PopupMenu popup = new androidx.appcompat.widget.PopupMenu(context, menuIcon);
                    popup.getMenuInflater().inflate(R.menu.view_summary, popup.getMenu());
                    // Optional icons can only be turned on through the private
                    // setOptionalIconsVisible method of the menu implementation, so the method is
                    // looked up by reflection and only when the menu's class name matches. A
                    // missing method is reported and the menu opens without icons; any other
                    // reflection failure is reported and rethrown.
                    String menuHelper = popup.getMenu().getClass().getSimpleName();
                    // Force the popup menu to show its item icons
                    if (menuHelper.equals("MenuBuilder")) {
                        Class[] argTypes = new Class[]{boolean.class};
                        try {
                            Method dispatcher = popup.getMenu().getClass().getDeclaredMethod("setOptionalIconsVisible", argTypes);
                            dispatcher.setAccessible(true);
                            dispatcher.invoke(popup.getMenu(), true);
                        } catch (NoSuchMethodException e) {
                            new ErrorReporter(context, e);
                        } catch (Exception e) {
                            new ErrorReporter(context, e);
                            throw new RuntimeException(e);
                        }
                    }
                    popup.setOnMenuItemClickListener(new androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener() {

                        public boolean onMenuItemClick(android.view.MenuItem item) {
                            switch (item.getItemId()) {
                                // Opens the recipient forms screen for this payer, sending an
                                // empty string when the payer id is empty, together with the form
                                // id from the auth block.
                                case R.id.viewRecipientsForms:
                                    navigator.hide();
                                    Intent in = new Intent(context, ViewRecipientFormActivity.class);
                                    Bundle data = new Bundle();
                                    data.putString("PayerId", (AppUtils.isNotEmpty(authorizedPayers.get(index).getPayerId())) ?
                                            authorizedPayers.get(index).getPayerId() : "");
                                    data.putInt("FormId", authInfo.getFormId());
                                    in.putExtras(data);
                                    // The navigator is reset before the activity starts, so the
                                    // hide() call just before it does not stay in effect.
                                    navigator.reset();
                                    startActivity(in);
                                    return true;
                                case R.id.viewSummary:
                                    // Downloads this payer's 1096 form; the result is handled by
                                    // formDetailsCallback.
                                    loadFormDetails(authorizedPayers.get(index).getPayerId());
                                    return true;
                                default:
                                    return false;
                            }
                        }
                    });
                    popup.show();
                }
            });
            // On tablets the forms alternate between two columns
            if (DeviceUtils.isTablet(context)) {
                // On tablets, indices 0, 2 and 4 go to evenLayout and 1 and 3 go to oddLayout; for
                // five payers that gives three rows in the first column and two in the second.
                if (i == 0) {
                    evenLayout.addView(view);
                } else {
                    if (i % 2 == 0) {
                        evenLayout.addView(view);
                    } else {
                        if (i % 2 != 0) {
                            oddLayout.addView(view);
                        }
                    }
                }
            } else {
                evenLayout.addView(view);
            }
        }
    }

    /**
     * Hides the navigator until formDetailsCallback resets it. The request uses the session user's
     * id and tax year, and the listener is attached right after the request call.
     */
    private void loadFormDetails(String payerId) {
        navigator.hide();
        Form1096Downloader formDetailsFetcher = new Form1096Downloader();
        formDetailsFetcher.downloadForm1096(context, userAccount.getUserId(), payerId, userAccount.getTaxYear());
        formDetailsFetcher.setListener(formDetailsCallback);
    }

    /**
     * A non-empty URL opens the PDF preview dialog; an empty one shows an alert instead.
     */
    Form1096Downloader.Form1096Listener formDetailsCallback = new Form1096Downloader.Form1096Listener() {

        @Override
        public void onSuccess(String url) {
            navigator.reset();
            if (AppUtils.isNotEmpty(url)) {
                PdfPreviewDialog previewDialog = new PdfPreviewDialog(context, url);
                previewDialog.show();
            } else {
                AppUtils.showAlertDialog(true, context,
                        "Can't open your file", "", false, null);

            }
        }

        @Override
        public void onError(int errCode, String msg) {
            navigator.reset();
            new AppUtils().showToast(context,
                    context.getString(R.string.somethingWentWrong));
        }
    };

    /**
     * Requires userAccount to be loaded and creditCard to be non-null, since the request uses the
     * user id and the card profile id.
     */
    private void loadOrderSummary() {
        navigator.hide();
        OrderSummaryFetcher orderSummaryFetcher = new OrderSummaryFetcher();
        orderSummaryFetcher.fetchOrderSummary(context, userAccount.getUserId(), creditCard.getCreditCardProfileId());
        orderSummaryFetcher.setListener(orderSummaryCallback);
    }

    /**
     * Gson returns null for a null or empty JSON string, which would leave userAccount null; the
     * placeholder UserAccount created first is always replaced by the parse result.
     */
    private void loadUserAccount() {
        SessionStore sessionStore;
        sessionStore = new SessionStore();
        userAccount = new UserAccount();
        String data = sessionStore.getUserAccountJson(context);
        userAccount = new com.google.gson.Gson().fromJson(data,
                UserAccount.class);
    }

    private void bindViews() {
        // Found in the hosting activity's layout rather than in rootView, so the fragment must be
        // attached when this runs.
        drawerList = getActivity().findViewById(R.id.dashboardDrawerList);
        evenLayout = (LinearLayout) rootView.findViewById(R.id.reviewFormsInflateEvenLayoutLayout);
        oddLayout = (LinearLayout) rootView.findViewById(R.id.reviewFormsInflateOddLayoutLayout);
        totalFeesQty = (AnyTextView) rootView.findViewById(R.id.lblTotalFeesQtyReview);

        creditsContainer = rootView.findViewById(R.id.creditsView);
        creditLayout = (LinearLayout) rootView.findViewById(R.id.CreditLayout);
        creditAvailable = (AnyTextView) rootView.findViewById(R.id.lblCreditAvailable);
        priceReview = (AnyTextView) rootView.findViewById(R.id.lblPriceReview);
        totalFeesPrice = (AnyTextView) rootView.findViewById(R.id.lblTotalFeesPriceReview);
        payButton = (AnyTextView) rootView.findViewById(R.id.btnPayAndTransmit);
        nameOnCardView = (AnyTextView) rootView.findViewById(R.id.nameOnCard);
        cardNumberView = (AnyTextView) rootView.findViewById(R.id.numberOnCard);
        validThruView = (AnyTextView) rootView.findViewById(R.id.validThru);
        orderAmountView = (AnyTextView) rootView.findViewById(R.id.orderAmt);
        feesDescView = (AnyTextView) rootView.findViewById(R.id.lblTotalFeesTypeDescReview);

    }

    /**
     * The order of calls matters: the account must exist before the summary request uses its id,
     * and the views must be bound before the fetch callback or the listeners touch them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                                    ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_review_and_transmit,
                container, false);
        navigator.setResultCallback(AppConstants.ScreenId.REVIEW_TRANSMIT_DETAIL);
        loadUserAccount();
        bindViews();
        loadOrderSummary();
        bindListeners();
        return rootView;
    }

    /**
     * Here the listener is attached before the request is sent, unlike the two fetch methods.
     */
    private void submitPayment() {
        navigator.hide();
        OrderSummaryApi api = new OrderSummaryApi();
        api.setListener(paymentCallback);
        api.saveOrderSummary(context, saveOrderSummary);
    }

    /**
     * Copies the card's non-null fields, its profile id and its expiry into the save request. It
     * then fills the order header from the summary and the device IP, sets the payer and discount
     * on the credits object, attaches both to the request, marks it as a card payment and submits
     * it.
     */
    public void buildPaymentRequest(OrderSummaryModel orderSummary,
                                    CreditcardListModel creditcard) {
        if (creditcard.getFirstName() != null) {
            saveOrderSummary.setCreditcardFirstName(creditcard.getFirstName());
        }

        if (creditcard.getNameOnCard() != null) {
            saveOrderSummary.setNameOnCard(creditcard.getNameOnCard());
        }

        if (creditcard.getCardNumber() != null) {
            saveOrderSummary.setCreditcardNumber(creditcard.getCardNumber());
        }

        if (creditcard.getAddress1() != null) {
            saveOrderSummary.setCreditcardAddress1(creditcard.getAddress1());
        }

        if (creditcard.getAddress2() != null) {
            saveOrderSummary.setCreditcardAddress2(creditcard.getAddress2());
        }

        saveOrderSummary.setCreditcardprofileId(creditcard
                .getCreditCardProfileId());

        if (creditcard.getCardType() != null) {
            saveOrderSummary.setCreditcardType(creditcard.getCardType());
        }

        // A dash-separated expiry date is split year first and written back to the card as
        // separate month and year. Without one, the card's existing month and year are used as
        // they are.
        if (creditcard.getExpDate() != null) {
            expiryParts = creditcard.getExpDate().split("-");
            creditcard.setExpiryMonth(expiryParts[1]);
            creditcard.setExpiryYear(expiryParts[0]);
        } else {
            creditcard.setExpiryMonth(creditcard.getExpiryMonth());
            creditcard.setExpiryYear(creditcard.getExpiryYear());
        }

        saveOrderSummary.setCreditcardExpiryMonth(creditcard.getExpiryMonth());
        saveOrderSummary.setCreditcardExpiryYear(creditcard.getExpiryYear());

        if (creditcard.getStateName() != null) {
            saveOrderSummary.setCreditcardStateName(creditcard.getStateName());
        }

        if (creditcard.getCity() != null) {
            saveOrderSummary.setCreditcardCity(creditcard.getCity());
        }

        saveOrderSummary.setUserId(userAccount.getUserId());

        if (creditcard.getZip() != null) {
            saveOrderSummary.setCreditcardZip(creditcard.getZip());
        }
        // Only a non-empty id is sent, and it is the last payer shown in the list, not one the
        // user picked.
        if (AppUtils.isNotEmpty(selectedPayerId)) {
            userCredits.setPayerId(selectedPayerId);
        }

        if (creditcard.getExpDate() != null) {
            orderHeader.setExpDate(creditcard.getExpDate());
        }
        saveOrderSummary.setUserId(userAccount.getUserId());
        // Amounts, SKU and shopping-cart id are copied from the summary fetched for this screen,
        // so the payment matches what was displayed.
        orderHeader.setOrderAmount(orderSummary.getOrderAmount());
        orderHeader
                .setTotalPrepaidCreditAmount(orderSummary.getPrepaidFee());
        orderHeader.setDiscountAmount(orderSummary.getDiscountAmount());
        orderHeader.setSkuId(orderSummary.getSkuId());
        orderHeader.setUserShoppingCartId(orderSummary.getUserShoppingCartId());
        orderHeader.setIPAddress(DeviceUtils.getIpAddress(context));

        orderHeader.setPackageType(orderSummary.getPackageType());

        userCredits.setDiscountId(orderSummary.getDiscountId());

        saveOrderSummary.setOrderHeader(orderHeader);
        saveOrderSummary.setUserCredits(userCredits);

        // The payment type is fixed to card for every request sent from this screen.
        saveOrderSummary.setTypeofPayment("CCARD");
        submitPayment();
    }
}
