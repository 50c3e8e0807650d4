package com.pelmerex.expresstaxfilings.core;

public interface StateBoolean {
    /**
     * <p>Determine if a StateBoolean is a section header.</p>
     *
     * @return boolean true, if this StateBoolean is a section header, otherwise false
     */
    boolean isSection();
}
