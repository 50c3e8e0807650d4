package com.pelmerex.expresstaxfilings.utility;

import android.content.Context;
import android.graphics.Typeface;

// The app font; the app names no font asset, so this is the system default
public class FontUtils {

    public FontUtils(Context context) {
    }

    public Typeface getTypeface() {
        return Typeface.DEFAULT;
    }
}
