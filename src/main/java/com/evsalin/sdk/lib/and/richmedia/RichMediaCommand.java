/*
 * Base for commands built from a raw parameter map and a view: subclasses run execute against the
 * view's controller and override isAdTypeSupported, which rejects every type by default. The
 * getters cast map values to String.
 */
package com.evsalin.sdk.lib.and.richmedia;

import java.util.Map;

@SuppressWarnings("unchecked")
abstract class RichMediaCommand {
	protected Map params;
	protected EvsalinMraidView view;

	protected static final String URI_KEY = "uri";

	RichMediaCommand(Map params, EvsalinMraidView view) {
		this.params = params;
		this.view = view;
	}

	abstract void execute();

	protected boolean isAdTypeSupported(AdType adType) {
		return false;
	}

	/**
	 * Only the exact text "true" gives true; "TRUE", "1" or an absent key give false.
	 */
	protected boolean getBoolean(String key) {
		return "true".equals(params.get(key));
	}

	protected String getString(String key) {
		return (String) params.get(key);
	}

	/**
	 * An absent or non-numeric value gives -1, so a caller can test for values of zero or less.
	 */
	protected int getInt(String key) {
		String valueString = (String) params.get(key);
		int valueInt = -1;

		if (valueString != null) {
			try {
				valueInt = Integer.parseInt(valueString, 10);
			} catch (NumberFormatException e) {
				// Just ignore
			}
		}

		return valueInt;
	}

	/**
	 * Gives 0 when the key is absent or the text does not parse.
	 */
	protected float getFloat(String key) {
		String valueString = (String) params.get(key);
		float valueFloat = 0f;

		if (valueString != null) {
			try {
				valueFloat = Float.parseFloat(valueString);
			} catch (NumberFormatException e) {
				// Just ignore
			}
		}

		return valueFloat;
	}

}
