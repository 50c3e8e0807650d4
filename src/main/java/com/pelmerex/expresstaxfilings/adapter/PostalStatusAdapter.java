/*
 * Fills a list with one row per postal filing status entry, each showing the recipient's bolded
 * name with an EIN or SSN tag and a readable postal status. The logMode flag picks the layout:
 * when true the row has the name and status only, and when false the log layout is used, which
 * also shows the update time or a dash. getCount, getItem and getView all read the same statuses
 * vector, and each row is built from scratch on every getView call.
 */
package com.pelmerex.expresstaxfilings.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.core.PostalFilingStatusModel;
import com.pelmerex.expresstaxfilings.utility.AnyTextView;
import com.pelmerex.expresstaxfilings.utility.AppConstants;
import com.pelmerex.expresstaxfilings.utility.AppUtils;

import java.util.Vector;

public class PostalStatusAdapter extends BaseAdapter {

    /**
     * When true getView uses adapter_postal_mailing_status, which has no date field; when false it
     * uses the _log layout, which adds the timestamp.
     */
    boolean logMode;
    Context context;
    private LayoutInflater inflater;
    Vector<PostalFilingStatusModel.PostalFilingStatusList> statuses;

    public PostalStatusAdapter(Context context, Vector<PostalFilingStatusModel.PostalFilingStatusList> statuses, boolean logMode) {
        this.logMode = logMode;
        this.context = context;
        this.statuses = statuses;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Wraps the whole text in a bold span and a foreground span of R.color.textColor; it is used
     * for the name part of each row, so the ID suffix stays unstyled.
     */
    public SpannableString boldText(String text) {

        SpannableString spanString = new SpannableString(text);
        StyleSpan bolds = new StyleSpan(android.graphics.Typeface.BOLD);
        spanString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textColor)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanString.setSpan(bolds, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    @Override
    public int getCount() {
        return statuses.size();
    }

    @Override
    public Object getItem(int i) {
        return statuses.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View inflator = null;

        if (logMode) {
            // The recycled view argument is ignored, so each call inflates a new row with a null
            // parent.
            inflator = inflater.inflate(R.layout.adapter_postal_mailing_status, null);
            TextView recipientName = (TextView) inflator.findViewById(R.id.lblPostalRecipientName);
            TextView postalStatus = (TextView) inflator.findViewById(R.id.lblPostalFilingStatus);
            // Chooses the label for the ID that follows the name, based on the entry's EIN flag.
            String recipientId = statuses.get(position).isRecipientEIN() ? "EIN: " : "SSN: ";

            // With name1 'Ann', name2 'Lee', the EIN flag true and id '12', the label reads a bold
            // 'Ann Lee' followed by ' (EIN: 12)'. Without name2 only 'Ann' is bolded, and without
            // name1 the row shows a dash.
            if (AppUtils.isNotEmpty(statuses.get(position).getRecipientName1099())) {
                recipientName.setText(AppUtils.isNotEmpty(statuses.get(position).getRecipientName21099()) ? TextUtils.concat(boldText(statuses.get(position).getRecipientName1099() + " " + statuses.get(position).getRecipientName21099()), " (" + recipientId + statuses.get(position).getRecipientEIN() + ")") : TextUtils.concat(boldText(statuses.get(position).getRecipientName1099()), " (" + recipientId + statuses.get(position).getRecipientEIN() + ")"));
            } else {
                recipientName.setText("-");
            }
            // A null status leaves the layout's default text in place.
            if (statuses.get(position).getPostalOrderStatus() != null) {
                postalStatus.setText(AppConstants.getPostalStatusText(statuses.get(position).getPostalOrderStatus()));
            }
        } else {
            inflator = inflater.inflate(R.layout.adapter_postal_mailing_status_log, null);
            AnyTextView recipientName = (AnyTextView) inflator.findViewById(R.id.lblLogRecipientName);
            AnyTextView dateTime = (AnyTextView) inflator.findViewById(R.id.lblLogDateTime);
            AnyTextView postalStatus = (AnyTextView) inflator.findViewById(R.id.lblPostalFilingStatus);
            String recipientId = statuses.get(position).isRecipientEIN() ? "EIN: " : "SSN: ";

            if (AppUtils.isNotEmpty(statuses.get(position).getRecipientName1099())) {
                recipientName.setText(AppUtils.isNotEmpty(statuses.get(position).getRecipientName21099()) ? TextUtils.concat(boldText(statuses.get(position).getRecipientName1099() + " " + statuses.get(position).getRecipientName21099()), " (" + recipientId + statuses.get(position).getRecipientEIN() + ")") : TextUtils.concat(boldText(statuses.get(position).getRecipientName1099()), " (" + recipientId + statuses.get(position).getRecipientEIN() + ")"));
            } else {
                recipientName.setText("-");
            }
            if (statuses.get(position).getPostalOrderStatus() != null) {
                postalStatus.setText(AppConstants.getPostalStatusText(statuses.get(position).getPostalOrderStatus()));
            }

            // Shows the formatted update time, or a dash when the entry has no timestamp.
            if (statuses.get(position).getUpdateTimeStamp() != null) {
                dateTime.setText(AppUtils.formatDateTime(statuses.get(position).getUpdateTimeStamp(), true));
            }else {
                dateTime.setText("-");
            }

        }


        return inflator;
    }
}
