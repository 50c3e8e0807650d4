/*
 * Hosts the summary screen: it tells the form view that the summary screen is shown and places a
 * SummaryListFragment in its child container. The payer and recipient models given to the
 * constructor reach that list only through listModelProvider, which returns them unchanged.
 */
package com.pelmerex.expresstaxfilings.controller.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.callbacks.FormView;
import com.pelmerex.expresstaxfilings.callbacks.ListModelProvider;
import com.pelmerex.expresstaxfilings.core.PayerListModel;
import com.pelmerex.expresstaxfilings.core.RecipientListModel;
import com.pelmerex.expresstaxfilings.utility.AppConstants;

public class SummaryFragment extends androidx.fragment.app.Fragment {
    private View rootView;
    private FormView formView;
    private Context context;
    private PayerListModel payerListModel;
    private RecipientListModel recipientListModel;

    /**
     * Dependencies come through the constructor rather than fragment arguments, so the lint
     * warning for non-default constructors is suppressed.
     */
    @SuppressLint("ValidFragment")
    public SummaryFragment(Context context, FormView formView, PayerListModel payerListModel, RecipientListModel recipientListModel) {
        this.context = context;
        this.formView = formView;
        this.payerListModel = payerListModel;
        this.recipientListModel = recipientListModel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_summary, container, false);
        // Registers the summary screen id with the form view before the list is added.
        formView.setResultCallback(AppConstants.ScreenId.SUMMARY_DETAILS);
        showSummaryList();
        return rootView;
    }

    private void showSummaryList() {
        // The selection listener is null, so item clicks in the list notify nothing here.
        SummaryListFragment fragment = new SummaryListFragment(context, formView, null, listModelProvider);
        androidx.fragment.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Added through the child fragment manager, so the list lives and is removed together with
        // this fragment.
        transaction.add(R.id.summaryListContainer, fragment);
        transaction.commit();
    }

    ListModelProvider listModelProvider = new ListModelProvider() {
        @Override
        public PayerListModel getPayers() {
            return payerListModel;
        }

        @Override
        public RecipientListModel getRecipients() {
            return recipientListModel;
        }

    };
}
