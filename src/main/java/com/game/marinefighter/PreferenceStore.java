/*
 * Keeps one shared wrapper over the app's default SharedPreferences and stores the game level as
 * an int under one key.
 */
package com.game.marinefighter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceStore {
	
	private static PreferenceStore pref;
	private SharedPreferences sharedpref;
	
	final String PREF_gamelevel="gamelevel";
	
	
	private PreferenceStore(Context cxt) {
		sharedpref = PreferenceManager.getDefaultSharedPreferences(cxt);
	}

	/**
	 * Only the Context from the first call is used; later arguments are ignored.
	 */
	public static PreferenceStore getInstance(Context currentActivity){
		if(pref==null)
			pref = new PreferenceStore(currentActivity);
		return pref;	
	}
	
	
	public void setGamelevel(int level){		
		sharedpref.edit().putInt(PREF_gamelevel, level).commit();
	}
	
	
	public int getGamelevel(){
		// Gives 0 when no level has been saved.
		return sharedpref.getInt(PREF_gamelevel, 0);
	}
	

}
