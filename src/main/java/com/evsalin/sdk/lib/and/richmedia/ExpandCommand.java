/*
 * Reads expand options from the string parameter map and asks the view's controller to expand to
 * the given or default size; inline ads may expand, interstitials may not.
 */
package com.evsalin.sdk.lib.and.richmedia;

import java.util.Map;

@SuppressWarnings("unchecked")
class ExpandCommand extends RichMediaCommand
{    
	ExpandCommand(Map params, EvsalinMraidView view) {
		super(params, view);
	}
	
    void execute() {
    	
    	
        // These three parameters are optional, and have null/false defaults.
        String url = getString("url");
        boolean shouldUseCustomClose = getBoolean("shouldUseCustomClose");
        boolean lockOrientation = getBoolean("lockOrientation");
        
        // Missing or non-positive sizes fall back to the controller's defaults.
        int w = getInt("w");
        int h = getInt("h");
        if (w <= 0) {
        	w = view.getController().defaultWidth;
        }
        if (h <= 0) {
        	h = view.getController().defaultHeight;
        }

		view.getController().expand(url, w, h, shouldUseCustomClose, lockOrientation);
    }

    @Override
    protected boolean isAdTypeSupported(AdType adType) {
        // Any other ad type defers to the base class, which answers false.
        switch (adType) {
            case INTERSTITIAL:
            	return false;
                
            case INLINE:
            	return true;
                
            default:
                return super.isAdTypeSupported(adType);
        }
    }
}
