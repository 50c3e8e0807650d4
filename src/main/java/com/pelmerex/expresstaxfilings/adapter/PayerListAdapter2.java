/*
 * Backs the dashboard payer list and its search filter. Every count, item and row comes from
 * filteredPayers, while payers keeps the full set. filter and clearFilter rebuild filteredPayers
 * as a new Vector, tell ListVisibilityListener whether any row remains, and redraw. getView binds
 * the name, formatted TIN and a name-based icon, then highlights the row at selectedPosition.
 */
package com.pelmerex.expresstaxfilings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.controller.controller.DashboardDetailsFragment;
import com.pelmerex.expresstaxfilings.core.PayerListModel;
import com.pelmerex.expresstaxfilings.utility.AnyTextView;
import com.pelmerex.expresstaxfilings.utility.AppLogger;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.ErrorReporter;

import java.util.Vector;

public class PayerListAdapter2 extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private int selectedPosition = 0;
    private Vector<PayerListModel> payers = new Vector<>(),filteredPayers = new Vector<>();
    private DashboardDetailsFragment.ListVisibilityListener callback;

    public PayerListAdapter2(Context context, Vector<PayerListModel> payers, DashboardDetailsFragment.ListVisibilityListener callback) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.payers = payers;
        // Until the first filter or clearFilter, getFilteredPayers returns the caller's payers
        // instance itself; both methods then assign a new Vector and leave payers untouched.
        this.filteredPayers = payers;
        this.callback = callback;
    }

    private void highlightRow(int position, ViewHolder holder, PayerListModel payer) {
        if (position == selectedPosition) {
            holder.rootView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, R.color.primarySkyBlueColor));
            int color = androidx.core.content.ContextCompat.getColor(context, R.color.whiteColor);
            holder.nameView.setTextColor(color);
            holder.einView.setTextColor(color);
        } else {
            holder.rootView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, R.color.listBackgroundColor));
            int color = androidx.core.content.ContextCompat.getColor(context, R.color.textColor);
            holder.nameView.setTextColor(color);
            holder.einView.setTextColor(color);
        }
    }

    private void bindRow(final PayerListModel payer,final ViewHolder holder){
        // A non-empty second name is appended after a space, e.g. Acme and Holdings give Acme
        // Holdings; otherwise the first name stands alone.
        String payerName = (AppUtils.isNotEmpty(payer.getPayerName2()) ? payer.getPayerName()+" "+payer.getPayerName2() : payer.getPayerName());
        holder.nameView.setText(payerName);
        String ein_ssn = (payer.getIsPayersEIN() ? "EIN: " : "SSN: ");
        holder.einView     .setText(ein_ssn+ AppUtils.nullToEmpty(payer.getPayerFINorSSN()));
        // The icon comes from the first name only.
        holder.iconView    .setImageDrawable(AppUtils.getInitialsDrawable(context, payer.getPayerName()));
    }


    public void clearFilter(){
        AppLogger.debug("Clear", "cleared");
        filteredPayers=new Vector<>();
        filteredPayers.addAll(payers);
        // Restores every payer, so an empty payers Vector still reports false here.
        callback.onListVisibilityChanged(filteredPayers.size() > 0);
        notifyDataSetChanged();
    }
    public void setSelectedPosition(int position) {
        // The index counts filtered rows, so after a filter the highlight stays at the same index
        // even if a different payer sits there now.
        if (selectedPosition != position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    public void filter(final String filterQuery) {
        try {
            // A null query throws here, before filteredPayers is replaced, so ErrorReporter gets
            // the exception and the current rows stay.
            String filterCriteria = filterQuery.toLowerCase();
            filteredPayers = new Vector<>();
            if (AppUtils.isNotEmpty(filterCriteria)) {
                for (PayerListModel payer : payers) {
                    // Names match case-insensitively, but the TIN is searched with the lowercased
                    // query as is. For example, query Ac matches Acme and 12 matches TIN
                    // 123456789; an empty query keeps every payer.
                    if (AppUtils.nullToEmpty(payer.getPayerName()).toLowerCase().contains(filterCriteria) || AppUtils.nullToEmpty(payer.getPayerFINorSSN()).contains(filterCriteria)) {
                        filteredPayers.add(payer);
                    }
                }
            } else {
                filteredPayers.addAll(payers);
            }
            // Runs after every successful filter, including the empty-query case.
            callback.onListVisibilityChanged(filteredPayers.size() > 0);
            notifyDataSetChanged();
        } catch (Exception e) {
            new ErrorReporter(context, e);
        }
    }

    public Vector<PayerListModel> getFilteredPayers() {
        return filteredPayers;
    }

    @Override
    public int getCount() {
        return filteredPayers.size();
    }

    @Override
    public PayerListModel getItem(int position) {
        return filteredPayers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are filtered positions, so the same id points at a different payer once the filter
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only new rows are inflated; recycled ones reuse their ViewHolder, and highlightRow
        // resets the colors so an old highlight doesn't linger.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_dashboard_list, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        PayerListModel item = getItem(position);
        bindRow(item, (ViewHolder) convertView.getTag());
        highlightRow(position, (ViewHolder) convertView.getTag(), getItem(position));
        return convertView;
    }

    private class ViewHolder {
        private AnyTextView nameView,einView;
        private ImageView iconView;
        private LinearLayout rootView;

        ViewHolder(View view) {
            iconView   = (ImageView)      view.findViewById(R.id.dashboardPayerListIcon);
            nameView   = (AnyTextView)    view.findViewById(R.id.lblPayerName);
            einView    = (AnyTextView)    view.findViewById(R.id.lblPayerEIN);
            rootView   = (LinearLayout)   view.findViewById(R.id.listSelectorRootView);
        }
    }
}
