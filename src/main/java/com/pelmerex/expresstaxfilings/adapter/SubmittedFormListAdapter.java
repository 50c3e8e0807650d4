/*
 * Adapts submitted recipient returns to a ListView, using the same search pattern as the payer
 * list. The constructor stores the caller's vector as both the full list and the visible list.
 * filter and clearSearch rebuild the visible list as a new vector, and the row methods read only
 * that list. After every search the empty-state listener learns whether any rows remain, and the
 * ListView is notified. Each row shows the recipient name with its identifier, the form type and
 * up to two state codes, and the row's popup menu forwards the return's ids to the dashboard
 * listener.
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
import com.pelmerex.expresstaxfilings.utility.AnyTextView;
import com.pelmerex.expresstaxfilings.utility.AppLogger;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.ErrorReporter;

import java.lang.reflect.Method;
import java.util.Vector;

public class SubmittedFormListAdapter extends BaseAdapter {
    private Context context;
    private DashboardDetailsFragment.DashboardDetailsListener listener;
    /**
     * Source list for every search; it holds the same reference that was passed to the
     * constructor.
     */
    private Vector<Dashboard1099FormListModel.SubmittedReturnList.RecipientList> allRecipients = new Vector<>();
    /**
     * Receives list-versus-empty-state changes, while listener receives the menu actions.
     */
    private DashboardDetailsFragment.ListVisibilityListener emptyStateListener;
    /**
     * Visible rows; it shares the constructor's vector until the first filter or clearSearch call
     * gives it its own copy.
     */
    private Vector<Dashboard1099FormListModel.SubmittedReturnList.RecipientList> filteredRecipients = new Vector<>();


    public SubmittedFormListAdapter(Context context, Vector<Dashboard1099FormListModel.SubmittedReturnList.RecipientList> data,
                                    DashboardDetailsFragment.ListVisibilityListener emptyStateListener, DashboardDetailsFragment.DashboardDetailsListener listener) {
        super();
        this.context = context;
        this.filteredRecipients = data;
        allRecipients = data;
        this.listener = listener;
        this.emptyStateListener = emptyStateListener;
        LayoutInflater.from(context);
    }

    /**
     * Fills a reused row and replaces its menu click handler, so the menu always acts on the
     * recipient bound last.
     */
    private void bindView(final SubmittedFormViewHolder holder, Dashboard1099FormListModel.SubmittedReturnList.RecipientList recipient) {

        String strEIN = "";
        // The flag chooses only the label; getRecipientSSN supplies the value for both EIN and
        // SSN.
        if (recipient.isRecipientsEIN()) {
            strEIN = new StringBuilder().append(" (EIN: ").append(recipient.getRecipientSSN()).append(")").toString();
        } else {
            strEIN = new StringBuilder().append(" (SSN: ").append(recipient.getRecipientSSN()).append(")").toString();
        }

        // get recipient name
        String name = "";
        if (AppUtils.isNotEmpty(recipient.getRecipientName2())) {
            name = AppUtils.nullToEmpty(recipient.getRecipientName()) + " " + AppUtils.nullToEmpty(recipient.getRecipientName2());
        } else
            name = AppUtils.nullToEmpty(recipient.getRecipientName());
        holder.recipientNameView.setText(AppUtils.capitalizeWords(name));
        // A plain append, so the identifier takes the view's own text color.
        holder.recipientNameView.append(strEIN);

        holder.formNameView.setText(AppUtils.nullToEmpty(recipient.getFormType()));

        // Joins whichever state codes are present: "CA" and "NY" give "CA, NY", and only the
        // second code gives "NY". With neither, the text is cleared, so a reused row shows no
        // leftover value.
        if (AppUtils.isNotEmpty(recipient.getStateCode1())) {
            if (AppUtils.isNotEmpty(recipient.getStateCode2()))
                holder.stateNameView.setText(recipient.getStateCode1() + ", " + recipient.getStateCode2());
            else
                holder.stateNameView.setText(recipient.getStateCode1());
        } else if (AppUtils.isNotEmpty(recipient.getStateCode2()))
            holder.stateNameView.setText(recipient.getStateCode2());
        else
            holder.stateNameView.setText("");

        holder.menuIconView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(context, holder.menuIconView);
                final MenuInflater menuInflater = popupMenu.getMenuInflater();
                menuInflater.inflate(R.menu.submitted_form_detail_menu, popupMenu.getMenu());
                // Reflection calls MenuBuilder.setOptionalIconsVisible so that the popup shows its
                // item icons. A missing method is reported and the menu opens without icons; any
                // other failure is reported and then rethrown.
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
                            // The print item forwards the return id through onStateSelected, and
                            // the view item forwards both the return id and the form id through
                            // onPostalStatusRequested.
                            case R.id.btnPrint:
                                listener.onStateSelected(recipient.getReturnId());
                                break;
                            case R.id.btnView:
                                listener.onPostalStatusRequested(recipient.getReturnId(), recipient.getFormId());
                                break;
                        }
                        // Returning false leaves the menu event unconsumed; the chosen action has
                        // already run.
                        return false;
                    }
                });
                popupMenu.show();

            }
        });


    }

    public void clearSearch() {
        AppLogger.debug("Clear", "cleared");
        // A new vector, so after a reset the visible rows are never the same object as
        // allRecipients.
        filteredRecipients = new Vector<>();
        filteredRecipients.addAll(allRecipients);
        emptyStateListener.onListVisibilityChanged(filteredRecipients.size() > 0);
        notifyDataSetChanged();
    }

    /**
     * Filters allRecipients based on the query provided and updates the filteredRecipients
     * accordingly.
     *
     * @param query currently happening as-you-type search event
     */
    public void filter(String query) {
        try {
            // A null query fails here, before filteredRecipients changes, so the catch reports it
            // and the old rows stay on screen.
            query = query.toLowerCase();
            filteredRecipients = new Vector<>();
            if (AppUtils.isNotEmpty(query)) {
            for (Dashboard1099FormListModel.SubmittedReturnList.RecipientList list : allRecipients) {
                // Every field is lowercased before the substring test, so "ca" matches the state
                // code "CA", and a partial identifier matches any identifier that contains it.
                if (AppUtils.nullToEmpty(list.getRecipientName()).toLowerCase().contains(query)
                        || AppUtils.nullToEmpty(list.getRecipientName2()).toLowerCase().contains(query)
                        || AppUtils.nullToEmpty(list.getStateCode1()).toLowerCase().contains(query)
                        || AppUtils.nullToEmpty(list.getStateCode2()).toLowerCase().contains(query)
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
    public Dashboard1099FormListModel.SubmittedReturnList.RecipientList getItem(int position) {
        return filteredRecipients.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * This override and getViewTypeCount both defer to BaseAdapter, which reports a single row
     * type, so any reused view fits any position.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final SubmittedFormViewHolder holder;
        // On a row's first use, it is inflated, its children are looked up once, and they are kept
        // in the tag for later reuse.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.adapter_dashboard_submitted_form_detail, null);
            holder = new SubmittedFormViewHolder();
            holder.recipientNameView = (AnyTextView) view.findViewById(R.id.lblRecipientName);
            holder.formNameView = (AnyTextView) view.findViewById(R.id.lblFormName);
            holder.stateNameView = (AnyTextView) view.findViewById(R.id.lblStateName);
            holder.menuIconView = (ImageView) view.findViewById(R.id.imgMenuIcon);
            view.setTag(holder);
        } else {
            holder = (SubmittedFormViewHolder) view.getTag();
        }

        bindView(holder, getItem(i));

        return view;
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    class SubmittedFormViewHolder {
        ImageView menuIconView;
        AnyTextView recipientNameView;
        AnyTextView formNameView;
        AnyTextView stateNameView;
    }
}
