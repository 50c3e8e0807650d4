/*
 * Lists the signed-in user's saved credit cards as radio-style rows and lets the user pick one to
 * carry on the filing flow for the given payer and recipient. onCreateView reads the account from
 * the session store and then requests the cards. The success callback rebuilds the rows and
 * preselects the first card, or opens the add-card screen when there are none. Each row's
 * listeners capture their index into the shared cards list and write selectedCard, which the Next
 * button passes to the review screen. A successful delete reloads the list, and edit or add open
 * the card form through the navigator.
 */
package com.pelmerex.expresstaxfilings.controller.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.api.CreditCardDeleteRequest;
import com.pelmerex.expresstaxfilings.api.CreditCardDetailApi;
import com.pelmerex.expresstaxfilings.callbacks.FormView;
import com.pelmerex.expresstaxfilings.callbacks.Lifecycle;
import com.pelmerex.expresstaxfilings.core.CreditcardListModel;
import com.pelmerex.expresstaxfilings.core.PayerListModel;
import com.pelmerex.expresstaxfilings.core.RecipientListModel;
import com.pelmerex.expresstaxfilings.core.UserAccount;
import com.pelmerex.expresstaxfilings.fragment.ChooseServiceFragment;
import com.pelmerex.expresstaxfilings.utility.AnyTextView;
import com.pelmerex.expresstaxfilings.utility.AppConstants;
import com.pelmerex.expresstaxfilings.utility.AppLogger;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.DeviceUtils;
import com.pelmerex.expresstaxfilings.utility.ErrorReporter;
import com.pelmerex.expresstaxfilings.utility.SessionStore;

import java.util.Vector;

public class PaymentDetailsFragment extends Fragment {
    private View rootView;

    private Context context;
    private FormView navigator;

    private LinearLayout nextLayout;
    private LinearLayout backLayout;
    private LinearLayout cardListLayout;
    private AnyTextView addCardButton;

    /**
     * Card passed to the review screen. It starts as the constructor's card, is replaced by the
     * first loaded card, becomes null when the list is empty, and changes when a row is tapped.
     */
    private CreditcardListModel selectedCard;
    /**
     * Latest list from the card-details response. Row listeners read it by their captured index,
     * so it has to stay in step with the rows in cardListLayout.
     */
    private Vector<CreditcardListModel> cards;
    private PayerListModel payer;
    private RecipientListModel recipient;
    /**
     * Passed on to every screen opened from here, and decides where Back leads.
     */
    boolean isEditMode;
    UserAccount userAccount;

    @SuppressLint("ValidFragment")
    public PaymentDetailsFragment(Context context, FormView navigator, PayerListModel payer,
                                  RecipientListModel recipient,
                                  boolean isEditMode, CreditcardListModel cardListModel) {
        this.context = context;
        this.navigator = navigator;
        this.payer = payer;
        this.recipient = recipient;
        this.isEditMode=isEditMode;
        this.selectedCard=cardListModel;
    }

