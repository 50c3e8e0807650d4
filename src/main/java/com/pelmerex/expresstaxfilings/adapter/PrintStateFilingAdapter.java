/*
 * Lists the state names taken from an APIPrintForms request, with a menu icon on each row.
 * Choosing the print entry from a row's popup replaces the request's state list with that single
 * state, hides the form view, sends the print request and shows an informational dialog. When the
 * send finishes, printCallback resets the form view. It then either opens a PDF preview or puts an
 * error message into the supplied error view. The same request object is shared and changed by
 * each print.
 */
package com.pelmerex.expresstaxfilings.adapter;

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupMenu;

import androidx.core.content.ContextCompat;

import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.api.PrintFormsSendRequest;
import com.pelmerex.expresstaxfilings.controller.controller.PdfPreviewDialog;
import com.pelmerex.expresstaxfilings.core.APIPrintForms;
import com.pelmerex.expresstaxfilings.core.PayerListModel;
import com.pelmerex.expresstaxfilings.core.UserAccount;
import com.pelmerex.expresstaxfilings.api.RequestMarker;
import com.pelmerex.expresstaxfilings.callbacks.FormView;
import com.pelmerex.expresstaxfilings.utility.AnyTextView;
import com.pelmerex.expresstaxfilings.utility.AppUtils;
import com.pelmerex.expresstaxfilings.utility.ErrorReporter;

import java.lang.reflect.Method;
import java.util.Vector;

