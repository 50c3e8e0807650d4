/*
 * Declares a two-call contract, start and stop, with no arguments or results.
 */
package com.pelmerex.expresstaxfilings.callbacks;

public interface Lifecycle {
    void start();

    void stop();
}
