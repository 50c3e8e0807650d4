/*
 * Subclasses implement the single abstract method a, which turns the given text into an int count.
 */
package com.rengwuxian.materialedittext.f;

/**
 * Allows you to specify your own method of counting chars
 * instead of calling {@link CharSequence#length()} on the input.
 */
public abstract class a_2 {
    public abstract int a(CharSequence text);
}
