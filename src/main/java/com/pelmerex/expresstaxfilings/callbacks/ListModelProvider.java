/*
 * Declares a source that hands out the recipient list model and the payer list model.
 */
package com.pelmerex.expresstaxfilings.callbacks;

import com.pelmerex.expresstaxfilings.core.PayerListModel;
import com.pelmerex.expresstaxfilings.core.RecipientListModel;

public interface ListModelProvider {
    RecipientListModel getRecipients();

    PayerListModel getPayers();
}
