/*
 * Holds the request code, result code and result Intent of one onActivityResult call, all fixed
 * when the event is constructed.
 */
package com.pelmerex.expresstaxfilings.utility.bus;

import android.content.Intent;

// An onActivityResult call forwarded to fragments through AppEventBus
public class ActivityResultEvent {

    private final int requestCode;
    private final int resultCode;
    private final Intent data;

    public ActivityResultEvent(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }
}
