/*
 * Shows a payer list and, once a payer is picked, that payer's details, each in its own child
 * fragment. onCreateView inflates the layout, passes the DASHBOARD screen id to the host through
 * setResultCallback, and then adds the list fragment. The list reports a chosen payer through a
 * Notifier; its apply callback casts the two arguments and opens the details fragment. On tablets
 * the details replace whatever is in a side container. On other devices they are added over the
 * list and pushed on the back stack, so Back removes them.
 */
package com.pelmerex.expresstaxfilings.controller.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.callbacks.FormView;
import com.pelmerex.expresstaxfilings.callbacks.Notifier;
import com.pelmerex.expresstaxfilings.core.PayerListModel;
import com.pelmerex.expresstaxfilings.utility.AppConstants;
import com.pelmerex.expresstaxfilings.utility.DeviceUtils;

public class DashboardFragment extends Fragment {

    String taxYear;
    String filerId;

    private View rootView;
    private Context context;
    private FormView host;

    /**
     * The context, host, tax year and filer id are kept in fields because the child fragments are
     * built from them later, in showPayerList and showPayerDetail.
     */
    @SuppressLint("ValidFragment")
    public DashboardFragment(Context context, FormView host, String taxYear, String filerId, String strPin) {
        this.context = context;
        this.taxYear = taxYear;
        this.filerId = filerId;

        this.host = host;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_dashboard, container, false);
        host.setResultCallback(AppConstants.ScreenId.DASHBOARD);
        showPayerList();
        return rootView;
    }

    /**
     * Reached only through the Notifier built in showPayerList. The selection listener is passed
     * on unchanged to the details fragment.
     */
    private void showPayerDetail(PayerListModel payer, DashboardPayerListFragment.OnPayerSelectedListener selectedListener) {
        DashboardDetailsFragment detailsFragment = new DashboardDetailsFragment(context, host, payer, selectedListener);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right, R.anim.exit_to_right, R.anim.exit_to_right);
        // Two-pane layouts show the details beside the list; otherwise they go on the back stack
        if (DeviceUtils.isTablet(context))
            ft.replace(R.id.dashboardDetailContainer, detailsFragment);
        else {
            ft.add(R.id.mDashboardDetailsContainer, detailsFragment);
            ft.addToBackStack("");
        }
        ft.commit();
    }

    private void showPayerList() {

        // apply receives plain Objects, so the casts below assume the list fragment passes a
        // PayerListModel first and an OnPayerSelectedListener second. Any other types throw
        // ClassCastException.
        Notifier notifier = new Notifier() {
            @Override
            public void apply(Object payer, Object selectedListener) {
                showPayerDetail((PayerListModel) payer, (DashboardPayerListFragment.OnPayerSelectedListener) selectedListener);
            }

            @Override
            public void execute() {
            }
        };

        // The list fragment's constructor takes filerId before taxYear, the reverse of this
        // class's constructor order.
        DashboardPayerListFragment fragment = new DashboardPayerListFragment(context, host, filerId, taxYear, notifier);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_right, R.anim.exit_to_left);
        ft.add(R.id.dashboardListContainer, fragment);
        ft.commit();
    }

}
