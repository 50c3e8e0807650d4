/*
 * Shows the summary screen for one payer and recipient, with a summary list inside a drawer. The
 * payer and recipient given to the constructor reach the list through a ListModelProvider that
 * reads this fragment's fields on each call. onCreateView inflates the layout and reports the
 * summary screen id to the host callback. It then binds the drawer and the activity's drawer
 * button, wires the toggle, and adds the list as a child fragment. The list's Notifier can close
 * the drawer.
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
import com.pelmerex.expresstaxfilings.controller.controller.SummaryListFragment;
import com.pelmerex.expresstaxfilings.core.PayerListModel;
import com.pelmerex.expresstaxfilings.core.RecipientListModel;
import com.pelmerex.expresstaxfilings.callbacks.FormView;
import com.pelmerex.expresstaxfilings.callbacks.ListModelProvider;
import com.pelmerex.expresstaxfilings.callbacks.Notifier;
import com.pelmerex.expresstaxfilings.utility.AppConstants;

public class SummaryFragment extends Fragment {

    private Context context;
    private View rootView;
    private ImageView drawerButton;
    private DrawerLayout drawerLayout;
    private FormView callback;
    private PayerListModel payer;
    private RecipientListModel recipient;

    /**
     * Each call returns the current field values, not values captured when the provider was
     * created, so the list always sees the payer and recipient this fragment now holds.
     */
    ListModelProvider stateProvider = new ListModelProvider() {
        @Override
        public PayerListModel getPayers() {
            return payer;
        }

        @Override
        public RecipientListModel getRecipients() {
            return recipient;
        }
    };

    public SummaryFragment(Context context, FormView callback, PayerListModel payerListModel, RecipientListModel recipientListModel) {
        this.context = context;
        this.callback = callback;
        this.payer = payerListModel;
        this.recipient = recipientListModel;
    }

    private void bindViews() {
        drawerLayout = rootView.findViewById(R.id.mSummaryDrawerLayout);
        // The button belongs to the host activity and is shared with other screens; the click
        // handler set last is the one that runs.
        drawerButton = getActivity().findViewById(R.id.dashboardDrawerList);
    }

    private void setupDrawerToggle() {
        drawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DrawerLayout needs a drawer view on the start edge for these START calls to
                // work.
                if (drawerLayout.isDrawerOpen(Gravity.START)) {
                    drawerLayout.closeDrawer(Gravity.START);

                } else {
                    drawerLayout.openDrawer(Gravity.START);
                }
            }
        });
    }

    private void setupList() {
        SummaryListFragment payerListFragment = new SummaryListFragment(context, callback, new Notifier() {
            @Override
            public void execute() {
                drawerLayout.closeDrawer(Gravity.START);
            }

            // apply does nothing, so any selection the list reports through it is ignored.
            @Override
            public void apply(Object object1, Object object2) {
            }
        }, stateProvider);

        // The list goes into mSummaryListContainer inside this fragment's own view, managed by the
        // child fragment manager.
        FragmentTransaction fm = getChildFragmentManager().beginTransaction();
        fm.add(R.id.mSummaryListContainer, payerListFragment);
        fm.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_summary, container, false);
        // The screen id is reported to the host before views are bound.
        callback.setResultCallback(AppConstants.ScreenId.SUMMARY_DETAILS);
        // bindViews must run first, because the toggle and the list's Notifier both use
        // drawerLayout and drawerButton.
        bindViews();
        setupDrawerToggle();
        setupList();

        return rootView;
    }

}
