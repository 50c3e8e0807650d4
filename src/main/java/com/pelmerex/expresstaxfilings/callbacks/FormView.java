/*
 * Declares what a host of form screens offers: showing a fragment with optional history, tracking
 * a form type and a result screen, setting status and enabled state, hiding, resetting and
 * reporting visibility.
 */
package com.pelmerex.expresstaxfilings.callbacks;

import androidx.fragment.app.Fragment;

import com.pelmerex.expresstaxfilings.utility.AppConstants;

public interface FormView {
    void show(Fragment screen, boolean addToHistory);

    void setProgressCallback(AppConstants.FormType startScreen);

    void setResultCallback(AppConstants.ScreenId resultScreen);

    void setStatus(String reason, int screenId);

    void setEnabled(boolean enable);

    AppConstants.FormType getProgressCallback();

    void hide();

    void reset();

    boolean isVisible();
}
