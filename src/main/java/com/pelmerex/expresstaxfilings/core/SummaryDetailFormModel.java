/*
 * Plain holder for four display strings: form name, last-updated text, recipient name and state
 * name, all null until set.
 */
package com.pelmerex.expresstaxfilings.core;

public class SummaryDetailFormModel {
    private String FormName,LastUpdated,RecipientName,StateName;

    public String getFormName() {
        return FormName;
    }

    /**
     * LastUpdated is kept as a string exactly as set; nothing here parses it or orders entries by
     * it.
     */
    public String getLastUpdated() {
        return LastUpdated;
    }

    public String getRecipientName() {
        return RecipientName;
    }

    public String getStateName() {
        return StateName;
    }

    public void setFormName(String formName) {
        FormName = formName;
    }

    public void setLastUpdated(String lastUpdated) {
        LastUpdated = lastUpdated;
    }

    public void setRecipientName(String recipientName) {
        RecipientName = recipientName;
    }

    public void setStateName(String stateName) {
        StateName = stateName;
    }
}
