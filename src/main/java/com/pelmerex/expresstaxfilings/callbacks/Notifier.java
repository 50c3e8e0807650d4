/*
 * Declares a callback that runs with no arguments or is given a changed object and its prior
 * value.
 */
package com.pelmerex.expresstaxfilings.callbacks;

public interface Notifier {
    void execute();

    void apply(Object changed, Object oldValue);
}
