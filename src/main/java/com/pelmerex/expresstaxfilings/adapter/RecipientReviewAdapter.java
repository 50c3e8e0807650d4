/*
 * Shows recipients for review, with one row per recipient. Each row gives the name, a TIN line
 * prefixed with EIN or SSN, and a form name looked up from the numeric form id. At most one row is
 * shaded. The list passed in is kept as the full set, while filter and resetFilter build new
 * Vectors that the list methods read. The starting value -1 means no row is shaded.
 */
package com.pelmerex.expresstaxfilings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.core.RecipientListForReviewModel;
import com.pelmerex.expresstaxfilings.utility.AnyTextView;
import com.pelmerex.expresstaxfilings.utility.AppConstants;
import com.pelmerex.expresstaxfilings.utility.AppLogger;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.ErrorReporter;

import java.util.Vector;

public class RecipientReviewAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    /**
     * A value of -1 means no selection. Otherwise it is an index into filteredRecipients.
     */
    private int selectedPosition = -1;

    private Vector<RecipientListForReviewModel> allRecipients = new Vector<>();
    private Vector<RecipientListForReviewModel> filteredRecipients = new Vector<>();

    public RecipientReviewAdapter(Context contextA, Vector<RecipientListForReviewModel> recipientListModelA) {
        this.context = contextA;
        this.filteredRecipients = recipientListModelA;
        this.allRecipients = recipientListModelA;
        inflater = LayoutInflater.from(context);
    }

    private void bindView(RecipientListForReviewModel recipientListModel, RecipientRowHolder holder, int position) {
        // The EIN flag is a string compared to "true" ignoring case, so any other value, such as
        // "false" or "", gives the SSN prefix. A null flag throws here.
        boolean isEIN = recipientListModel.getIsRecipientsEIN().equalsIgnoreCase("true");
        String tinCode = isEIN ? "EIN: " : "SSN: ";

        // The two names are always joined with a space, and a null part becomes empty.
        holder.nameView.setText(AppUtils.nullToEmpty(recipientListModel.getRecipientName())
                + " " + AppUtils.nullToEmpty(recipientListModel.getRecipientName2()));
        holder.ssnView.setText(AppUtils.nullToEmpty(tinCode)
                + " " + AppUtils.nullToEmpty(recipientListModel.getRecipientSSN()));
        // The form id string must parse as an int. A non-numeric id throws NumberFormatException
        // while the row is drawn.
        holder.formView.setText(AppConstants.getFormName(Integer.parseInt(recipientListModel.getFormId())));


        // Both colors are set explicitly because recycled rows may arrive already shaded.
        if (selectedPosition != -1 && selectedPosition == position) {
            holder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.halfWhite));
        } else {
            holder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.whiteColor));
        }

    }

    /**
     * It copies the full list into a new Vector and redraws, with no visibility callback in this
     * adapter.
     */
    public void resetFilter() {
        AppLogger.debug("Clear", "cleared");
        this.filteredRecipients = new Vector<>();
        this.filteredRecipients.addAll(this.allRecipients);
        notifyDataSetChanged();
    }

    /**
     * The redraw happens only when the selection actually changes.
     */
    public void setSelectedPosition(int pos) {
        if (this.selectedPosition != pos) {
            this.selectedPosition = pos;
            notifyDataSetChanged();
        }
    }

    /**
     * A recipient matches when its lower-cased name contains the lower-cased text, or its SSN
     * contains that text. Empty text restores all recipients. The name and SSN are not
     * null-checked, so a null value throws; ErrorReporter receives the exception and the redraw is
     * skipped.
     */
    public void filter(String searchText) {
        try {
            String searchTextLower = searchText.toLowerCase();
            this.filteredRecipients = new Vector<>();

            if (AppUtils.isNotEmpty(searchTextLower)) {
                for (RecipientListForReviewModel recipient : allRecipients) {
                    if (recipient.getRecipientName().toLowerCase().contains(searchTextLower) ||
                            recipient.getRecipientSSN().contains(searchTextLower)) {
                        filteredRecipients.add(recipient);
                    }
                }
            } else {
                filteredRecipients.addAll(this.allRecipients);
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            new ErrorReporter(context, e);
        }
    }


    /**
     * This returns the live filtered Vector, which the next filter or resetFilter replaces.
     */
    public Vector<RecipientListForReviewModel> getFilteredList() {
        return this.filteredRecipients;
    }

    @Override
    public int getCount() {
        return filteredRecipients.size();
    }

    @Override
    public RecipientListForReviewModel getItem(int position) {
        return filteredRecipients.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecipientRowHolder holder = null;

        if (convertView == null) {
            // A row is inflated only when there is no view to reuse, and its holder is stored in
            // the tag.
            convertView = inflater.inflate(R.layout.adapter_view_recipient_list, null);
            holder = new RecipientRowHolder(convertView);
            convertView.setTag(holder);
        }
        // The holder is read back from the tag for both new and recycled views, so this line
        // handles both cases.
        holder = (RecipientRowHolder) convertView.getTag();
        bindView(getItem(position), holder, position);

        return convertView;
    }

    /**
     * Caches the four child views of one row, so binding avoids repeated lookups.
     */
    private class RecipientRowHolder {
        AnyTextView nameView;
        AnyTextView ssnView;
        AnyTextView formView;
        LinearLayout container;

        RecipientRowHolder(View view) {
            container = (LinearLayout) view.findViewById(R.id.viewListLayout);
            nameView = (AnyTextView) view.findViewById(R.id.lblRecipientName);
            ssnView = (AnyTextView) view.findViewById(R.id.lblRecipientSSNorEIN);
            formView = (AnyTextView) view.findViewById(R.id.lblRecipientFormName);
        }
    }
}
