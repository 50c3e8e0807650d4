/*
 * An image button that also keeps a title string. setTitle stores the title and copies it into the
 * content description, and getTitle returns it, which is null until it is set.
 */
package com.pelmerex.expresstaxfilings.utility.widget.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

// Action button of a FloatingActionsMenu; its title is its label
public class FloatingActionButton extends AppCompatImageButton {

    private String title;

    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTitle(String title) {
        this.title = title;
        // The title becomes the accessibility label, since an image button shows no text of its
        // own.
        setContentDescription(title);
    }

    public String getTitle() {
        return title;
    }
}
