package com.pelmerex.expresstaxfilings.callbacks;

import b.i.a.d_2;

import com.pelmerex.expresstaxfilings.utility.AppConstants;

public interface FormView {
    void show(d_2 screen, boolean addToHistory);

    void setProgressCallback(AppConstants.FormType startScreen);

    void setResultCallback(AppConstants.ScreenId resultScreen);

    void setStatus(String reason, int screenId);

    void setEnabled(boolean enable);

    AppConstants.FormType getProgressCallback();

    void hide();

    void reset();

    boolean isVisible();
}
