/*
 * Handles the recipient popup's choices. Edit sends the recipient id to the adapter's
 * editRecipient. Delete is refused with an alert when the recipient has forms; otherwise a confirm
 * dialog runs DeleteConfirmListener to perform the delete.
 */
package com.pelmerex.expresstaxfilings.adapter;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.pelmerex.expresstaxfilings.R;
import com.pelmerex.expresstaxfilings.utility.AppUtils;

class RecipientMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final RecipientMenuClickListener clickListener;

    RecipientMenuItemListener(RecipientMenuClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.Edit: {
                clickListener.adapter.editRecipient(clickListener.model.getRecipientId());
                break;
            }
            case R.id.Delete: {
                // Any positive returns count blocks deletion outright; a count of zero goes to
                // confirmation.
                if (clickListener.model.getReturnsCount() > 0) {
                    AppUtils.showAlertDialog(true, clickListener.adapter.context, "Delete is not allowed because this recipient has forms", "", false, null);
                } else {
                    AppUtils.showAlertDialog(false, clickListener.adapter.context, " Are you sure you want to delete?", " ", true, new DeleteConfirmListener(this));
                }
                break;
            }
        }
        // false is returned for every item, handled or not.
        return false;
    }
}
