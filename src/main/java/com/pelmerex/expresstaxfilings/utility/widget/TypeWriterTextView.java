/*
 * Reveals its text a character at a time by posting a runnable to a main-thread handler, where
 * each run shows one more leading character. animateText resets the state and starts the chain,
 * and detaching from the window cancels it. The delay is read again on every run, so
 * setCharacterDelay also changes an animation already running.
 */
package com.pelmerex.expresstaxfilings.utility.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

// TextView that types its text out one character every characterDelay ms
public class TypeWriterTextView extends AppCompatTextView {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CharSequence fullText = "";
    private int index;
    private long characterDelay = 150;

    private final Runnable characterAdder = new Runnable() {
        @Override
        public void run() {
            // index is used and then incremented, so the first run shows an empty prefix. For
            // "abc" the runs show "", "a", "ab" and "abc", then stop at index 4, giving full text
            // after four delays (600 ms at the default 150).
            setText(fullText.subSequence(0, index++));
            if (index <= fullText.length()) {
                handler.postDelayed(this, characterDelay);
            }
        }
    };

    public TypeWriterTextView(Context context) {
        super(context);
    }

    public TypeWriterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TypeWriterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCharacterDelay(long millis) {
        characterDelay = millis;
    }

    // Starts typing text from its first character
    public void animateText(CharSequence text) {
        fullText = text;
        index = 0;
        setText("");
        // Cancels a run still pending from an earlier call, so only one chain advances index over
        // the new text.
        handler.removeCallbacks(characterAdder);
        handler.postDelayed(characterAdder, characterDelay);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the chain so no further setText runs once the view has left its window.
        handler.removeCallbacks(characterAdder);
        super.onDetachedFromWindow();
    }
}
