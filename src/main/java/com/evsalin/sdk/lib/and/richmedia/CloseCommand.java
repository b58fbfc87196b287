/*
 * Closes the view through its controller when run, and accepts every ad type.
 */
package com.evsalin.sdk.lib.and.richmedia;

import java.util.Map;

class CloseCommand extends RichMediaCommand {
	CloseCommand(Map params, EvsalinMraidView view) {
		super(params, view);
	}

	@Override
	void execute() {
		view.getController().close();
	}

	@Override
	protected boolean isAdTypeSupported(AdType adType) {
		return true;
	}

}
