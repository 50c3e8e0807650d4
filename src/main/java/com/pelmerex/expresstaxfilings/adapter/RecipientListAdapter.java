/*
 * Backs the manage-recipients list with a filterable view of recipient records and turns row menu
 * actions into calls on the fragment's RecipientActionListener. recipients keeps the full list
 * passed in, while filteredRecipients is what getCount, getItem and getView read. filter and
 * resetFilter rebuild filteredRecipients from recipients and report through onListModeChanged
 * whether any rows remain. Each bound row gets a RecipientMenuClickListener for its own model,
 * which calls back into editRecipient and deleteRecipient.
 */
package com.pelmerex.expresstaxfilings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.controller.controller.ManageRecipientFragment;
import com.pelmerex.expresstaxfilings.core.RecipientListModel;
import com.pelmerex.expresstaxfilings.utility.AnyTextView;
import com.pelmerex.expresstaxfilings.utility.AppLogger;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.ErrorReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class RecipientListAdapter extends BaseAdapter {

    private List<RecipientListModel> recipients = new ArrayList<>();
    /**
     * Starts as the same Vector as recipients. The first filter or reset replaces it with a new
     * Vector, so later edits to one no longer show in the other.
     */
    private Vector<RecipientListModel> filteredRecipients = new Vector<>();
    Context context;
    private LayoutInflater inflater;
    private ManageRecipientFragment.RecipientActionListener listener;

    public RecipientListAdapter(Context context
            , Vector<RecipientListModel> filteredRecipients, ManageRecipientFragment.RecipientActionListener listener) {
        this.context = context;
        this.filteredRecipients = filteredRecipients;
        inflater = LayoutInflater.from(context);
        this.recipients = filteredRecipients;
        this.listener = listener;
    }

    // popup events
    void deleteRecipient(int position) {
        // Called with the recipient id from the menu, not a list position, and forwarded to
        // onRecipientDetail.
        listener.onRecipientDetail(position);
    }

    private void bindRecipient(RecipientListModel recipientListModel, RecipientViewHolder holder) {
        // bind UI information based on recipient values
        String recipientSSN = recipientListModel.getIsRecipientsEIN() ? " (EIN:" : " (SSN:";
        // Yields, for example, ' (EIN:12)', with no space after the colon.
        recipientSSN = recipientSSN + recipientListModel.getRecipientSSN() + ")";
        // Both names pass through capitalizeWords; an empty or missing second name leaves just the
        // first.
        String recipientName = AppUtils.isNotEmpty(recipientListModel.getRecipientName2()) ? AppUtils.capitalizeWords(recipientListModel.getRecipientName()) + " " + AppUtils.capitalizeWords(recipientListModel.getRecipientName2()) : AppUtils.capitalizeWords(recipientListModel.getRecipientName());
        holder.nameLabel.setText(AppUtils.boldText(recipientName));
        holder.nameLabel.append(AppUtils.colorText(recipientSSN, androidx.core.content.ContextCompat.getColor(context, R.color.textColor)));
        // Foreign addresses show the country name looked up from the country id; other addresses
        // show the state name from the state id.
        holder.addressLabel.setText(AppUtils.formatAddress(recipientListModel.isForeignAddress() ? recipientListModel.getRecipientAddress1() : recipientListModel.getRecipientAddress1(), recipientListModel.getRecipientAddress2(), recipientListModel.getRecipientCity()
                , recipientListModel.isForeignAddress() ? AppUtils.getCountryName(recipientListModel.getRecipientCountryId()) : AppUtils.getStateName(recipientListModel.getRecipientStateId()), recipientListModel.getRecipientZipCode()));
        // A new listener is set on each bind, so a recycled row's menu acts on the recipient it
        // now shows.
        holder.menuIcon.setOnClickListener(new RecipientMenuClickListener(this, holder, recipientListModel));
    }

    final void editRecipient(int position) {
        // Receives the recipient id from the menu and passes it on as is.
        listener.onRecipientSelected(position);
    }

    public void resetFilter() {
        AppLogger.debug("Clear filtered recipients ", "cleared recipient list ");
        filteredRecipients = new Vector<RecipientListModel>();
        // Copies every recipient into a fresh vector before telling the listener whether the list
        // is empty.
        filteredRecipients.addAll(recipients);
        // update view on empty state change
        listener.onListModeChanged(filteredRecipients.size() > 0);
        notifyDataSetChanged();
    }

    public void filter(String charText) {
        try {
            // A null query throws here, before filteredRecipients is replaced, and the catch below
            // reports it.
            charText = charText.toLowerCase();
            filteredRecipients = new Vector<RecipientListModel>();
            if (AppUtils.isNotEmpty(charText)) {
                for (RecipientListModel recipientListModel : recipients) {
                    // The name is matched case-insensitively and the SSN as raw text; for example,
                    // query 'ANN' matches 'Joann'. An empty query keeps everyone.
                    if (recipientListModel.getRecipientName().toLowerCase().contains(charText) || recipientListModel.getRecipientSSN().contains(charText)) {
                        filteredRecipients.add(recipientListModel);
                    }
                }
            } else {
                filteredRecipients.addAll(recipients);
            }
            // update view on empty state change
            listener.onListModeChanged(filteredRecipients.size() > 0);
            notifyDataSetChanged();
        } catch (Exception ex) {
            new ErrorReporter(context, ex);
        }
    }

    @Override
    public int getCount() {
        return filteredRecipients.size();
    }

    @Override
    public RecipientListModel getItem(int position) {
        return filteredRecipients.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: the holder is created once per inflated view and stored in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_manage_recipient_list, null);
            convertView.setTag(new RecipientViewHolder(convertView));
        }
        bindRecipient(getItem(position), (RecipientViewHolder) convertView.getTag());
        return convertView;
    }

    // ViewHolder
    class RecipientViewHolder {
        private AnyTextView nameLabel;
        ImageView menuIcon;
        private AnyTextView addressLabel;

        /**
         * Looks up the three row views once, so later binds skip findViewById.
         */
        RecipientViewHolder(View view) {
            nameLabel = (AnyTextView) view.findViewById(R.id.lblRecipientName);
            menuIcon = (ImageView) view.findViewById(R.id.imgMenuIcon);
            addressLabel = (AnyTextView) view.findViewById(R.id.lblRecipientAddress);
        }

    }

}
