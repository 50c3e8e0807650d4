/*
 * Backs a searchable list of payers. Each row shows the payer's name, a TIN line prefixed with EIN
 * or SSN, and an icon chosen from the payer's return count, and one selected row is shaded. The
 * list passed in is never modified. filter and resetFilter build a fresh Vector that getCount,
 * getItem and getView read. Each rebuild tells the listener whether any rows remain and then asks
 * the list to redraw.
 */
package com.pelmerex.expresstaxfilings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.controller.controller.DashboardDetailsFragment;
import com.pelmerex.expresstaxfilings.core.ChooseServicePayerModel;
import com.pelmerex.expresstaxfilings.utility.AnyTextView;
import com.pelmerex.expresstaxfilings.utility.AppLogger;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.ErrorReporter;

import java.util.Vector;

public class ChooseServicePayerAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    /**
     * This is an index into filteredPayers, not allPayers, so after a filter the highlight falls
     * on whatever payer now sits at that index. It defaults to the first row.
     */
    private int selectedPosition = 0;
    private Vector<ChooseServicePayerModel> allPayers = null;
    /**
     * This starts as the very same Vector as allPayers. filter and resetFilter replace it with a
     * new Vector instead of editing it, so allPayers keeps every payer for later searches.
     */
    private Vector<ChooseServicePayerModel> filteredPayers = null;
    /**
     * It is told true when at least one row is shown and false when the filtered list is empty. It
     * is called only from filter and resetFilter, not from the constructor.
     */
    private DashboardDetailsFragment.ListVisibilityListener callback;

    public ChooseServicePayerAdapter(Context contextA, Vector<ChooseServicePayerModel> payerListModel,
									 DashboardDetailsFragment.ListVisibilityListener callbackA) {
        super();
        this.context = contextA;
        this.allPayers = payerListModel;
        this.filteredPayers = payerListModel;
        this.callback = callbackA;
        inflater = LayoutInflater.from(context);
    }


    /**
     * Both branches set every color explicitly because row views are recycled. A view last drawn
     * as selected must be repainted in normal colors when it is reused for another position.
     */
    private void highlightRow(final int placed, PayerRowHolder holder) {
        TextView colorToChange = holder.nameView;
        if (placed == selectedPosition) {
            holder.rootView.setBackgroundColor(ContextCompat.getColor(ChooseServicePayerAdapter.this.context, R.color.primarySkyBlueColor));
            colorToChange.setTextColor(ContextCompat.getColor(ChooseServicePayerAdapter.this.context, R.color.whiteColor));
            holder.tinView.setTextColor(ContextCompat.getColor(ChooseServicePayerAdapter.this.context, R.color.whiteColor));
        } else {
            holder.rootView.setBackgroundColor(ContextCompat.getColor(ChooseServicePayerAdapter.this.context, R.color.listBackgroundColor));
            colorToChange.setTextColor(ContextCompat.getColor(ChooseServicePayerAdapter.this.context, R.color.textColor));
            holder.tinView.setTextColor(ContextCompat.getColor(ChooseServicePayerAdapter.this.context, R.color.textColor));
        }
    }

    private void bindPayer(ChooseServicePayerModel payer, PayerRowHolder holder) {
        // The second name is appended after a space only when it is non-empty. For example, "Acme"
        // and "Inc" give "Acme Inc", while "Acme" with an empty second name gives just "Acme".
        holder.nameView.setText((AppUtils.isNotEmpty(payer.getPayerName2()))
                ? payer.getPayerName() + " " + payer.getPayerName2()
                : payer.getPayerName());
        String codePrefix = payer.isPayerEIN() ? "EIN: " : "SSN: ";
        holder.tinView.setText(codePrefix + AppUtils.nullToEmpty(payer.getTIN()));
		// The total return count, turned into a string, is what selects the row's icon.
		holder.iconView.setImageDrawable(AppUtils.getFormIcon(context, String.valueOf(payer.getTotalReturns())));
    }



	/**
	 * It copies allPayers into a new Vector so that later filtering never touches the original. It
	 * then reports visibility before the redraw.
	 */
	public void resetFilter() {
		AppLogger.debug("Clear", "cleared");
		this.filteredPayers = new Vector<>();
		this.filteredPayers.addAll(this.allPayers);
		callback.onListVisibilityChanged((this.filteredPayers.size()>0) ? true : false);
		notifyDataSetChanged();
	}

    public void setSelectedPosition(int pos) {
        // The redraw is skipped when the position is unchanged, which avoids rebinding every
        // visible row for nothing.
        if (this.selectedPosition != pos) {
            this.selectedPosition = pos;
            notifyDataSetChanged();
        }
    }

	/**
	 * A payer matches when its lower-cased name contains the lower-cased text, or its TIN contains
	 * that text as stored. For example, "ac" matches a payer named "ACME Corp". Empty text
	 * restores all payers. A null searchText throws at toLowerCase before the list is replaced.
	 */
	public void filter(String searchText) {
		try {
			String searchTextLower = searchText.toLowerCase();
			this.filteredPayers = new Vector<>();

			if (AppUtils.isNotEmpty(searchTextLower)) {
				for (ChooseServicePayerModel payer : allPayers) {
					if (AppUtils.nullToEmpty(payer.getPayerName()).toLowerCase().contains(searchTextLower) ||
							AppUtils.nullToEmpty(payer.getTIN()).contains(searchTextLower)) {
						filteredPayers.add(payer);
					}
				}
			} else {
				filteredPayers.addAll(this.allPayers);
			}

			this.callback.onListVisibilityChanged((this.filteredPayers.size()>0) ? true : false);
			notifyDataSetChanged();
		} catch (Exception e) {
			// Any failure is passed to ErrorReporter and not rethrown. In that case the listener
			// call and the redraw are skipped.
			new ErrorReporter(this.context, e);
		}
	}

    /**
     * This returns the adapter's live Vector, which the next filter or resetFilter replaces.
     */
    public Vector<ChooseServicePayerModel> getFilteredList() {
        return this.filteredPayers;
    }

    @Override
    public int getCount() {
        return filteredPayers.size();
    }

    @Override
    public ChooseServicePayerModel getItem(int position) {
        return filteredPayers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position in the filtered list, so the same payer can get a different
        // id after filtering.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // A row is inflated only when there is no view to reuse. The holder stored in the tag
            // caches the child views, so recycled rows skip the lookups.
            convertView = inflater.inflate(R.layout.adapter_summary_payer_list, null);
            convertView.setTag(new PayerRowHolder(convertView));
        }
        bindPayer(getItem(position), (PayerRowHolder) convertView.getTag());
        // Binding comes first so the text exists, and highlighting then recolors it for this
        // position.
        highlightRow(position, (PayerRowHolder) convertView.getTag());
        return convertView;
    }


    /**
     * Holds the four child views of one row, found once when the row is inflated.
     */
    private class PayerRowHolder {
        private AnyTextView nameView;
        private AnyTextView tinView;
        private LinearLayout rootView;
        private ImageView iconView;

        PayerRowHolder(View view) {
            nameView = (AnyTextView) view.findViewById(R.id.lblPayerName);
            tinView = (AnyTextView) view.findViewById(R.id.lblPayerEIN);
            rootView = (LinearLayout) view.findViewById(R.id.listSelectorRootView);
            iconView = (ImageView) view.findViewById(R.id.lblRecipientCountsIcon) ;
        }
    }

}
