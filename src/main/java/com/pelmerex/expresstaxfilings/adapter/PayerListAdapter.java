/*
 * Adapts a vector of payer models to a ListView, with a text search and a popup menu on each row
 * for editing or deleting a payer. The constructor stores the caller's vector as both the full
 * list and the visible list. filter and clearSearch later replace the visible list with a new
 * vector built from the full one, and getCount, getItem and getView read only the visible list.
 * After each search the listener learns whether any rows remain, and then the ListView is
 * notified. getView reuses rows through a PayerViewHolder, and bindView fills the holder and
 * attaches the menu click handler.
 */
package com.pelmerex.expresstaxfilings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.controller.controller.PayerListFragment;
import com.pelmerex.expresstaxfilings.core.PayerListModel;
import com.pelmerex.expresstaxfilings.callbacks.Lifecycle;
import com.pelmerex.expresstaxfilings.utility.AnyTextView;
import com.pelmerex.expresstaxfilings.utility.AppLogger;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.DeviceUtils;
import com.pelmerex.expresstaxfilings.utility.ErrorReporter;

import java.lang.reflect.Method;
import java.util.Vector;

/**
 * PayerList adapter class
 */
public class PayerListAdapter extends BaseAdapter {

    Context context;
    /**
     * Full, unfiltered set that every search starts from; it is the same reference that was passed
     * to the constructor.
     */
    private Vector<PayerListModel> allPayers = new Vector<>();
    /**
     * Rows actually shown; it starts as the same vector as allPayers and becomes a separate copy
     * after the first filter or clearSearch call.
     */
    private Vector<PayerListModel> filteredPayers = new Vector<>();
    private LayoutInflater inflater;
    private PayerListFragment.PayerListListener listener;


    public PayerListAdapter(Context context, Vector<PayerListModel> payers, PayerListFragment.PayerListListener listener) {
        super();
        this.context = context;
        this.filteredPayers = payers;
        inflater = LayoutInflater.from(context);
        allPayers = payers;
        this.listener = listener;
    }

