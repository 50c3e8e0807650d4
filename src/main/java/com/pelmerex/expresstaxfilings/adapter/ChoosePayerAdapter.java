/*
 * Backs a list of payers offered for a filing package, with one row per ChooseServicePayerModel
 * holding a checkbox and federal, state and postal icons. getView recycles rows through a
 * ViewHolder, and bindRow fills each row from its payer, colors the icons by isFederal and the
 * PositionTracker position, and highlights the row at selectedPosition. A toggle updates the payer
 * object, which the caller shares, reports to PackageActionListener and redraws all rows.
 */
package com.pelmerex.expresstaxfilings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.controller.controller.ChooseServiceListFragment;
import com.pelmerex.expresstaxfilings.core.ChooseServicePayerModel;
import com.pelmerex.expresstaxfilings.core.UserAccount;
import com.pelmerex.expresstaxfilings.callbacks.PositionTracker;
import com.pelmerex.expresstaxfilings.utility.AnyTextView;
import com.pelmerex.expresstaxfilings.utility.SessionStore;

import java.util.Vector;

public class ChoosePayerAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ChooseServiceListFragment.PackageActionListener listener;
    /**
     * Index of the highlighted row; it starts at 0, so the first row is highlighted until
     * setSelectedPosition is called.
     */
    private int selectedPosition = 0;
    private Vector<ChooseServicePayerModel> payers = new Vector<ChooseServicePayerModel>();
    private PositionTracker payerCallback;
    UserAccount userAccount;

    public Vector<ChooseServicePayerModel> getPayers() {
        return payers;
    }

    /**
     * Redraws only when the index really changes, so choosing the same row again skips a full
     * rebind.
     */
    public void setSelectedPosition(int position) {
        if (this.selectedPosition != position) {
            this.selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    public ChoosePayerAdapter(
                              Context context,
                              Vector<ChooseServicePayerModel> payers,
                              ChooseServiceListFragment.PackageActionListener listener,
                              PositionTracker payerCallback) {
        this.context = context;
        this.payers = payers;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
        this.payerCallback = payerCallback;
        loadUserAccount();
    }


    /**
     * Parses the JSON string kept by SessionStore into a UserAccount with Gson; its user id
     * goes out with every package action.
     */
    private void loadUserAccount() {
        SessionStore sessionStore = new SessionStore();
        userAccount = new UserAccount();
        com.google.gson.Gson gson = new com.google.gson.Gson();
        userAccount = gson.fromJson(sessionStore.getUserAccountJson(context), UserAccount.class);
    }

    private void bindRow(final ChooseServicePayerModel payer, final ViewHolder holder, final int position) {
        holder.payerNameView.setText(payer.getPayerName());
        // The prefix follows isPayerEIN, e.g. an EIN payer with TIN 123456789 shows EIN:
        // 123456789, unformatted.
        String strTIN = (payer.isPayerEIN() ? "EIN: " : "SSN: ");
        holder.payerTinView.setText(strTIN + payer.getTIN());
        // Icon colors depend on the position reported by the callback
        if (payer.isFederal()) {
            // For a federal payer, position 2 turns all three icons green, 1 turns federal and
            // state green with postal black, and any other value leaves only federal green; a
            // non-federal payer always gets three black icons.
            if (payerCallback.getPosition() == 2) {
                holder.federalIcon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_federal_green));
                holder.stateIcon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.state_icon_green));
                holder.postalIcon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_postal_green));
            } else if (payerCallback.getPosition() == 1) {
                holder.federalIcon.setImageDrawable(
                        androidx.core.content.ContextCompat.getDrawable(context, payer.isFederal() ? R.drawable.ic_federal_green : R.drawable.ic_federal_black));
                holder.stateIcon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.state_icon_green));
                holder.postalIcon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_postal_black));
            } else {
                holder.federalIcon.setImageDrawable(
                        androidx.core.content.ContextCompat.getDrawable(context, payer.isFederal() ? R.drawable.ic_federal_green : R.drawable.ic_federal_black));
                holder.stateIcon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.state_icon_black));
                holder.postalIcon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_postal_black));
            }
        } else {
            holder.federalIcon.setImageDrawable(
                    androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_federal_black));
            holder.stateIcon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.state_icon_black));
            holder.postalIcon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_postal_black));
        }

        // The checkbox always mirrors isFederal, so a recycled row never keeps the previous
        // payer's checked state.
        holder.checkBox.setChecked(payer.isFederal());

        // Listeners are replaced on every bind and capture this payer and position, so a click on
        // a recycled row acts on the payer now shown.
        holder.postalIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        holder.federalIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This toggles the checkbox by hand and then does the checkbox handler's steps.
                holder.checkBox.setChecked(!holder.checkBox.isChecked());
                payer.setFederal(holder.checkBox.isChecked());
                listener.onSkuChanged(holder.checkBox.isChecked() ? payer.getTotalReturns() : 0, payer.getPayerId());
                listener.onPackageAction(payer.getUserShoppingCartId(), holder.checkBox.isChecked(), payer.getPayerId(), userAccount.getUserId(), position == selectedPosition, selectedPosition);
                if (holder.checkBox.isChecked()) {
                    payer.setSelectedReturnsCount(payer.getTotalReturns());
                } else {
                    payer.setSelectedReturnsCount(0);
                }
                notifyDataSetChanged();
            }
        });
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs, the CheckBox has already toggled itself. Checking
                // reports totalReturns to onSkuChanged and stores it as the selected count;
                // unchecking reports and stores 0.
                payer.setFederal(holder.checkBox.isChecked());
                listener.onSkuChanged(holder.checkBox.isChecked() ? payer.getTotalReturns() : 0, payer.getPayerId());
                // position == selectedPosition tells the listener whether the toggled row is the
                // highlighted one.
                listener.onPackageAction(payer.getUserShoppingCartId(), holder.checkBox.isChecked(), payer.getPayerId(), userAccount.getUserId(), position == selectedPosition, selectedPosition);

                if (holder.checkBox.isChecked()) {
                    payer.setSelectedReturnsCount(payer.getTotalReturns());
                } else {
                    payer.setSelectedReturnsCount(0);
                }
                // Rebinds every row so icon colors are recomputed from the updated isFederal.
                notifyDataSetChanged();
            }
        });

        // The selected row gets a sky-blue background with white text, and every other row is
        // reset to the list colors so a recycled row loses an earlier highlight.
        if (position == selectedPosition) {
            holder.rootView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, R.color.primarySkyBlueColor));
            int color = androidx.core.content.ContextCompat.getColor(context, R.color.whiteColor);
            holder.payerTinView.setTextColor(color);
            holder.payerNameView.setTextColor(color);
        } else {
            holder.rootView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, R.color.listBackgroundColor));
            int color = androidx.core.content.ContextCompat.getColor(context, R.color.textColor);
            holder.payerTinView.setTextColor(color);
            holder.payerNameView.setTextColor(color);
        }
    }

    //////////////////////////////////////////////////
    //				Overridden Methods				//
    //////////////////////////////////////////////////
    @Override
    public int getCount() {
        return payers.size();
    }

    @Override
    public ChooseServicePayerModel getItem(int position) {
        return payers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a new row is inflated and tagged with its ViewHolder; recycled rows reuse the
        // cached lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_choose_service_payer_list, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        ChooseServicePayerModel item = getItem(position);
        ViewHolder holder = (ViewHolder) convertView.getTag();
        bindRow(item, holder, position);
        return convertView;
    }

    //////////////////////////////////////////////////
    //				Subclasses						//
    //////////////////////////////////////////////////
    private class ViewHolder {
        private AnyTextView payerNameView;
        private AnyTextView payerTinView;
        private CheckBox checkBox;
        private LinearLayout rootView;
        private ImageView federalIcon, stateIcon, postalIcon;

        /**
         * Finds the row's views once per inflated row; the casts assume these ids in
         * adapter_choose_service_payer_list have these view types.
         */
        ViewHolder(View row) {
            payerNameView = (AnyTextView) row.findViewById(R.id.lblPayerName);
            payerTinView = (AnyTextView) row.findViewById(R.id.lblPayerNumber);
            checkBox = (CheckBox) row.findViewById(R.id.payersCheckBox);
            rootView = (LinearLayout) row.findViewById(R.id.listSelectorRootView);
            federalIcon = (ImageView) row.findViewById(R.id.imgFederal);
            postalIcon = (ImageView) row.findViewById(R.id.imgPostal);
            stateIcon = (ImageView) row.findViewById(R.id.imgState);
        }
    }
}
