/*
 * Lifecycle callback given to the delete confirmation dialog: start() passes the clicked
 * recipient's id through the adapter's deleteRecipient to the action listener, and stop() does
 * nothing.
 */
package com.pelmerex.expresstaxfilings.adapter;

import com.pelmerex.expresstaxfilings.callbacks.Lifecycle;

class DeleteConfirmListener implements Lifecycle {
    final RecipientMenuItemListener menuItemListener;

    DeleteConfirmListener(RecipientMenuItemListener menuItemListener) {
        this.menuItemListener = menuItemListener;
    }

    @Override
    public void start() {
        menuItemListener.clickListener.adapter.deleteRecipient(menuItemListener.clickListener.model.getRecipientId());
    }

    @Override
    public void stop() {

    }
}