    /**
     * Fills one reused row from a payer. The initials icon shows only on tablets, and the name is
     * one or two name parts, capitalized, followed by a colored EIN/SSN suffix. The address uses
     * the country name for a foreign address and the state name otherwise.
     */
    private void bindView(final PayerListModel result, PayerViewHolder holder) {
        holder.payerIconView.setVisibility(DeviceUtils.isTablet(context) ? View.VISIBLE : View.GONE);
        holder.payerIconView.setImageDrawable(AppUtils.getInitialsDrawable(context, result.getPayerName()));
        String finText = "";
        // The flag chooses only the label; the same identifier value is printed in both branches.
        if (result.getIsPayersEIN()) {
            finText = new StringBuilder().append(" (EIN:").append(result.getPayerFINorSSN()).append(")").toString();
        } else {
            finText = new StringBuilder().append(" (SSN:").append(result.getPayerFINorSSN()).append(")").toString();

        }

        String name = "";
        // The second name part is joined with one space only when it is present, so a payer
        // without it shows no trailing space.
        if (AppUtils.isNotEmpty(result.getPayerName2())) {
            name = AppUtils.nullToEmpty(result.getPayerName()) + " " + AppUtils.nullToEmpty(result.getPayerName2());
        } else
            name = AppUtils.nullToEmpty(result.getPayerName());
        holder.nameView.setText(AppUtils.capitalizeWords(name));
        // append keeps the capitalized name and adds the identifier after it in the text color.
        holder.nameView.append(AppUtils.colorText(finText, androidx.core.content.ContextCompat.getColor(context, R.color.textColor)));
        if (result.isForeignAddress()) {
            holder.addressView.setText(AppUtils.formatAddress(result.getPayerAddress1(),
                    result.getPayerAddress2(), result.getPayerCity(), AppUtils.getCountryName(result.getPayerCountryId()), result.getPayerZipCode()));
        } else {
            holder.addressView.setText(AppUtils.formatAddress(result.getPayerAddress1(),
                    result.getPayerAddress2(), result.getPayerCity(), AppUtils.getStateName(result.getPayerStateId()),
                    result.getPayerZipCode()));
        }

        // A count that is zero or negative shows as zero, so a count of -1 displays "0
        // Recipient(s)".
        int recipientCount = 0;
        if (result.getRecipientCount() > 0) {
            recipientCount = result.getRecipientCount();
        }
        holder.recipientCountView.setText(String.valueOf(recipientCount) + " Recipient(s)");
        // The click listener is set again on every bind, replacing the old one, so a reused row's
        // menu acts on the payer bound last.
        holder.menuIconView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(context, holder.menuIconView);
                final MenuInflater menuInflater = popupMenu.getMenuInflater();
                menuInflater.inflate(R.menu.popupmenu, popupMenu.getMenu());
                // When the menu is a MenuBuilder, its setOptionalIconsVisible method is called by
                // reflection so that the menu items show their icons. A missing method is only
                // reported, and the menu still opens without icons. Any other reflection failure
                // is reported and then rethrown.
                if (popupMenu.getMenu().getClass().getSimpleName().equals("MenuBuilder")) {
                    try {
                        Method m = popupMenu.getMenu().getClass().getDeclaredMethod("setOptionalIconsVisible", boolean.class);
                        m.setAccessible(true);
                        m.invoke(popupMenu.getMenu(), true);
                    } catch (NoSuchMethodException e) {
                        new ErrorReporter(context, e);
                    } catch (Exception e) {
                        new ErrorReporter(context, e);
                        throw new RuntimeException(e);
                    }
                }
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.Edit:
                                requestEdit(result.getPayerId());
                                break;

                            case R.id.Delete:
                                // A payer that still has returns cannot be deleted; the user sees
                                // an informational alert and no delete request is sent.
                                if (result.getReturnsCount() > 0) {
                                    AppUtils.showAlertDialog(true,
                                            context,
                                            "Delete is not allowed because this Payer/Employer has forms",
                                            "", false, null);
                                } else {
                                    // Deletion goes through a confirmation dialog; the Lifecycle
                                    // start callback passed to that dialog is what forwards the
                                    // payer id to the listener.
                                    AppUtils.showAlertDialog(false, context, " Are you sure you want to delete?", " ", true, new Lifecycle() {
                                        @Override
                                        public void start() {
                                            requestDelete(result.getPayerId());
                                        }

                                        @Override
                                        public void stop() {
                                        }
                                    });
                                }
                                break;
                        }
                        // Returning false leaves the click unconsumed under the PopupMenu
                        // contract; the chosen action has already been sent above.
                        return false;
                    }
                });
                popupMenu.show();

            }
        });
    }

    final void requestDelete(String PayerId) {
        listener.onDeleteRequested(PayerId);
    }

    final void requestEdit(String PayerId) {
        listener.onPayerClicked(PayerId);
    }

    /**
     * Makes every payer visible again by copying allPayers into a new vector, so later changes to
     * the visible list do not touch the full list.
     */
    public void clearSearch() {
        AppLogger.debug("Clear", "cleared");
        filteredPayers = new Vector<>();
        filteredPayers.addAll(allPayers);
        listener.showPayerList(filteredPayers.size() > 0);
        notifyDataSetChanged();
    }


    /**
     * Filters allPayers based on the query provided and updates the filteredPayers
     * accordingly.
     *
     * @param query currently happening as-you-type search event
     */
    public void filter(String query) {
        try {
            // A null query throws here, before filteredPayers is replaced, so the catch reports it
            // and the current rows stay on screen.
            query = query.toLowerCase();
            filteredPayers = new Vector<>();
            if (AppUtils.isNotEmpty(query)) {
                for (PayerListModel model : allPayers) {
                    // The name match ignores case, but the FIN/SSN is compared as stored. For
                    // example, "ab" matches a payer named "ABC Corp", and "345" matches an
                    // identifier "12-345".
                    if (AppUtils.nullToEmpty(model.getPayerName()).toLowerCase()
                            .contains(query) || AppUtils.nullToEmpty(model.getPayerFINorSSN()).contains(query)) {
                        filteredPayers.add(model);
                    }
                }
            } else {
                filteredPayers.addAll(allPayers);
            }
            // Tells the fragment whether to show the list or its empty state, before the ListView
            // redraws.
            listener.showPayerList(filteredPayers.size() > 0);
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
        // Row ids are only positions in the filtered list, so they change whenever a search
        // changes which rows are shown.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // The row is inflated with no parent, and its holder is kept as the tag so that later
            // reuse skips the findViewById lookups.
            view = inflater.inflate(R.layout.adapter_manage_payer_list, null);
            view.setTag(new PayerViewHolder(view));
        }
        // After binding, the spacer view is shown only on the last row; for example, with 5 rows
        // it appears only at position 4.
        bindView(getItem(i), ((PayerViewHolder) view.getTag()));
        ((PayerViewHolder) view.getTag()).emptyView.setVisibility(filteredPayers != null && filteredPayers.size() > 0 && i == filteredPayers.size() - 1 ? View.VISIBLE : View.GONE);

        return view;
    }

    /**
     * Caches a row's child views, which are looked up once when the row is first inflated.
     */
    class PayerViewHolder {
        ImageView menuIconView;
        private LinearLayout emptyView;
        private AnyTextView nameView;
        private ImageView payerIconView;
        private AnyTextView addressView;
        private AnyTextView recipientCountView;

        PayerViewHolder(View view) {

            nameView = (AnyTextView) view.findViewById(R.id.lblPayerName);
            menuIconView = (ImageView) view.findViewById(R.id.imgMenuIcon);
            payerIconView = (ImageView) view.findViewById(R.id.payerNameIcon);
            addressView = (AnyTextView) view.findViewById(R.id.lblPayerAddress);
            recipientCountView = (AnyTextView) view.findViewById(R.id.lblSubmittedFormNoManagePayer);
            emptyView = (LinearLayout) view.findViewById(R.id.lastChildEmptyView);
        }
    }
}
