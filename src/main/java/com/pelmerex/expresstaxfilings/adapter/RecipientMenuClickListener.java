/*
 * Opens a recipient row's overflow popup anchored on its menu icon and tries to make the item
 * icons visible. Item clicks go to a RecipientMenuItemListener, which reads this listener's
 * adapter and model.
 */
package com.pelmerex.expresstaxfilings.adapter;

import android.view.View;
import android.widget.PopupMenu;

import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.core.RecipientListModel;
import com.pelmerex.expresstaxfilings.utility.ErrorReporter;

import java.lang.reflect.Method;

class RecipientMenuClickListener implements View.OnClickListener {
    final RecipientListAdapter adapter;
    final RecipientListAdapter.RecipientViewHolder holder;
    final RecipientListModel model;

    RecipientMenuClickListener(RecipientListAdapter adapter, RecipientListAdapter.RecipientViewHolder holder, RecipientListModel model) {
        this.adapter = adapter;
        this.holder = holder;
        this.model = model;
    }

    @Override
    public void onClick(final View v) {
        PopupMenu popup = new PopupMenu(adapter.context, holder.menuIcon);
        popup.getMenuInflater().inflate(R.menu.popupmenu, popup.getMenu());
        // force the popup menu to show its item icons
        if (popup.getMenu().getClass().getSimpleName().equals("MenuBuilder")) {
            try {
                Method m = popup.getMenu().getClass().getDeclaredMethod("setOptionalIconsVisible", boolean.class);
                m.setAccessible(true);
                m.invoke(popup.getMenu(), true);

            } catch (NoSuchMethodException e) {
                // A missing method is only reported, and the popup opens without icons. Other
                // reflection failures are reported and then rethrown, so show() is never reached.
                new ErrorReporter(adapter.context, e);
            } catch (Exception e) {
                new ErrorReporter(adapter.context, e);
                throw new RuntimeException(e);
            }
        }
        // A fresh item listener is created per click, sharing this listener's adapter and model.
        popup.setOnMenuItemClickListener(new RecipientMenuItemListener(this));
        popup.show();
    }
}
