/*
 * Adapts unpaid recipient returns to a ListView; the search, row binding and row popup menu follow
 * the same shape as the submitted-form list. The constructor stores the caller's vector as both
 * allRecipients and filteredRecipients. filter and clearSearch rebuild filteredRecipients as a new
 * vector and report through the empty-state listener whether any rows remain, and getCount,
 * getItem and getView read only the filtered list. The row menu can edit a return, delete it after
 * confirmation, or view it, and each choice goes to the dashboard listener.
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
import android.widget.PopupMenu;

import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.controller.controller.DashboardDetailsFragment;
import com.pelmerex.expresstaxfilings.core.Dashboard1099FormListModel;
import com.pelmerex.expresstaxfilings.callbacks.Lifecycle;
import com.pelmerex.expresstaxfilings.utility.AnyTextView;
import com.pelmerex.expresstaxfilings.utility.AppLogger;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.ErrorReporter;

import java.lang.reflect.Method;
import java.util.Vector;

/**
 * Adapter for the list of unsubmitted forms
 */
public class UnsubmittedFormListAdapter extends BaseAdapter {
    private Context context;
    private DashboardDetailsFragment.DashboardDetailsListener listener;
    /**
     * Full list that filter searches; it is the same reference as the constructor argument.
     */
    private Vector<Dashboard1099FormListModel.UnPaidReturnList.RecipientList> allRecipients = new Vector<>();
    /**
     * Created once in the constructor and reused by getView for each new row.
     */
    private LayoutInflater inflater;
    private DashboardDetailsFragment.ListVisibilityListener emptyStateListener;
    /**
     * Displayed rows; this is the same vector as allRecipients until the first search or reset.
     */
    private Vector<Dashboard1099FormListModel.UnPaidReturnList.RecipientList> filteredRecipients = new Vector<>();

