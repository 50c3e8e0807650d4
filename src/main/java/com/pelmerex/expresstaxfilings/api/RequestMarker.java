/*
 * Declares an empty interface, a marker type that adds no behaviour.
 */
package com.pelmerex.expresstaxfilings.api;

public interface RequestMarker {
}
