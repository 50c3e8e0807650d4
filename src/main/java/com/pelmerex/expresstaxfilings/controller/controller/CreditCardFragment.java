/*
 * Collects a payment card's holder name, number, expiry, CVV and billing address, validates them,
 * sends the card to CreditCardSaver and opens the review screen when the save succeeds.
 * onCreateView sets the screen up in a fixed order: it binds views, attaches change watchers,
 * loads countries and states from the local Realm store, fills the expiry spinners and sets
 * listeners. In edit mode it then prefills the fields from the passed card. The card number
 * watcher detects the card type from prefix patterns, and validateForm later reads that type while
 * copying each valid field into the shared creditCardModel. Change flags set by watchers and
 * spinner listeners decide whether leaving the screen asks for confirmation.
 */
package com.pelmerex.expresstaxfilings.controller.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.callbacks.FormView;
import com.pelmerex.expresstaxfilings.callbacks.Lifecycle;
import com.pelmerex.expresstaxfilings.core.CreditcardListModel;
import com.pelmerex.expresstaxfilings.core.PayerListModel;
import com.pelmerex.expresstaxfilings.core.RecipientListModel;
import com.pelmerex.expresstaxfilings.core.UserAccount;
import com.pelmerex.expresstaxfilings.core.eif_CountryList;
import com.pelmerex.expresstaxfilings.core.eif_StateList;
import com.pelmerex.expresstaxfilings.api.CreditCardSaver;
import com.pelmerex.expresstaxfilings.fragment.ChooseServiceFragment;
import com.pelmerex.expresstaxfilings.utility.AppConstants;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.DeviceUtils;
import com.pelmerex.expresstaxfilings.utility.SessionStore;
import com.pelmerex.expresstaxfilings.utility.widget.MaterialSpinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Vector;

/**
 * All screen state lives in fields set by the constructor and onCreateView; the payer and
 * recipient models are only carried along to whichever screen opens next.
 */
public class CreditCardFragment extends androidx.fragment.app.Fragment {

    private View rootView;
    private FormView navigator;
    private Context context;
    /**
     * stateLayout holds the free-text state field used for non-US countries, and
     * stateSpinnerLayout holds the state spinner used when the country is the USA.
     */
    private LinearLayout stateLayout,stateSpinnerLayout,nextButton,backButton;
    ScrollView scrollView;
    private MaterialEditText cardNameField,cardNumberField,cvvField,address1Field,address2Field,cityField,zipField,stateNameField,otherZipField;
    private MaterialSpinner expiryMonthSpinner,expiryYearSpinner,countrySpinner,stateSpinner;
    private ArrayList<String> monthNames;
    ArrayList<String> yearNames;
    /**
     * Filled field by field in validateForm and sent by submitCard; the same instance is reused on
     * every Next press, and its profile id is updated from the save response.
     */
    CreditcardListModel creditCardModel=new CreditcardListModel();
    /**
     * nameChanged, stateChanged, yearChanged and monthChanged are the unsaved-change flags goBack
     * checks; fromCardList and isRecipientFlow choose the screen that goBack and confirmCancel
     * open.
     */
    private boolean isEditMode=false,fromCardList=false,nameChanged=false,stateChanged=false,yearChanged=false,monthChanged=false;
    /**
     * Countries follow the "USA" entry in the country spinner, so spinner position p maps to
     * countryList index p - 1.
     */
    private Vector<eif_CountryList> countryList;
    /**
     * Uses the same offset as countryList: stateNames starts with "Select State", so state spinner
     * position p maps to stateList index p - 1.
     */
    private Vector<eif_StateList> stateList;
    /**
     * The card being edited; validateForm copies its ids into creditCardModel so the save targets
     * it, and it is handed back to PaymentDetailsFragment when returning to the card list.
     */
    private CreditcardListModel originalCard;
    UserAccount userAccount;
    /**
     * The status value a save response must carry to count as success, compared ignoring case.
     */
    static String SUCCESS_STATUS="1";
    /**
     * One watcher instance is shared by every text field, and all it does is set nameChanged.
     */
    private TextWatcher emptyFieldWatcher;
    /**
     * stateNames is the state spinner's adapter list with a prompt at index 0; stateCodes is
     * filled in the same order without the prompt, so it lines up with stateList.
     */
    ArrayList<String> stateNames,stateCodes;
    private PayerListModel payerListModel;
    private RecipientListModel recipientListModel;
    boolean isRecipientFlow;

