/*
 * An AppCompatTextView subclass that adds no behaviour; each constructor passes its arguments
 * straight to the superclass.
 */
package com.pelmerex.expresstaxfilings.utility;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

// The app's TextView used in layouts
public class AnyTextView extends AppCompatTextView {

    public AnyTextView(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument form, so it must remain for the view to be used in
     * XML.
     */
    public AnyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
