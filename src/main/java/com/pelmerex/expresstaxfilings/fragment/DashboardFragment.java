/*
 * Shows the dashboard screen: a payer list in a drawer and the details of a chosen payer.
 * onCreateView inflates the layout and tells the host callback the dashboard screen is active. It
 * then binds the drawer and the activity's drawer button, wires the toggle, and adds the payer
 * list as a child fragment. The list talks back through a Notifier: execute closes the drawer, and
 * apply opens the detail fragment for the chosen payer with the listener the list supplies. On
 * tablets the detail replaces a fixed pane; on phones it is added on top and put on the back
 * stack.
 */
package com.pelmerex.expresstaxfilings.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.drawerlayout.widget.DrawerLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.controller.controller.DashboardDetailsFragment;
import com.pelmerex.expresstaxfilings.controller.controller.DashboardPayerListFragment;
import com.pelmerex.expresstaxfilings.controller.controller.DashboardPayerListFragment.OnPayerSelectedListener;
import com.pelmerex.expresstaxfilings.core.PayerListModel;
import com.pelmerex.expresstaxfilings.callbacks.FormView;
import com.pelmerex.expresstaxfilings.callbacks.Notifier;
import com.pelmerex.expresstaxfilings.utility.AppConstants;
import com.pelmerex.expresstaxfilings.utility.DeviceUtils;

public class DashboardFragment extends Fragment {

    private Context context;
    private View rootView;
    private ImageView drawerButton;
    private DrawerLayout drawerLayout;
    private FormView callback;


    /**
     * Tax year handed to the list; it is set from the activatedTaxYear argument, and the
     * activeTaxYear argument is not stored.
     */
    String payerId;
    String taxYear;

    public DashboardFragment(Context context, FormView callback, String payerId, String activatedTaxYear, String activeTaxYear) {
        this.context = context;
        this.payerId = payerId;
        this.taxYear = activatedTaxYear;
        this.callback = callback;
    }

    /**
     * Called from the list's Notifier.apply with the selected payer and the listener the details
     * fragment should report back to.
     */
    private void openDetail(PayerListModel payer, OnPayerSelectedListener listener){
        DashboardDetailsFragment detailsFragment = new DashboardDetailsFragment(context,callback, payer, listener);
        FragmentTransaction fm = getChildFragmentManager().beginTransaction();

        // The arguments are enter, exit, pop-enter and pop-exit; the last three all use the same
        // exit animation.
        fm.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right,R.anim.exit_to_right,R.anim.exit_to_right);
        // On tablets, replace swaps out whatever detail the pane holds. On phones the detail is
        // added over the list in another container and pushed on the back stack, so Back removes
        // it.
        if (DeviceUtils.isTablet(context)) {
            fm.replace(R.id.dashboardDetailContainer, detailsFragment);
        }
        else {
            fm.add(R.id.mDashboardDetailsContainer, detailsFragment);
            fm.addToBackStack("");
        }
        fm.commit();
    }
    private void bindViews() {
        drawerLayout = rootView.findViewById(R.id.mDashboardDrawerLayout);
        // The button lives in the host activity's layout, not in this fragment's view, so the
        // fragment must be attached. setOnClickListener replaces any earlier handler, so clicks go
        // to whichever fragment wired the button last.
        drawerButton = getActivity().findViewById(R.id.dashboardDrawerList);
    }

    private void setupDrawerToggle(){
        drawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DrawerLayout's openDrawer and closeDrawer with START need a drawer view on the
                // start edge of the layout.
                if(drawerLayout.isDrawerOpen(Gravity.START)){
                    drawerLayout.closeDrawer(Gravity.START);

                }else{
                    drawerLayout.openDrawer(Gravity.START);
                }

            }
        });
    }

    private void setupList(){
        // Here taxYear comes before payerId, the reverse of the order in this fragment's own
        // constructor.
        DashboardPayerListFragment payerListFragment = new DashboardPayerListFragment(context, callback, taxYear, payerId, new Notifier() {
            @Override
            public void execute() {
                drawerLayout.closeDrawer(Gravity.START);
            }

            @Override
            public void apply(Object object1, Object object2) {
                // apply's untyped arguments are cast to a payer and a listener; any other types
                // throw ClassCastException.
                openDetail((PayerListModel) object1, (OnPayerSelectedListener) object2);
            }
        });
        
        FragmentTransaction fm = getChildFragmentManager().beginTransaction();
        fm.add(R.id.mDashboardListContainer, payerListFragment);
        fm.commit();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_dashboard, container, false);
        // The screen id is reported before any views are bound.
        callback.setResultCallback(AppConstants.ScreenId.DASHBOARD);
        // bindViews must run before setupDrawerToggle and setupList, because their callbacks use
        // drawerLayout and drawerButton.
        bindViews();
        setupDrawerToggle();
        setupList();
        return rootView;
    }
}