    /**
     * Stores collaborators only, because the views exist only after onCreateView inflates the
     * layout. When isEditMode is true and cardModel is non-null, onCreateView prefills the form.
     */
    public CreditCardFragment(Context context, FormView navigator, PayerListModel model, RecipientListModel rmodel, boolean isEditMode, CreditcardListModel cardModel,boolean fromList,boolean isRecipientFlow) {
        this.context = context;
        this.navigator = navigator;
        this.payerListModel=model;
        this.recipientListModel=rmodel;
        this.isEditMode=isEditMode;
        this.originalCard=cardModel;
        this.fromCardList=fromList;
        this.isRecipientFlow=isRecipientFlow;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_add_credit_card, container, false);
        // Registers this screen's id with the navigator before any view setup.
        navigator.setResultCallback(AppConstants.ScreenId.CREDIT_CARD_DETAIL);
        loadUserAccount();
        bindViews();
        registerTextWatchers();
        loadCountries();
        initSpinners();
        addTextWatchers();
        setListeners();
        // The patterns must be loaded before populateFields, because setting the card number text
        // fires the number watcher. With the initially empty list, cardType would stay "" and
        // validateForm would reject the prefilled card as invalid.
        cardPatterns=getCardPatterns();
        // Prefill runs last so that every watcher and adapter already exists; populateFields then
        // clears the change flags that the prefill itself set.
        if(isEditMode && originalCard!=null){
            populateFields(originalCard);
        }
        return rootView;
    }


    /**
     * Copies the saved card into the form and selects the matching spinner entries; a null text
     * value leaves its field untouched.
     */
    private void populateFields(CreditcardListModel originalCard) {
        if(originalCard.getFirstName()!=null){
            cardNameField.setText(originalCard.getFirstName());
        }
        if(originalCard.getCardNumber()!=null){
            cardNumberField.setText(originalCard.getCardNumber());
        }
        if(originalCard.getAddress1()!=null)
        {
            address1Field.setText(originalCard.getAddress1());
        }
        if(originalCard.getAddress2()!=null)
        {
            address2Field.setText(originalCard.getAddress2());
        }
        if(originalCard.getCity()!=null)
        {
            cityField.setText(originalCard.getCity());
        }
        // Stays 0, the "USA" entry, when no country id matches; a match at list index i sits at
        // spinner position i + 1 because of that leading entry.
        int pos=0;
        for(int i=0;i< countryList.size();i++)
        {
            if(countryList.get(i).getCountryId()== originalCard.getCountryId())
            {
                pos=i+1;
                break;
            }
        }
        countrySpinner.setSelection(pos);
        // Country id 1 is treated as the USA, the same id validateForm writes for spinner position
        // 0, so the state spinner and the US zip field are shown.
        if(originalCard.getCountryId()==1)
        {
            stateLayout.setVisibility(View.GONE);
            stateNameField.setVisibility(View.GONE);
            stateSpinnerLayout.setVisibility(View.VISIBLE);
            stateSpinner.setVisibility(View.VISIBLE);
            zipField.setVisibility(View.VISIBLE);
            otherZipField.setVisibility(View.GONE);
            // stateNames holds the prompt at index 0, so the loop index is already a spinner
            // position; when no name matches, the prompt stays selected.
            int stateSpinnerPosition=0;
            for(int i=0;i< stateNames.size();i++)
            {
                if(originalCard.getStateName()!=null && originalCard.getStateName().equalsIgnoreCase(stateNames.get(i)))
                {
                    stateSpinnerPosition=i;
                    break;
                }
            }
            stateSpinner.setSelection(stateSpinnerPosition);
            if(originalCard.getZip()!=null)
            {
                zipField.setText(originalCard.getZip());
            }
        }
        else
        {
            stateLayout.setVisibility(View.VISIBLE);
            stateNameField.setVisibility(View.VISIBLE);
            stateSpinnerLayout.setVisibility(View.GONE);
            stateSpinner.setVisibility(View.GONE);
            zipField.setVisibility(View.GONE);
            otherZipField.setVisibility(View.VISIBLE);
            if(originalCard.getStateName()!=null) {
                stateNameField.setText(originalCard.getStateName());
            }
            if(originalCard.getZip()!=null) {
                otherZipField.setText(originalCard.getZip());
            }
        }
        // expiry date is stored as "year-month"
        String expDate=originalCard.getExpDate();
        // parts[0] is the year and parts[1] the month; for example "2027-08" gives year "2027" and
        // month "08".
        String[] parts=expDate.split("-");
        originalCard.setExpiryMonth(parts[1]);
        originalCard.setExpiryYear(parts[0]);

        // Matches by substring, so a month label must contain the stored month text. The loop does
        // not stop at a match, so the last label containing it is the one selected.
        for(int i=0;i<monthNames.size();i++)
        {
            if(monthNames.get(i).contains(parts[1]))
            {
                expiryMonthSpinner.setSelection(i);
            }
        }
        // Year labels are plain years, so "2027" selects the label "2027"; with no match the
        // spinner keeps its current position.
        for(int i=0;i<yearNames.size();i++)
        {
            if(yearNames.get(i).contains(parts[0]))
            {
                expiryYearSpinner.setSelection(i);
            }
        }
        // Setting text and selections above fires the watchers and may fire listeners, so the
        // flags are cleared to treat the prefilled card as unchanged.
        nameChanged=false;stateChanged=false;yearChanged=false;monthChanged=false;
    }

    /**
     * When any change flag is set, the user must confirm through confirmCancel; otherwise it
     * navigates directly, and it does nothing when no network is available.
     */
    private void goBack(){
        if(nameChanged || stateChanged || yearChanged || monthChanged){
            confirmCancel();
        }else{
            if(AppUtils.isNetworkAvailable()){
                // From the card list it returns there with the original card. Otherwise,
                // non-recipient flows go to the package screen on tablets or the service screen on
                // phones, and recipient flows go to state filing.
                if(fromCardList)
                {
                    navigator.show(new PaymentDetailsFragment(context,navigator,payerListModel,recipientListModel,isRecipientFlow,originalCard),true);
                }
                else
                {
                    if(!isRecipientFlow){
                        if(DeviceUtils.isTablet(context) ){
                            navigator.show(new ChoosePackageFragment(context,navigator,payerListModel,recipientListModel),false);
                        }else{
                            navigator.show(new ChooseServiceFragment(context,navigator,payerListModel,recipientListModel),false);
                        }
                    }
                    else
                    {
                        navigator.show(new StateFilingFragment(context,navigator,payerListModel,recipientListModel),false);
                    }

                }
            }
        }

    }
    private void addTextWatchers() {
        // Reformats the US zip field on every edit through AppUtils.formatZipCode, passing the
        // start index of the change.
        zipField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                AppUtils.formatZipCode(zipField,i);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        cardNumberField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Recomputes cardType from scratch on each edit. Every prefix of the number, from one
            // digit to the full length, is tested against every pattern, and each match sets the
            // logo and type for that pattern's index. Nothing breaks out of the loops, so the last
            // match wins: the longest matching prefix, and within it the highest index. For
            // "5105", the prefix "51" matches the second pattern, giving index 1. If nothing
            // matches, cardType stays "" and the icon keeps its last value.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String number=cardNumberField.getText().toString();
                cardType="";
                // An empty number shows the generic all-cards icon instead.
                if(!number.equalsIgnoreCase("")){
                    for(int j=1;j<=number.length();j++)
                    for(int i=0;i<cardPatterns.size();i++)
                    {
                        if(number.substring(0,j).matches(cardPatterns.get(i))){
                            cardNumberField.setCompoundDrawablesWithIntrinsicBounds(0, 0, cardLogos[i], 0);
                            cardType= AppConstants.getCardTypeName(i);
                        }
                    }
                }else{
                    cardNumberField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.allcards, 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Set only by the card number watcher and read by validateForm; an empty value means no
     * pattern matched.
     */
    String cardType="";
    /**
     * Indexed in step with getCardPatterns, so the eight logos must stay in the same order as the
     * eight patterns.
     */
    Integer[] cardLogos = {R.drawable.visa, R.drawable.master, R.drawable.discover, R.drawable.ae, R.drawable.swtch, R.drawable.solo, R.drawable.jcb, R.drawable.creditunknown};
    ArrayList<String> cardPatterns =new ArrayList<>();

    /**
     * In the current year, only months from the current one onwards are offered; any other year
     * gets all twelve. Calendar.MONTH is zero-based, hence the + 1.
     */
    private void updateMonthsForYear() {
        int month = Calendar.getInstance().get(Calendar.MONTH)+1;
        String currentYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        if(currentYear.equalsIgnoreCase(expiryYearSpinner.getSelectedItem())){
            populateMonths(month, true, expiryMonthSpinner.getSelectedItemPosition());
        }else{
            populateMonths(1, false, expiryMonthSpinner.getSelectedItemPosition());
        }
    }

    /**
     * Builds the country and state spinners from the local Realm store, then shows the US or
     * non-US address fields for the current country position.
     */
    private void loadCountries(){
        countryList=new Vector<>();
        stateList=new Vector<>();
        io.realm.Realm mRealm = io.realm.Realm.getDefaultInstance();
        if(mRealm.where(eif_CountryList.class).findAll().size()>0){
            // Sorted by name; copyFromRealm detaches the objects so they stay usable after
            // mRealm.close() below.
            io.realm.RealmResults _list = mRealm.where(eif_CountryList.class).findAllSorted("CountryName", io.realm.Sort.ASCENDING);
            if (_list.size() > 0) {
                countryList.addAll(mRealm.copyFromRealm(_list));
            }
        }
        ArrayList<String> country = new ArrayList<>();
        // "USA" is always spinner position 0, ahead of the stored countries; the adapter is set
        // only when at least one country is stored.
        country.add("USA");
        if (countryList.size() > 0) {
            for (eif_CountryList model : countryList) {
                country.add(model.getCountryName());
            }
            countrySpinner.setAdapter(country);
        }
        if(mRealm.where(eif_StateList.class).findAll().size()>0){
            io.realm.RealmResults _list = mRealm.where(eif_StateList.class).findAll();
            if(_list.size() > 0) {
                stateList.addAll(mRealm.copyFromRealm(_list));
            }
        }
        // Position 0 is the USA, which uses a state spinner and the US zip field; any other
        // country uses a free-text state and the other zip field.
        if(countrySpinner.getSelectedItemPosition()==0){
            stateSpinnerLayout.setVisibility(View.VISIBLE);
            stateSpinner.setVisibility(View.VISIBLE);
            stateLayout.setVisibility(View.GONE);
            stateNameField.setVisibility(View.GONE);
            zipField.setVisibility(View.VISIBLE);
            otherZipField.setVisibility(View.GONE);
            if(stateList.size()>0){
                // The state lists are built only in this branch and only when states are stored;
                // otherwise stateNames stays null.
                stateNames=new ArrayList<String>();
                stateCodes=new ArrayList<String>();
                stateNames.add("Select State");
                for (eif_StateList state : stateList) {
                    stateNames.add(state.getStateName());
                }
                for (eif_StateList state : stateList) {
                    stateCodes.add(state.getStateCode());
                }
                stateSpinner.setAdapter(stateNames);
            }
        }else{
            stateSpinnerLayout.setVisibility(View.GONE);
            stateSpinner.setVisibility(View.GONE);
            stateLayout.setVisibility(View.VISIBLE);
            stateNameField.setVisibility(View.VISIBLE);
            zipField.setVisibility(View.GONE);
            otherZipField.setVisibility(View.VISIBLE);
            stateNameField.setText("");
        }
        // Closed only after the results are copied, which is why the lists above hold detached
        // copies.
        mRealm.close();
    }
    /**
     * Restores the signed-in account from the JSON that SessionStore keeps; validateForm writes
     * its user id into the card.
     */
    private void loadUserAccount() {
        SessionStore sessionStore=new SessionStore();
        userAccount=new UserAccount();
        com.google.gson.Gson gsonobj = new com.google.gson.Gson();
        String json=sessionStore.getUserAccountJson(context);
        userAccount= gsonobj.fromJson(json, UserAccount.class);
    }

    /**
     * Looks up every input and button in the inflated layout; all later setup depends on these
     * references.
     */
    private void bindViews() {
        stateLayout=(LinearLayout)rootView.findViewById(R.id.etStateLayout);
        stateSpinnerLayout=(LinearLayout)rootView.findViewById(R.id.stateSpinnerLayout);
        cardNameField=(MaterialEditText)rootView.findViewById(R.id.etCardName);
        cardNumberField=(MaterialEditText)rootView.findViewById(R.id.etCardNumber);
        cvvField=(MaterialEditText)rootView.findViewById(R.id.etCvv);
        address1Field=(MaterialEditText)rootView.findViewById(R.id.etAddress1);
        address2Field=(MaterialEditText)rootView.findViewById(R.id.etAddress2);
        cityField=(MaterialEditText)rootView.findViewById(R.id.etAccCity);
        zipField=(MaterialEditText)rootView.findViewById(R.id.etAccZipcode);
        otherZipField=(MaterialEditText)rootView.findViewById(R.id.etOtherZipcode);
        stateNameField=(MaterialEditText)rootView.findViewById(R.id.etStateName);
        expiryMonthSpinner=(MaterialSpinner)rootView.findViewById(R.id.expiryMonthSpinner);
        expiryYearSpinner=(MaterialSpinner)rootView.findViewById(R.id.expiryYearSpinner);
        countrySpinner=(MaterialSpinner) rootView.findViewById(R.id.countrySpinner);
        stateSpinner=(MaterialSpinner) rootView.findViewById(R.id.stateSpinner);
        nextButton=(LinearLayout)rootView.findViewById(R.id.btnNextAddCreditCard);
        backButton=(LinearLayout)rootView.findViewById(R.id.btnBackAddCreditCard);
        scrollView=(ScrollView)rootView.findViewById(R.id.scrollViewCreditCard);
        // Hides the soft keyboard one second after setup, once the layout is on screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils.hideKeyboard(rootView,context);
            }
        },1000);
    }

    /**
     * Checks every field without stopping at the first failure, so all errors show at once, and
     * copies each valid value into creditCardModel along the way. It returns false if any check
     * fails. Each failure calls focusView, so focus ends up on the last failing field.
     */
    private boolean validateForm(){
        boolean isValid=true;
        if(!AppUtils.isNotEmpty(cardNameField.getText().toString())) {
            AppUtils.showFieldError("Name on card is required",cardNameField);
            focusView(cardNameField);
            isValid=false;
        }else{
            creditCardModel.setFirstName(cardNameField.getText().toString());
            cardNameField.setError(null);
        }

        if(!AppUtils.isNotEmpty(cardNumberField.getText().toString())){
            AppUtils.showFieldError("Card Number is required",cardNumberField);
            isValid=false;focusView(cardNumberField);
        }
        else if(cardNumberField.getText().toString().trim().length()<15){
            AppUtils.showFieldError("Please enter minimum of 15 digits",cardNumberField);
            isValid=false;focusView(cardNumberField);
        }else if(AppUtils.isNotEmpty(cardType)){
            creditCardModel.setCardNumber(cardNumberField.getText().toString());
            cardNumberField.setError(null);
        }
        else{
            AppUtils.showFieldError("Invalid credit card",cardNumberField);
            isValid=false;focusView(cardNumberField);
        }
        // Written on every pass, so a rejected number stores an empty type.
        creditCardModel.setCardType(cardType);

        // String.valueOf of an int is never empty, so this test is true exactly when the prompt at
        // position 0 is selected.
        if(AppUtils.isNotEmpty(String.valueOf(expiryMonthSpinner.getSelectedItemPosition())) && expiryMonthSpinner.getSelectedItemPosition()==0){
            expiryMonthSpinner.setError("Select month");
            isValid=false;focusView(expiryMonthSpinner);
        }else {
            // The month code is the second space-separated word once the brackets are removed; for
            // example, a label "Name (NN)" becomes "Name NN" and yields "NN".
            String selectedMonth=expiryMonthSpinner.getSelectedItem().replace("(","").trim().replace(")","").trim();
            String[] parts=selectedMonth.split(" ");
            creditCardModel.setExpiryMonth(parts[1]);
            expiryMonthSpinner.setError(null);
        }

        // Either clause holds only at year position 0, so the error shows exactly when no year is
        // picked.
        if((AppUtils.isNotEmpty(String.valueOf(expiryYearSpinner.getSelectedItemPosition())) && expiryYearSpinner.getSelectedItemPosition()==0)
                || (AppUtils.isNotEmpty(String.valueOf(expiryYearSpinner.getSelectedItemPosition())) && expiryYearSpinner.getSelectedItemPosition()==0 && expiryMonthSpinner.getSelectedItemPosition()!=0)){
            expiryYearSpinner.setError("Select year");
            isValid=false;focusView(expiryYearSpinner);
        }else{
            creditCardModel.setExpiryYear(String.valueOf(expiryYearSpinner.getSelectedItem()));
            expiryYearSpinner.setError(null);
        }

        if(!AppUtils.isNotEmpty(cvvField.getText().toString())){
            AppUtils.showFieldError("Please enter CVV number",cvvField);
            isValid=false;focusView(cvvField);
        }else{
            // The CVV must be at least 3 characters long after trimming.
            if (cvvField.getText().toString().trim().length()<3) {
                AppUtils.showFieldError("Card Code must be minimum of 3 digits",cvvField);
                isValid=false;focusView(cvvField);
            }else{
                creditCardModel.setCVV(cvvField.getText().toString());
                cvvField.setError(null);
            }
        }

        if(!AppUtils.isNotEmpty(address1Field.getText().toString())) {
            AppUtils.showFieldError("Address1 is required",address1Field);
            isValid=false;focusView(address1Field);
        }else{
            creditCardModel.setAddress1(address1Field.getText().toString());
            address1Field.setError(null);
        }

        if(!AppUtils.isNotEmpty(cityField.getText().toString())) {
            AppUtils.showFieldError("City is required",cityField);
            isValid=false;focusView(cityField);
        }else{
            creditCardModel.setCity(cityField.getText().toString());
            cityField.setError(null);
        }

        // Re-applies the US or non-US field visibility before checking the state, so the fields on
        // screen match the selected country.
        if(countrySpinner.getSelectedItemPosition()==0){
            stateSpinnerLayout.setVisibility(View.VISIBLE);
            stateSpinner.setVisibility(View.VISIBLE);
            stateLayout.setVisibility(View.GONE);
            stateNameField.setVisibility(View.GONE);
            otherZipField.setVisibility(View.GONE);
            zipField.setVisibility(View.VISIBLE);

            if(AppUtils.isNotEmpty(String.valueOf(stateSpinner.getSelectedItemPosition())) && stateSpinner.getSelectedItemPosition()==0){
                stateChanged=false;
                stateSpinner.setError("State is required");
                isValid=false;focusView(stateSpinner);
            }else {
                stateChanged=true;
                // State spinner position p maps to stateList index p - 1, since position 0 is the
                // "Select State" prompt.
                creditCardModel.setStateId(stateList.get(stateSpinner.getSelectedItemPosition() - 1).getStateId());
                stateSpinner.setError(null);
            }
        }else{
            stateSpinnerLayout.setVisibility(View.GONE);
            stateSpinner.setVisibility(View.GONE);
            stateLayout.setVisibility(View.VISIBLE);
            stateNameField.setVisibility(View.VISIBLE);
            otherZipField.setVisibility(View.VISIBLE);
            zipField.setVisibility(View.GONE);
            // Non-US cards carry state id 0 and the typed state name instead.
            creditCardModel.setStateId(0);
            if(AppUtils.isNotEmpty(stateNameField.getText().toString())){
                creditCardModel.setStateName(stateNameField.getText().toString());
                stateNameField.setError(null);
            }else{
                stateNameField.setError("State is required");
                isValid=false;focusView(stateNameField);
            }
        }
        // Position 0 stores country id 1 for the USA; any other position p maps to countryList
        // index p - 1.
        if(countrySpinner.getSelectedItemPosition()==0){
            creditCardModel.setCountryId(1);
        }else{
            creditCardModel.setCountryId(countryList.get(countrySpinner.getSelectedItemPosition() - 1).getCountryId());
        }

        creditCardModel.setUserId(userAccount.getUserId());
        // In edit mode the saved card's ids are carried over so the save targets that card; a new
        // card gets profile id 0.
        if(isEditMode){
            if(originalCard!=null && originalCard.getCreditCardProfileId()>0){
                creditCardModel.setCreditCardProfileId(originalCard.getCreditCardProfileId());
            }
            creditCardModel.setCustomerProfileId(originalCard.getCustomerProfileId());
            creditCardModel.setPaymentProfileId(originalCard.getPaymentProfileId());
        }else{
            creditCardModel.setCreditCardProfileId(0);
        }

        // Address2 is optional and is written only when filled.
        if(AppUtils.isNotEmpty(address2Field.getText().toString())){
            creditCardModel.setAddress2(address2Field.getText().toString());
        }

        // A US zip must be present, pass AppUtils.isValidZipCode and be at least 5 characters; any
        // other zip only needs to be present and at least 5 characters.
        if(countrySpinner.getSelectedItemPosition()==0){
            otherZipField.setVisibility(View.GONE);
            zipField.setVisibility(View.VISIBLE);
            if(!AppUtils.isNotEmpty(zipField.getText().toString())) {
                AppUtils.showFieldError("Zip is required",zipField);
                isValid=false;focusView(zipField);
            }else if(!AppUtils.isValidZipCode(zipField.getText().toString())){
                AppUtils.showFieldError("Invalid Zipcode",zipField);
                isValid=false;focusView(zipField);
            }else if(zipField.getText().toString().trim().length()<5){
                AppUtils.showFieldError("Please enter atleast 5 digits",zipField);
                isValid=false;focusView(zipField);
            }
            else{
                creditCardModel.setZip(zipField.getText().toString());
                zipField.setError(null);
            }
        }else{
            otherZipField.setVisibility(View.VISIBLE);
            zipField.setVisibility(View.GONE);
            if(!AppUtils.isNotEmpty(otherZipField.getText().toString())) {
                AppUtils.showFieldError("Zip is required",otherZipField);
                isValid=false;focusView(otherZipField);
            }
            else if(otherZipField.getText().toString().trim().length()<5){
                AppUtils.showFieldError("Please enter atleast 5 digits",otherZipField);
                isValid=false;focusView(otherZipField);
            }
            else{
                creditCardModel.setZip(otherZipField.getText().toString());
                otherZipField.setError(null);
            }
        }

        return isValid;
    }

    /**
     * Returns one regular expression per card type in a fixed order. The index of each pattern
     * selects both the logo in cardLogos and the type name from AppConstants.getCardTypeName.
     */
    public static ArrayList<String> getCardPatterns(){
        ArrayList<String> cardPatterns =new ArrayList<>();
        // String.matches needs the whole prefix to match, so a two-character pattern like this one
        // matches only at the second digit: "41" matches, but "4" and "411" do not.
        String VISA_PREFIX_LIST = "^4[0-9]$";
        String MASTERCARD_PREFIX_LIST = "^5[1-5]$";
        // Matches the prefix "6011", the prefix "65", or a six-digit prefix made of "622" plus one
        // of the listed ranges; the watcher reaches each one as it tests longer prefixes.
        String DISCOVER_PREFIX_LIST = "^(6011|622(12[6-9]|1[3-9][0-9]|[2-8][0-9]{2}|9[0-1][0-9]|92[0-5]|64[4-9])|65)$";
        String AE_PREFIX_LIST = "^3[47]$";
        // Each alternative needs the complete number, a four- or six-digit prefix plus the
        // remaining digits, for 16, 18 or 19 digits in total, so this type is detected only once
        // every digit is typed.
        String JCB_PREFIX_LIST = "^(4903|4905|4911|4936|6333|6759)[0-9]{12}|(4903|4905|4911|4936|6333|6759)[0-9]{14}|(4903|4905|4911|4936|6333|6759)[0-9]{15}|564182[0-9]{10}|564182[0-9]{12}|564182[0-9]{13}|633110[0-9]{10}|633110[0-9]{12}|633110[0-9]{13}$";
        // Likewise needs the complete number: 16, 18 or 19 digits starting with one of the two
        // prefixes.
        String SWITCH_PREFIX_LIST = "^(6334|6767)[0-9]{12}|(6334|6767)[0-9]{14}|(6334|6767)[0-9]{15}$";
        // Matches the four-digit prefixes 3528 through 3589.
        String DINERS_CLUB_PREFIX_LIST="^35(2[89]|[3-8][0-9])$";
        String SOLO="^7[0-9]$";
        cardPatterns.add(VISA_PREFIX_LIST);
        cardPatterns.add(MASTERCARD_PREFIX_LIST);
        cardPatterns.add(DISCOVER_PREFIX_LIST);
        cardPatterns.add(AE_PREFIX_LIST);
        cardPatterns.add(JCB_PREFIX_LIST);
        cardPatterns.add(SWITCH_PREFIX_LIST);
        cardPatterns.add(DINERS_CLUB_PREFIX_LIST);
        cardPatterns.add(SOLO);
        return cardPatterns;
    }

    /**
     * Fills the month spinner with a prompt plus twelve months, and the year spinner with a prompt
     * plus the current year and the next fifteen, 17 entries in all.
     */
    private void initSpinners() {
        monthNames=new ArrayList<>();
        monthNames.add("Select Month");
        monthNames.add(getResources().getString(R.string.Email_January));
        monthNames.add(getResources().getString(R.string.Email_February));
        monthNames.add(getResources().getString(R.string.Email_March));
        monthNames.add(getResources().getString(R.string.Email_April));
        monthNames.add(getResources().getString(R.string.Email_May));
        monthNames.add(getResources().getString(R.string.Email_June));
        monthNames.add(getResources().getString(R.string.Email_July));
        monthNames.add(getResources().getString(R.string.Email_August));
        monthNames.add(getResources().getString(R.string.Email_Septemper));
        monthNames.add(getResources().getString(R.string.Email_October));
        monthNames.add(getResources().getString(R.string.Email_November));
        monthNames.add(getResources().getString(R.string.Email_December));
        yearNames=new ArrayList<>();
        yearNames.add("Select Year");
        int year= Calendar.getInstance().get(Calendar.YEAR);
        for(int i=0;i<=15;i++){
            yearNames.add((year+i)+"");
        }
        expiryYearSpinner.setAdapter(yearNames);
        expiryMonthSpinner.setAdapter(monthNames);
        // Picking a year updates yearChanged and trims the month list through updateMonthsForYear.
        expiryYearSpinner.setOnItemClickListener(new MaterialSpinner.OnItemClickListener() {
            @Override
            public void onItemSelected(int position, View view) {
                if(position==0){
                    yearChanged=false;
                }else{
                    yearChanged=true;
                }
                updateMonthsForYear();
            }
        });

    }
    /**
     * Rebuilds the month list starting at the given month (1 to 12), after the "Select Month"
     * prompt, and tries to keep the current selection by its label. With month 10 the list is the
     * prompt, October, November and December.
     */
    public void populateMonths(int month,boolean isCurrentYear, int selectedIndex){
        monthNames=new ArrayList<>();String selectedSpinnerValue="Select Month";
        monthNames.add("Select Month");
        switch (month){
            case 1:
                monthNames.add(getResources().getString(R.string.Email_January));
                monthNames.add(getResources().getString(R.string.Email_February));
                monthNames.add(getResources().getString(R.string.Email_March));
                monthNames.add(getResources().getString(R.string.Email_April));
                monthNames.add(getResources().getString(R.string.Email_May));
                monthNames.add(getResources().getString(R.string.Email_June));
                monthNames.add(getResources().getString(R.string.Email_July));
                monthNames.add(getResources().getString(R.string.Email_August));
                monthNames.add(getResources().getString(R.string.Email_Septemper));
                monthNames.add(getResources().getString(R.string.Email_October));
                monthNames.add(getResources().getString(R.string.Email_November));
                monthNames.add(getResources().getString(R.string.Email_December));
                break;
            case 2:
                monthNames.add(getResources().getString(R.string.Email_February));
                monthNames.add(getResources().getString(R.string.Email_March));
                monthNames.add(getResources().getString(R.string.Email_April));
                monthNames.add(getResources().getString(R.string.Email_May));
                monthNames.add(getResources().getString(R.string.Email_June));
                monthNames.add(getResources().getString(R.string.Email_July));
                monthNames.add(getResources().getString(R.string.Email_August));
                monthNames.add(getResources().getString(R.string.Email_Septemper));
                monthNames.add(getResources().getString(R.string.Email_October));
                monthNames.add(getResources().getString(R.string.Email_November));
                monthNames.add(getResources().getString(R.string.Email_December));
                break;
            case 3:
                monthNames.add(getResources().getString(R.string.Email_March));
                monthNames.add(getResources().getString(R.string.Email_April));
                monthNames.add(getResources().getString(R.string.Email_May));
                monthNames.add(getResources().getString(R.string.Email_June));
                monthNames.add(getResources().getString(R.string.Email_July));
                monthNames.add(getResources().getString(R.string.Email_August));
                monthNames.add(getResources().getString(R.string.Email_Septemper));
                monthNames.add(getResources().getString(R.string.Email_October));
                monthNames.add(getResources().getString(R.string.Email_November));
                monthNames.add(getResources().getString(R.string.Email_December));
                break;
            case 4:
                monthNames.add(getResources().getString(R.string.Email_April));
                monthNames.add(getResources().getString(R.string.Email_May));
                monthNames.add(getResources().getString(R.string.Email_June));
                monthNames.add(getResources().getString(R.string.Email_July));
                monthNames.add(getResources().getString(R.string.Email_August));
                monthNames.add(getResources().getString(R.string.Email_Septemper));
                monthNames.add(getResources().getString(R.string.Email_October));
                monthNames.add(getResources().getString(R.string.Email_November));
                monthNames.add(getResources().getString(R.string.Email_December));
                break;
            case 5:
                monthNames.add(getResources().getString(R.string.Email_May));
                monthNames.add(getResources().getString(R.string.Email_June));
                monthNames.add(getResources().getString(R.string.Email_July));
                monthNames.add(getResources().getString(R.string.Email_August));
                monthNames.add(getResources().getString(R.string.Email_Septemper));
                monthNames.add(getResources().getString(R.string.Email_October));
                monthNames.add(getResources().getString(R.string.Email_November));
                monthNames.add(getResources().getString(R.string.Email_December));
                break;
            case 6:
                monthNames.add(getResources().getString(R.string.Email_June));
                monthNames.add(getResources().getString(R.string.Email_July));
                monthNames.add(getResources().getString(R.string.Email_August));
                monthNames.add(getResources().getString(R.string.Email_Septemper));
                monthNames.add(getResources().getString(R.string.Email_October));
                monthNames.add(getResources().getString(R.string.Email_November));
                monthNames.add(getResources().getString(R.string.Email_December));
                break;
            case 7:
                monthNames.add(getResources().getString(R.string.Email_July));
                monthNames.add(getResources().getString(R.string.Email_August));
                monthNames.add(getResources().getString(R.string.Email_Septemper));
                monthNames.add(getResources().getString(R.string.Email_October));
                monthNames.add(getResources().getString(R.string.Email_November));
                monthNames.add(getResources().getString(R.string.Email_December));
                break;
            case 8:
                monthNames.add(getResources().getString(R.string.Email_August));
                monthNames.add(getResources().getString(R.string.Email_Septemper));
                monthNames.add(getResources().getString(R.string.Email_October));
                monthNames.add(getResources().getString(R.string.Email_November));
                monthNames.add(getResources().getString(R.string.Email_December));
                break;
            case 9:
                monthNames.add(getResources().getString(R.string.Email_Septemper));
                monthNames.add(getResources().getString(R.string.Email_October));
                monthNames.add(getResources().getString(R.string.Email_November));
                monthNames.add(getResources().getString(R.string.Email_December));
                break;
            case 10:
                monthNames.add(getResources().getString(R.string.Email_October));
                monthNames.add(getResources().getString(R.string.Email_November));
                monthNames.add(getResources().getString(R.string.Email_December));
                break;
            case 11:
                monthNames.add(getResources().getString(R.string.Email_November));
                monthNames.add(getResources().getString(R.string.Email_December));
                break;
            case 12:
                monthNames.add(getResources().getString(R.string.Email_December));
                break;

        }
        // Reads the selected label before the adapter is replaced below, so the selection can be
        // restored by name in the new list; if reading fails, the prompt label is kept.
        try{
            selectedSpinnerValue=AppUtils.nullToEmpty(expiryMonthSpinner.getSelectedItem());
        }catch (Exception ex){
            // keep the default label when no month is selected
        }

        expiryMonthSpinner.setAdapter(monthNames);
        // In the current year, the old label is restored only when the old position is at least
        // the first offered month; otherwise the prompt is selected. For example, with month 5 and
        // old position 8, the old label is looked up in the trimmed list.
        if(isCurrentYear){
            if(selectedIndex>=month){
                expiryMonthSpinner.setSelection(monthNames.indexOf(selectedSpinnerValue));
            }else{
                expiryMonthSpinner.setSelection(0);
            }
        }else{
            // In other years the full list holds every month, so the old label is looked up again
            // whenever one was read.
            if(AppUtils.isNotEmpty(selectedSpinnerValue)){
                expiryMonthSpinner.setSelection(monthNames.indexOf(selectedSpinnerValue));
            }
        }

    }

    /**
     * Text fields get focus only when a network is available. A value that is not an EditText
     * fails the cast, and the catch scrolls to it as a MaterialSpinner instead.
     */
    public void focusView(Object child) {
        try {
            if(AppUtils.isNetworkAvailable()){
                ((EditText) child).requestFocus();
            }
        } catch (Exception e) {
            AppUtils.scrollToField(scrollView,null,(MaterialSpinner)child);
        }
    }

    private void setListeners() {
        // Choosing a country switches between the state spinner with the US zip field and the
        // free-text state with the other zip field; picking a non-US country counts as a change.
        countrySpinner.setOnItemClickListener(new MaterialSpinner.OnItemClickListener() {
            @Override
            public void onItemSelected(int position, View view) {
                countrySpinner.setSelection(position);
                if(position==0){
                    stateChanged=false;
                    stateLayout.setVisibility(View.GONE);
                    stateNameField.setVisibility(View.GONE);
                    stateSpinnerLayout.setVisibility(View.VISIBLE);
                    stateSpinner.setVisibility(View.VISIBLE);
                    zipField.setVisibility(View.VISIBLE);
                    otherZipField.setVisibility(View.GONE);
                }else{
                    stateChanged=true;
                    stateLayout.setVisibility(View.VISIBLE);
                    stateNameField.setVisibility(View.VISIBLE);
                    stateSpinnerLayout.setVisibility(View.GONE);
                    stateSpinner.setVisibility(View.GONE);
                    zipField.setVisibility(View.GONE);
                    otherZipField.setVisibility(View.VISIBLE);
                }
            }
        });

        // Selecting a real state marks a change, and going back to the prompt clears the flag.
        stateSpinner.setOnItemClickListener(new MaterialSpinner.OnItemClickListener() {
            @Override
            public void onItemSelected(int position, View view) {
                if(position==0){
                    stateChanged=false;
                }else{
                    stateChanged=true;
                }
            }
        });

        expiryMonthSpinner.setOnItemClickListener(new MaterialSpinner.OnItemClickListener() {
            @Override
            public void onItemSelected(int position, View view) {
                if(position==0){
                    monthChanged=false;
                }else{
                    monthChanged=true;
                }
            }
        });

        expiryYearSpinner.setOnItemClickListener(new MaterialSpinner.OnItemClickListener() {
            @Override
            public void onItemSelected(int position, View view) {
                if(position==0){
                    yearChanged=false;
                }else{
                    yearChanged=true;
                }
                updateMonthsForYear();
            }
        });

        // Submits only when validation passes and a network is available; validateForm runs first,
        // so errors show even when offline.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(validateForm() && AppUtils.isNetworkAvailable()){
                    submitCard();
                }
            }
        });
        // Back goes through goBack, which may ask for confirmation.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
    }
    /**
     * Handles the save result. Success needs status "1" and no error message; the new profile id
     * is then copied into creditCardModel and the review screen opens with it. Otherwise the
     * server's error message is shown, or a generic one.
     */
    CreditCardSaver.Callback saveCallback = new CreditCardSaver.Callback() {
        @Override
        public void onSuccess(CreditcardListModel cardModel) {
            // Called on every result, matching the navigator.hide() made before saving.
            navigator.reset();
            if(cardModel!=null){
                if (cardModel.getStatus() != null && cardModel.getStatus().equalsIgnoreCase(SUCCESS_STATUS) && !AppUtils.isNotEmpty(cardModel.getErrorMessage())) {
                    creditCardModel.setCreditCardProfileId(cardModel.getCreditCardProfileId());
                    navigator.show(new ReviewAndTransmitFragment(context, navigator, creditCardModel, payerListModel,recipientListModel,isRecipientFlow), true);
                } else if(AppUtils.isNotEmpty(cardModel.getErrorMessage())){
                    new AppUtils().showToast(context, cardModel.getErrorMessage());
                }else{
                    new AppUtils().showToast(context, "Something went wrong!");
                }
            }else{
                new AppUtils().showToast(context, "Something went wrong!!");
            }
        }

        @Override
        public void onError(int code,String error) {
            // Ignores the code and error text and shows the generic message.
            navigator.reset();
            new AppUtils().showToast(context, "Something went wrong!");
        }
    };

    /**
     * Hides the navigator and starts the save; the outcome arrives through saveCallback.
     */
    private void submitCard() {
        navigator.hide();
        CreditCardSaver creditCardSaver=new CreditCardSaver();
        creditCardSaver.setCallback(saveCallback);
        creditCardSaver.saveCreditCard(context, creditCardModel);
    }

    /**
     * Asks the user to confirm leaving with unsaved changes; the start callback leaves by the same
     * route goBack takes.
     */
    private void confirmCancel(){
        AppUtils.showAlertDialog(false,context, context.getResources().getString(R.string.strCancelValidationMessage), "", true, new Lifecycle() {
            @Override
            public void stop() {}
            @Override
            public void start() {
                if(AppUtils.isNetworkAvailable()){
                    if(fromCardList)
                    {
                        navigator.show(new PaymentDetailsFragment(context,navigator,payerListModel,recipientListModel,isRecipientFlow,originalCard),true);
                    }
                    else
                    {
                        if(!isRecipientFlow){
                            if(DeviceUtils.isTablet(context) ){
                                navigator.show(new ChoosePackageFragment(context,navigator,payerListModel,recipientListModel),false);
                            }else{
                                navigator.show(new ChooseServiceFragment(context,navigator,payerListModel,recipientListModel),false);
                            }
                        }
                        else
                        {
                            navigator.show(new StateFilingFragment(context,navigator,payerListModel,recipientListModel),false);
                        }
                    }

                }
            }
        });
    }

    /**
     * Attaches one watcher to every text field, so an edit to any field marks the form as changed.
     */
    private void registerTextWatchers() {
        emptyFieldWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // before > 0 means characters were removed, so clearing a field still counts as a
                // change; the flag is false only when the text is empty and nothing was removed.
                if(s.length()>0 || before>0){
                    nameChanged=true;
                }else{
                    nameChanged=false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        cardNameField.addTextChangedListener(emptyFieldWatcher);
        cardNumberField.addTextChangedListener(emptyFieldWatcher);
        cvvField.addTextChangedListener(emptyFieldWatcher);
        address1Field.addTextChangedListener(emptyFieldWatcher);
        address2Field.addTextChangedListener(emptyFieldWatcher);
        cityField.addTextChangedListener(emptyFieldWatcher);
        zipField.addTextChangedListener(emptyFieldWatcher);
        stateNameField.addTextChangedListener(emptyFieldWatcher);
        otherZipField.addTextChangedListener(emptyFieldWatcher);
    }
}
