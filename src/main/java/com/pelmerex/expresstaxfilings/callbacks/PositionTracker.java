/*
 * Declares a holder for an integer position that can be set, read back and reset.
 */
package com.pelmerex.expresstaxfilings.callbacks;

public interface PositionTracker {
    void reset();

    void setPosition(int position);

    int getPosition();
}
