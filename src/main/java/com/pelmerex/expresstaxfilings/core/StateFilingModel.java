/*
 * Holds three Strings and an int StateId for one record as a plain bean; accessors store and
 * return values unchanged, with no check tying StateCode to StateId.
 */
package com.pelmerex.expresstaxfilings.core;

public class StateFilingModel {
    private String Recon1099OptedText;
    private String ReconCommonText;
    private String StateCode;

    public String getRecon1099OptedText() {
        return Recon1099OptedText;
    }

    public void setRecon1099OptedText(String recon1099OptedText) {
        Recon1099OptedText = recon1099OptedText;
    }

    public String getReconCommonText() {
        return ReconCommonText;
    }

    public void setReconCommonText(String reconCommonText) {
        ReconCommonText = reconCommonText;
    }

    public String getStateCode() {
        return StateCode;
    }

    public void setStateCode(String stateCode) {
        StateCode = stateCode;
    }

    public int getStateId() {
        return StateId;
    }

    public void setStateId(int stateId) {
        StateId = stateId;
    }

    /**
     * Declared after its accessors, which Java allows; it reads 0 until setStateId runs.
     */
    private int StateId;
}
