package com.pelmerex.expresstaxfilings.utility;

public class AppConstants {

    // Screens the host activity shows; it switches the toolbar and tab on them
    public enum ScreenId {
        ADD_PAYER, ADD_RECIPIENTS, CHOOSE_SERVICE, CREDIT_CARD_DETAIL, DASHBOARD, EDIT_PAYER,
        EDIT_RECIPIENTS, FEDERAL_DETAIL, MANAGE_ADD_PAYER, MANAGE_ADD_RECIPIENT, MANAGE_EDIT_PAYER,
        MANAGE_EDIT_RECIPIENT, MANAGE_PAYER, MANAGE_RECIPINET, PRINT_CENTER_INDEX,
        PRINT_CENTER_RECIPIENT, PRINT_CENTER_STATE_FILING, PRINT_CENTER_SUMMARY,
        REVIEW_TRANSMIT_DETAIL, START_NEW_FORM_PAGE, STATE_DETAIL, STATE_FILING, SUMMARY_DETAILS,
        TRANSMISSION_COMPLETED
    }

    // Form types, in the order of their numeric form ids (1 = 1099-MISC ... 6 = 1099-S)
    public enum FormType {
        _1099_MISC, _1099_INT, _1099_DIV, _1099_R, _1099_B, _1099_S, _1099_CORRECTION
    }

    // Numeric form ids the backend uses, index = FormType ordinal
    private static final int[] FORM_IDS = {1, 2, 3, 4, 5, 6, 7};
    private static final String[] FORM_NAMES = {"1099-MISC", "1099-INT", "1099-DIV", "1099-R", "1099-B", "1099-S", "1099-Correction"};
    private static final String[] CARD_TYPES = {"Visa", "MasterCard", "Discover", "AMEX", "JCB", "Switch", "Diners Club", "Solo"};

    // Original (not corrected) return
    private static final String RETURN_TYPE_CODE = "1";

    // Form id to form type; null for an unknown id
    public static FormType getFormType(int formId) {
        for (FormType type : FormType.values()) {
            if (getFormId(type) == formId) return type;
        }
        return null;
    }

    // Form type to its numeric form id
    public static int getFormId(FormType type) {
        return FORM_IDS[type.ordinal()];
    }

    // Comma-separated ids of the forms the app files (the formId / FormIds request value)
    public static String getFormIds() {
        StringBuilder ids = new StringBuilder();
        for (FormType type : FormType.values()) {
            if (type == FormType._1099_CORRECTION) continue;
            if (ids.length() > 0) ids.append(',');
            ids.append(getFormId(type));
        }
        return ids.toString();
    }

    // Return type code sent with a federal form, as text
    public static String getReturnTypeCode() {
        return RETURN_TYPE_CODE;
    }

    // Display name of a form id, e.g. "1099-MISC"
    public static String getFormName(int formId) {
        FormType type = getFormType(formId);
        return type == null ? "" : FORM_NAMES[type.ordinal()];
    }

    // Card type name for an index into CreditCardFragment.getCardPatterns()
    public static String getCardTypeName(int index) {
        return index >= 0 && index < CARD_TYPES.length ? CARD_TYPES[index] : "UnKnown";
    }

    // Text for a federal e-file filing status
    public static String getFederalStatusMessage(int filingStatusId, boolean isReturnInInitStatus) {
        if (isReturnInInitStatus) return "Pending";
        switch (filingStatusId) {
            case 1: return "Transmitted to IRS";
            case 2: return "Accepted by IRS";
            case 3: return "Rejected by IRS";
            default: return "In Process";
        }
    }

    // Text for a postal mailing order status
    public static String getPostalStatusText(String postalOrderStatus) {
        switch (postalOrderStatus) {
            case "0": return "Pending";
            case "1": return "Printed";
            case "2": return "Mailed";
            default: return postalOrderStatus;
        }
    }
}
