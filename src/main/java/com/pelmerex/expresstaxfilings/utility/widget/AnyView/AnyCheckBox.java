/*
 * Adds no behaviour to AppCompatCheckBox. Each of the three constructors only passes its arguments
 * on; the two-argument one is the one layout inflation calls with the XML attributes.
 */
package com.pelmerex.expresstaxfilings.utility.widget.AnyView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

// The app's CheckBox used in layouts
public class AnyCheckBox extends AppCompatCheckBox {

    public AnyCheckBox(Context context) {
        super(context);
    }

    public AnyCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnyCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