    /**
     * Compares case-insensitively against a fixed set of card type names. Any other value leaves
     * the image unchanged, and cardType must be non-null for the first comparison.
     */
    private void setCardTypeIcon(ImageView cardTypeImg,String cardType){
        if (cardType.equalsIgnoreCase("Visa")) {

            cardTypeImg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.visa));

        } else if (cardType.equalsIgnoreCase("MasterCard")) {

            cardTypeImg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.master));

        } else if (cardType.equalsIgnoreCase("Discover")) {

            cardTypeImg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.discover));

        } else if (cardType.equalsIgnoreCase("AMEX")) {

            cardTypeImg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.amex));

        } else if (cardType.equalsIgnoreCase("Switch")) {

            cardTypeImg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.swtch));

        } else if (cardType.equalsIgnoreCase("Solo")) {

            cardTypeImg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.solo));

        } else if (cardType.equalsIgnoreCase("JCB")) {

            cardTypeImg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.jcb));

        } else if (cardType.equalsIgnoreCase("UnKnown")) {

            cardTypeImg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.creditunknown));
        }
    }

    private void deleteCard(final int id){
        // Paired with navigator.reset, which both deleteCallback paths call when the request
        // finishes.
        navigator.hide();

        CreditCardDeleteRequest creditCardDeleteRequest=new CreditCardDeleteRequest();
        creditCardDeleteRequest.setListener(deleteCallback);
        creditCardDeleteRequest.deleteCreditCard(context,id);
    }

    private void loadCards(){
        // Both paths of cardsCallback call navigator.reset, which pairs with this hide.
        navigator.hide();

        CreditCardDetailApi creditCardDetailApi=new CreditCardDetailApi();
        // Needs userAccount, so loadUserAccount must run first, which onCreateView arranges.
        creditCardDetailApi.requestCreditCardDetail(context,userAccount.getUserId());
        creditCardDetailApi.setListener(cardsCallback);
    }

    private void loadUserAccount(){
        SessionStore sessionStore = new SessionStore();
        userAccount = new UserAccount();
        // The account comes from the JSON saved in the session store; the UserAccount created on
        // the line before is replaced by the parsed one.
        userAccount = new Gson().fromJson(sessionStore.getUserAccountJson(context), UserAccount.class);
    }

    CreditCardDetailApi.CreditCardDetailListener cardsCallback=new CreditCardDetailApi.CreditCardDetailListener() {
        @Override
        public void onSuccess(CreditcardListModel creditcardListModel) {
            navigator.reset();
            cards=new Vector<>();
            cards=creditcardListModel.getCreditCardDetails();
            // Clears the rows from an earlier load, such as the one before a delete, so cards are
            // not listed twice.
            if (cardListLayout != null && cardListLayout.getChildCount() > 0) {
                cardListLayout.removeAllViews();
            }


            // When cards exist, the first one is preselected to match populateCardList checking
            // row 0. With none, the selection is cleared and the user goes straight to the card
            // form with no card to edit.
            if(cards!=null&&cards.size()>0){
                selectedCard=cards.get(0);
                populateCardList();
            }else {
                selectedCard=null;
                navigator.show(new CreditCardFragment(context, navigator,payer,recipient,false,null,false,isEditMode), true);

            }
        }

        @Override
        public void onError(int error, String failureMessage) {
        // On failure only the navigator is restored; the existing rows and the selection stay as
        // they were.
        navigator.reset();
        }
    };


    CreditCardDeleteRequest.CreditCardDeleteCallback deleteCallback=new CreditCardDeleteRequest.CreditCardDeleteCallback() {
        @Override
        public void onSuccess() {
            navigator.reset();

                // Reloads from the server instead of removing the row locally, so the rows, the
                // cards list and the selection are rebuilt together.
                if(cards!=null){
                    loadCards();

                }else{
                    new AppUtils().showToast(context,"Something went wrong!!");
                }

        }

        @Override
        public void onError(int error, String failureMessage) {
            navigator.reset();
        }
    };
    /**
     * Inflates one row per card into cardListLayout in list order, so child i matches cards index
     * i. The radio listener depends on that match.
     */
    private void populateCardList(){
        for (int i=0;i<cards.size();i++) {
            // Final copy of the loop index for the anonymous listeners, which run long after the
            // loop has moved on.
            final int idx=i;
            View view=((Activity)context).getLayoutInflater().inflate(R.layout.adapter_payment_list,null);


            RadioButton checkImg = view.findViewById(R.id.checkImg);
            final ImageView deleteImg = view.findViewById(R.id.deleteCreditCardImg);
            final ImageView menuImg = view.findViewById(R.id.imgMenuIcon);
            ImageView editCartImg = view.findViewById(R.id.editCreditCardImg);
            final ImageView cardTypeImg = view.findViewById(R.id.lblCreditCardType);
            final AnyTextView cardNameLbl = view.findViewById(R.id.cardNameLbl);
            final AnyTextView cardNumberLbl=view.findViewById(R.id.lblCreditCardNum);
            final AnyTextView cardHolderNameLbl = view.findViewById(R.id.lblNameOnCard);
            AnyTextView expiryDateTxt = view.findViewById(R.id.lblCreditCardExpiry);

            // Row 0 starts checked because selectedCard was set to the first card before this
            // method runs.
            if(i==0){
                checkImg.setChecked(true);
            }else{
                checkImg.setChecked(false);
            }

            setCardTypeIcon(cardTypeImg,cards.get(i).getCardType());
            // On tablets the uppercase name label is hidden and blanked. On phones it shows the
            // first name in capitals, or nothing when the name is null.
            if(DeviceUtils.isTablet(context)){
                cardNameLbl.setVisibility(View.GONE);
                cardNameLbl.setText("");
            }else{
                cardNameLbl.setVisibility(View.VISIBLE);
                cardNameLbl.setText(cards.get(i).getFirstName()!=null ? cards.get(i).getFirstName().toUpperCase() : "");
            }

            cardNumberLbl.setText("XXXX XXXX XXXX " + cards.get(i).getCardNumber());
            if(cards.get(i).getFirstName()!=null) {
                cardHolderNameLbl.setText(cards.get(i).getFirstName());
            }else{
                cardHolderNameLbl.setText("-");


            }

            checkImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each row has its own RadioButton outside any RadioGroup, so only one stays
                    // checked by doing it by hand: uncheck every row, then check the tapped one.
                    for(int i=0;i<cardListLayout.getChildCount();i++){
                        View pLayout=cardListLayout.getChildAt(i);
                        RadioButton cBtn=pLayout.findViewById(R.id.checkImg);
                        cBtn.setChecked(false);

                    }
                    checkImg.setChecked(true);

                    selectedCard=cards.get(idx);
                }
            });

            // The expiry is read as year-hyphen-month, split on hyphens and shown as month/year,
            // so "YYYY-MM" becomes "MM/YYYY". The value needs at least one hyphen, or reading
            // output[1] throws.
            final String inputString = cards.get(i).getExpDate();
            String output[] = inputString.split("-");
            String year = output[0];
            String month = output[1];
            AppLogger.debug("Year and Month : ", year+" "+month );

            expiryDateTxt.setText(month+"/"+year);

            // Phones get separate delete and edit icons on each row. Tablets get a single menu
            // icon whose popup offers the same two actions.
            if(!DeviceUtils.isTablet(getContext())){
                deleteImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Deletion starts only when the alert's confirm path calls start; stop
                        // does nothing.
                        AppUtils.showAlertDialog(false, context, " Are you sure you want to delete? ", "", true, new Lifecycle() {
                            @Override
                            public void start() {
                                deleteCard(cards.get(idx).getCreditCardProfileId());
                            }

                            @Override
                            public void stop() {
                                //No operation required
                            }
                        });
                    }
                });
                editCartImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the card form in edit mode for this row's card.
                        navigator.show(new CreditCardFragment(context, navigator,payer,recipient,true,cards.get(idx),true,isEditMode), false);

                    }
                });
            }else {
                menuImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PopupMenu popup = new PopupMenu(context, menuImg);

                        //Inflating the Popup using xml file
                        popup.getMenuInflater().inflate(R.menu.payment_menu, popup.getMenu());

                        // Makes the menu icons visible through MenuBuilder's hidden setter
                        if (popup.getMenu().getClass().getSimpleName().equals("MenuBuilder")){
                            try{
                                java.lang.reflect.Method m = popup.getMenu().getClass().getDeclaredMethod("setOptionalIconsVisible", boolean.class);
                                (m).setAccessible(true);
                                (m).invoke(popup.getMenu(), true);
                            }catch(NoSuchMethodException e){
                                // A missing method is only reported, and the menu still shows
                                // without icons. Any other reflection failure is reported and then
                                // rethrown.
                                new ErrorReporter(context, e);
                            }catch(Exception e){
                                new ErrorReporter(context, e);
                                throw new RuntimeException(e);
                            }
                        }

                        //registering popup with OnMenuItemClickListener
                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            public boolean onMenuItemClick(MenuItem item) {

                                switch (item.getItemId()) {
                                    case R.id.delete:
                                        AppUtils.showAlertDialog(false, context, " Are you sure you want to delete?", " ", true, new Lifecycle() {
                                            @Override
                                            public void start() {
                                                deleteCard(cards.get(idx).getCreditCardProfileId());
                                            }

                                            @Override
                                            public void stop() {
                                                //No operation required
                                            }
                                        });
                                        break;

                                    case R.id.edit:
                                        navigator.show(new CreditCardFragment(context, navigator,payer,recipient,true,cards.get(idx),true,isEditMode), false);

                                        break;

                                }

                                return false;
                            }
                        });
                        popup.show();
                    }
                });
            }

            cardListLayout.addView(view);

        }

        // Runs AppUtils.setupView on the whole fragment view one second after the rows are added,
        // so it covers the newly inflated rows.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                AppUtils.setupView(rootView, context);
            }
        }, 1000);
    }

    private void bindViews() {
        backLayout = (LinearLayout) rootView.findViewById(R.id.btnBackPayment);
        addCardButton = (AnyTextView) rootView.findViewById(R.id.btnAddCreditCard);
        nextLayout = (LinearLayout) rootView.findViewById(R.id.btnNextPayment);
        cardListLayout = (LinearLayout) rootView.findViewById(R.id.paymentDetailsInflateLayout);
    }

    private void setClickListeners() {
        addCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the card form with no card to edit.
                navigator.show(new CreditCardFragment(context,navigator,payer,recipient,false,null,true,isEditMode),false);
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside edit mode, Back returns to package selection on tablets or to service
                // selection on phones. In edit mode it returns to the state filing screen.
                if(!isEditMode) {

                    if (DeviceUtils.isTablet(context)) {
                        navigator.show(new ChoosePackageFragment(context, navigator, payer, recipient), false);

                    } else {
                        navigator.show(new ChooseServiceFragment(context, navigator, payer, recipient), false);
                    }
                }else{


                                navigator.show(new StateFilingFragment(context, navigator, payer, recipient), false);
                    }
                }

        });

        nextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // Next needs a selected card. With none, an alert is shown and the user stays
                    // on this screen.
                    if(selectedCard!=null){
                        navigator.show(new ReviewAndTransmitFragment(context, navigator,selectedCard,payer,recipient,isEditMode),true);

                    }else {
                        AppUtils.showAlertDialog(true, context, "Please Select Creditcard from the list", "", false, null);

                    }
            }

        });
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_payment, container, false);
        // Order matters: the account must be loaded before loadCards reads its user id, and the
        // views must be bound before the card callback fills cardListLayout.
        navigator.setResultCallback(AppConstants.ScreenId.CREDIT_CARD_DETAIL);
        loadUserAccount();
        bindViews();

        loadCards();
        setClickListeners();
        return rootView;
    }

}