public class PrintStateFilingAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    Context context;
    Vector<String> stateNames;
    /**
     * Runs parallel to stateNames, with one false entry per state, filled in by the constructor.
     */
    Vector<Boolean> checkedStates;
    FormView formView;
    APIPrintForms request;
    /**
     * printCallback.onError writes into this view and makes it visible.
     */
    AnyTextView errorMessageView;

    public PrintStateFilingAdapter(Context context, PayerListModel payerListModel, UserAccount userAccount,
            FormView formView, APIPrintForms request, AnyTextView errorMessageView) {
        new RequestMarker() {};
        // stateNames comes from the request at construction time, so getCount reflects the
        // request's list as it was then.
        this.stateNames = request.getState1099List();
        this.context = context;
        this.formView = formView;
        this.request = request;
        this.errorMessageView = errorMessageView;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        checkedStates = new Vector<>();
        for (int i = 0; i < stateNames.size(); i++) {
            checkedStates.add(false);
        }
    }

    /**
     * The menu handler attaches this callback after sending. Both paths call formView.reset first,
     * which undoes the formView.hide done before the send.
     */
    PrintFormsSendRequest.PrintFormsCallback printCallback = new PrintFormsSendRequest.PrintFormsCallback() {
        @Override
        public void onSuccess(APIPrintForms printForm) {
            formView.reset();
            // A preview opens only when the response is non-null, has a file path and has status
            // "1". Any other case, including a null response, goes to onError with the server's
            // message when one exists.
            if (printForm != null && printForm.getFilePath() != null && "1".equals(printForm.getStatus())) {
                new PdfPreviewDialog(context, printForm.getFilePath()).show();
            } else {
                onError(printForm == null ? null : printForm.getErrorCodeORErrorMessage());
            }
        }

        @Override
        public void onError(String message) {
            formView.reset();
            // A null or empty message falls back to the generic something-went-wrong string.
            errorMessageView.setText(AppUtils.isNotEmpty(message) ? message : context.getString(R.string.somethingWentWrong));
            errorMessageView.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Applies a fixed dark color and normal style across the whole text, from 0 to length, with
     * exclusive bounds so text added later is not styled.
     */
    public SpannableString formatNormal(String text) {
        SpannableString normal = new SpannableString(text);
        StyleSpan normalStyle = new StyleSpan(Typeface.NORMAL);
        normal.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, text.length(),
                SPAN_EXCLUSIVE_EXCLUSIVE);
        normal.setSpan(normalStyle, 0, text.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
        return normal;
    }

    /**
     * Uses the same whole-text spans as formatNormal, but takes the color from a resource and
     * applies bold style.
     */
    public SpannableString formatBold(String text) {
        SpannableString bold = new SpannableString(text);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.blackColor));
        StyleSpan boldStyle = new StyleSpan(Typeface.BOLD);
        bold.setSpan(foregroundColorSpan, 0, text.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
        bold.setSpan(boldStyle, 0, text.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
        return bold;
    }

    @Override
    public int getCount() {
        return stateNames.size();
    }

    @Override
    public String getItem(int position) {
        return stateNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so nothing carries over
        // between rows.
        convertView = inflater.inflate(R.layout.print_state_filing_inflator, null);
        AnyTextView commonName = (AnyTextView) convertView.findViewById(R.id.StateName);
        final CheckBox checkbox = (CheckBox) convertView.findViewById(R.id.printRecipientChkbox);
        // The checkbox is hidden for every row, so only the menu icon offers an action.
        checkbox.setVisibility(View.GONE);
        ImageView recipientMenu = (ImageView) convertView.findViewById(R.id.printRecipientMenu);

        commonName.setText(getItem(position));
        // Each row gets its own listener holding its position, so the popup acts on that row's
        // state.
        recipientMenu.setOnClickListener(new RecipientMenuClickListener(this, recipientMenu, position));

        commonName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the state name is forwarded as a click to the hidden checkbox.
                checkbox.performClick();
            }
        });
        return convertView;
    }

    // print state recipient menu
    class RecipientMenuClickListener implements View.OnClickListener {
        /**
         * The listener keeps the adapter, the anchor icon and the row position, so the nested menu
         * handler can reach all three through it.
         */
        final PrintStateFilingAdapter adapter;
        final ImageView recipientMenu;
        final int pos;

        RecipientMenuClickListener(PrintStateFilingAdapter Adapter, ImageView recipinetMenu, int rPos) {
            adapter = Adapter;
            recipientMenu = recipinetMenu;
            pos = rPos;

        }

        @Override
        public void onClick(View view) {
            // The popup is anchored to the tapped icon, so it opens next to that row.
            PopupMenu menu = new PopupMenu(adapter.context, recipientMenu);
            // Inflating the Popup using xml file
            menu.getMenuInflater().inflate(R.menu.print_recipient_menu, menu.getMenu());
            // Force the popup menu to show its icons via reflection
            if (menu.getMenu().getClass().getSimpleName().equals("MenuBuilder")) {
                // setOptionalIconsVisible is a non-public MenuBuilder method, so it is reached by
                // reflection. A missing method is only reported, but any other failure is reported
                // and also rethrown as a RuntimeException.
                try {
                    Method mi = menu.getMenu().getClass().getDeclaredMethod("setOptionalIconsVisible", boolean.class);
                    mi.setAccessible(true);
                    mi.invoke(menu.getMenu(), true);
                } catch (NoSuchMethodException e) {
                    new ErrorReporter(adapter.context, e);
                } catch (Exception e) {
                    new ErrorReporter(adapter.context, e);
                    throw new RuntimeException(e);
                }
            }

            // registering popup with OnMenuItemClickListener
            menu.setOnMenuItemClickListener(new MenuItemClickHandler(this));

            menu.show();

        }

        /**
         * Turns a menu choice into a print request for the state at the listener's position.
         */
        class MenuItemClickHandler implements PopupMenu.OnMenuItemClickListener {
            final RecipientMenuClickListener listener;

            MenuItemClickHandler(RecipientMenuClickListener listenerA) {
                listener = listenerA;

            }

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the printRecipient item is handled and consumed by returning true. Any
                // other id returns false.
                switch (item.getItemId()) {
                    case R.id.printRecipient:

                        Vector<String> selectedNames = new Vector<>();
                        selectedNames.add(listener.adapter.stateNames.get(listener.pos));
                        if (selectedNames.size() > 0) {
                            // The shared request's state list is overwritten with just this one
                            // state before sending.
                            request.setState1099List(selectedNames);
                            // The form view is hidden while the request runs. printCallback
                            // restores it with reset on both success and error.
                            formView.hide();
                            PrintFormsSendRequest sendRequest = new PrintFormsSendRequest();
                            sendRequest.sendRecipientsForms(listener.adapter.context, request);
                            // The callback is attached right after sendRecipientsForms is called,
                            // on the same request object.
                            sendRequest.setListener(printCallback);
                            // The dialog text is built from three string resources in order: the
                            // state-filing note, the summary heading and the summary tail.
                            AppUtils.showAlertDialog(true, listener.adapter.context,
                                    String.valueOf(formatNormal(listener.adapter.context.getString(R.string.printcenter_state_filing_text2))) +
                                            String.valueOf(formatBold(listener.adapter.context.getString(R.string.printcenter_summary_text2))) +
                                            formatNormal(listener.adapter.context.getString(R.string.printcenter_summary_text3)), "", false, null);
                        } else {
                            AppUtils.showAlertDialog(true, listener.adapter.context, "Something went wrong!!", "", false, null);
                        }

                        return true;
                }
                return false;
            }
        }
    }

}
