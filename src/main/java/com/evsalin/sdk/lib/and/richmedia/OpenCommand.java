/*
 * Hands the whole parameter map, unparsed, to the controller's open call; every ad type accepts
 * it.
 */
package com.evsalin.sdk.lib.and.richmedia;

import java.util.Map;

class OpenCommand extends RichMediaCommand {
	OpenCommand(Map params, EvsalinMraidView view) {
		super(params, view);
	}

	@Override
	void execute() {
		view.getController().open(params);
	}

	@Override
	protected boolean isAdTypeSupported(AdType adType) {
		return true;
	}
}
