package com.pelmerex.expresstaxfilings.utility;

import android.text.InputFilter;
import android.text.Spanned;

// Amount filter: at most totalDigits digits in all, and at most decimalDigits after the '.'
public class DecimalInputFilter implements InputFilter {

    private final int totalDigits;
    private final int decimalDigits;

    public DecimalInputFilter(int totalDigits, int decimalDigits) {
        this.totalDigits = totalDigits;
        this.decimalDigits = decimalDigits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        int digits = 0, decimals = 0, points = 0;
        for (int i = 0; i < result.length(); i++) {
            char c = result.charAt(i);
            if (c == '.') {
                points++;
            } else if (Character.isDigit(c)) {
                digits++;
                if (points > 0) decimals++;
            }
        }
        // Keep the edit only when the result still fits; "" rejects it
        if (points > 1 || decimals > decimalDigits || digits > totalDigits) return "";
        return null;
    }
}
