package com.pelmerex.expresstaxfilings.utility;

// Result of a confirming dialog
public interface ConfirmResultCallback {

    void onResult(boolean result);
}
