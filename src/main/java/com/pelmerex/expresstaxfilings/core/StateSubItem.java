/*
 * Fixed non-section row holding a state code and three reconciliation texts, all set once in the
 * constructor.
 */
package com.pelmerex.expresstaxfilings.core;

public class StateSubItem implements StateBoolean {
    public final String StateCode;
    public final String ReconCommonText;
    public final String ReconCommonText1099;
    public final String Recon1099OptedText;

    /**
     * All four parameters are Strings, so passing ReconCommonText and ReconCommonText1099 in
     * swapped order still compiles and silently stores them swapped.
     */
    public StateSubItem(String StateCode, String ReconCommonText, String ReconCommonText1099,
           String Recon1099OptedText) {
        this.StateCode = StateCode;
        this.ReconCommonText1099 = ReconCommonText1099;
        this.ReconCommonText = ReconCommonText;
        this.Recon1099OptedText = Recon1099OptedText;
    }

    @Override
    public boolean isSection() {
        return false;
    }
}
