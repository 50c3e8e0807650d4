/*
 * Subclasses set the protected string a, which a() returns, and implement the abstract
 * two-argument check on the text; a() yields null until a is assigned.
 */
package com.rengwuxian.materialedittext.f;

/**
 * Validates EditText content.
 * <p>
 * Subclasses implement {@link #a(CharSequence, boolean)} to define their validation rules using the contents of
 * the edit text.
 */
public abstract class b_2 {
	protected String a;

	public String a() {
		return a;
	}

	public abstract boolean a(CharSequence text, boolean isEmpty);
}
