/*
 * Moves its inflated children into a hidden inner column, then appends a toggle button under it,
 * so the layout's buttons appear above the toggle. Clicking the toggle switches between expand and
 * collapse. Both change only the column's visibility and the expanded flag, then notify the single
 * listener. Because both use buttonContainer, they may only be called after onFinishInflate has
 * created it.
 */
package com.pelmerex.expresstaxfilings.utility.widget.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

// Vertical menu of action buttons with a toggle button below them; the buttons show only
// while the menu is expanded
public class FloatingActionsMenu extends LinearLayout {

    /**
     * Called from expand and collapse after the visibility change, and only when the state
     * actually changes.
     */
    public interface OnMenuUpdateListener {
        void onMenuExpanded();

        void onMenuCollapsed();
    }

    private LinearLayout buttonContainer;
    private FloatingActionButton toggleButton;
    private boolean expanded;
    private OnMenuUpdateListener listener;

    public FloatingActionsMenu(Context context) {
        this(context, null);
    }

    public FloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END | Gravity.BOTTOM);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The buttons from the layout move into one container that is shown while expanded
        buttonContainer = new LinearLayout(getContext());
        buttonContainer.setOrientation(VERTICAL);
        buttonContainer.setGravity(Gravity.END);
        // Always takes index 0, so the children keep their layout order in the container; each is
        // removed first because a view can have only one parent.
        while (getChildCount() > 0) {
            View child = getChildAt(0);
            removeViewAt(0);
            buttonContainer.addView(child);
        }
        // Starts hidden, matching expanded's default of false.
        buttonContainer.setVisibility(GONE);
        addView(buttonContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        toggleButton = new FloatingActionButton(getContext());
        toggleButton.setImageResource(android.R.drawable.ic_input_add);
        toggleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expanded) collapse();
                else expand();
            }
        });
        // Added after the container, so the vertical layout puts the toggle at the bottom.
        addView(toggleButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void expand() {
        // Returning early when already expanded keeps the listener from being told twice about the
        // same state.
        if (expanded) return;
        expanded = true;
        buttonContainer.setVisibility(VISIBLE);
        if (listener != null) listener.onMenuExpanded();
    }

    public void collapse() {
        if (!expanded) return;
        expanded = false;
        buttonContainer.setVisibility(GONE);
        if (listener != null) listener.onMenuCollapsed();
    }

    /**
     * Holds one listener; a later call replaces it, and null stops the notifications.
     */
    public void setOnFloatingActionsMenuUpdateListener(OnMenuUpdateListener listener) {
        this.listener = listener;
    }
}
