/*
 * Fixed section-header row carrying a payer's name, EIN string and EIN flag, set once in the
 * constructor.
 */
package com.pelmerex.expresstaxfilings.core;

public class StateHeaderItem implements StateBoolean {
    public final String payerName;
    public final String payerEIN;
    public final boolean isPayerEIN;

    public StateHeaderItem(String payerName, String payerEIN, boolean isPayerEIN) {
        this.payerName = payerName;
        this.payerEIN = payerEIN;
        this.isPayerEIN = isPayerEIN;
    }

    /**
     * Always true, which marks this row as a section.
     */
    @Override
    public boolean isSection() {
        return true;
    }
}
