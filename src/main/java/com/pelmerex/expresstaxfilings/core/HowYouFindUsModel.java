/*
 * Holds an id and a display text as two strings, each with a getter and a setter, and no other
 * logic.
 */
package com.pelmerex.expresstaxfilings.core;

public class HowYouFindUsModel {
	/**
	 * The fields are package-private, so code in the same package can read or write them without
	 * the accessors.
	 */
	String HowYouFindUsId;
	String HowYouFindUsText;

	public String getHowYouFindUsId() {
		return HowYouFindUsId;
	}

	public String getHowYouFindUsText() {
		return HowYouFindUsText;
	}

	public void setHowYouFindUsId(final String howYouFindUsId) {
		HowYouFindUsId = howYouFindUsId;
	}

	public void setHowYouFindUsText(final String howYouFindUsText) {
		HowYouFindUsText = howYouFindUsText;
	}
}