    /**
     * Constructor for the adapter
     *
     * @param context Context of the package from which constructor is being called
     * @param data    Vector containing recipient data
     */
    public UnsubmittedFormListAdapter(Context context, Vector<Dashboard1099FormListModel.UnPaidReturnList.RecipientList> data,
                                      DashboardDetailsFragment.ListVisibilityListener emptyStateListener,
                                      DashboardDetailsFragment.DashboardDetailsListener listener) {
        this.context = context;
        this.allRecipients = data;
        this.filteredRecipients = data;
        this.emptyStateListener = emptyStateListener;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    /**
     * Dynamically fills text and other data into the UI components of the list item views.
     *
     * @param recipient Recipient object to create list item with
     * @param holder    UnsubmittedFormViewHolder that mandates which view is filled with data
     */
    private void bindView(final Dashboard1099FormListModel.UnPaidReturnList.RecipientList recipient, UnsubmittedFormViewHolder holder) {

        String strEIN = "";
        // The flag chooses the label; getRecipientSSN gives the value in both cases.
        if (recipient.isRecipientsEIN()) {
            strEIN = new StringBuilder().append(" (EIN: ").append(recipient.getRecipientSSN()).append(")").toString();
        } else {
            strEIN = new StringBuilder().append(" (SSN: ").append(recipient.getRecipientSSN()).append(")").toString();
        }

        // get recipient name
        String name = "";
        // The two name parts are joined by one space only when the second part exists, and the
        // result is then capitalized word by word.
        if (AppUtils.isNotEmpty(recipient.getRecipientName2())) {
            name = AppUtils.nullToEmpty(recipient.getRecipientName()) + " " + AppUtils.nullToEmpty(recipient.getRecipientName2());
        } else
            name = AppUtils.nullToEmpty(recipient.getRecipientName());
        holder.recipientNameView.setText(AppUtils.capitalizeWords(name));
        holder.recipientNameView.append(strEIN);

        // get formname
        holder.formNameView.setText(AppUtils.nullToEmpty(recipient.getFormName()));

        // get state names
        if (AppUtils.isNotEmpty(recipient.getStateCode())) {
            // Uses getStateCode and getStateCode1: "TX" and "CA" show "TX, CA", and a single code
            // shows alone. With neither, the view is cleared, so a reused row keeps no leftover
            // text.
            if (AppUtils.isNotEmpty(recipient.getStateCode1()))
                holder.stateNameView.setText(recipient.getStateCode() + ", " + recipient.getStateCode1());
            else
                holder.stateNameView.setText(recipient.getStateCode());
        } else if (AppUtils.isNotEmpty(recipient.getStateCode1()))
            holder.stateNameView.setText(recipient.getStateCode1());
        else
            holder.stateNameView.setText("");


        // Set again on each bind, so a reused row's menu acts on the current recipient.
        holder.menuIconView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(context, holder.menuIconView);
                final MenuInflater menuInflater = popupMenu.getMenuInflater();
                menuInflater.inflate(R.menu.summary_menu, popupMenu.getMenu());
                // Reflection on MenuBuilder.setOptionalIconsVisible turns on the popup's item
                // icons. A missing method is only reported; any other failure is reported and then
                // rethrown.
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
                            case R.id.edit:
                                // Edit passes the whole recipient object rather than an id.
                                listener.onRecipientSelected(recipient);
                                break;
                            case R.id.delete:
                                // A confirmation dialog comes first; only its Lifecycle start
                                // callback sends the return id on, through
                                // onFederalStatusRequested.
                                AppUtils.showAlertDialog(false, context, "Are you sure want to delete?", "", true, new Lifecycle() {
                                    @Override
                                    public void start() {
                                        listener.onFederalStatusRequested(recipient.getReturnId());
                                    }

                                    @Override
                                    public void stop() {
                                    }
                                });

                                break;
                            case R.id.view:
                                // The view item forwards both the return id and the form id.
                                listener.onPostalStatusRequested(recipient.getReturnId(), recipient.getFormId());
                                break;
                        }
                        return false;
                    }
                });
                popupMenu.show();

            }
        });
    }

    /**
     * Widgets for the list item's UI
     */
    private class UnsubmittedFormViewHolder {
        private ImageView menuIconView;
        private AnyTextView recipientNameView;
        private AnyTextView formNameView;
        private AnyTextView stateNameView;

        /**
         * Looks up the four child views once for each inflated row.
         */
        UnsubmittedFormViewHolder(View view) {
            recipientNameView = (AnyTextView) view.findViewById(R.id.lblRecipientName);
            formNameView = (AnyTextView) view.findViewById(R.id.lblFormName);
            stateNameView = (AnyTextView) view.findViewById(R.id.lblStateName);
            menuIconView = (ImageView) view.findViewById(R.id.imgMenuIcon);
        }
    }

    /**
     * Copies all recipients back into a new visible vector; here the ListView is notified before
     * the empty-state listener, the reverse of the order in filter.
     */
    public void clearSearch() {
        AppLogger.debug("Clear", "cleared");
        filteredRecipients = new Vector<>();
        filteredRecipients.addAll(allRecipients);
        notifyDataSetChanged();
        emptyStateListener.onListVisibilityChanged(filteredRecipients.size() > 0);
    }

    /**
     * Filters allRecipients based on the query provided and updates the filteredRecipients
     * accordingly.
     *
     * @param query currently happening as-you-type search event
     */
    public void filter(String query) {
        try {
            // A null query throws before the visible list is replaced, so the catch reports it and
            // the current rows remain.
            query = query.toLowerCase();
            filteredRecipients = new Vector<>();
            if (AppUtils.isNotEmpty(query)) {
            for (Dashboard1099FormListModel.UnPaidReturnList.RecipientList list : allRecipients) {
                // A case-insensitive substring match across both name parts, both state codes and
                // the identifier; an empty query instead restores every recipient.
                if (AppUtils.nullToEmpty(list.getRecipientName()).toLowerCase().contains(query)
                        || AppUtils.nullToEmpty(list.getRecipientName2()).toLowerCase().contains(query)
                        || AppUtils.nullToEmpty(list.getStateCode()).toLowerCase().contains(query)
                        || AppUtils.nullToEmpty(list.getStateCode1()).toLowerCase().contains(query)
                        || AppUtils.nullToEmpty(list.getRecipientSSN()).toLowerCase().contains(query)
                        ) {
                    filteredRecipients.add(list);
                }
            }
            } else {
                filteredRecipients.addAll(allRecipients);
            }
            emptyStateListener.onListVisibilityChanged(filteredRecipients.size() > 0);
            notifyDataSetChanged();
        } catch (Exception e) {
            new ErrorReporter(context, e);
        }
    }

    @Override
    public int getCount() {
        return filteredRecipients.size();
    }

    @Override
    public Dashboard1099FormListModel.UnPaidReturnList.RecipientList getItem(int position) {
        return filteredRecipients.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the filtered list, so they shift when a search changes that list.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // The row is inflated without a parent, and the holder tag lets later reuse skip the
            // view lookups.
            view = inflater.inflate(R.layout.adapter_dashboard_unsubmitted_form_detail, null);
            view.setTag(new UnsubmittedFormViewHolder(view));
        }

        bindView(getItem(i), (UnsubmittedFormViewHolder) view.getTag());

        return view;
    }
}
