/*
 * Runs when the player confirms the exit dialog: it stores a preference flag, tears down the game
 * and the application, and then ends the process.
 */
package com.garmerex.game.candyboom;

import com.garmerex.game.candyboom.ads.ApplicationListener;
import com.garmerex.game.candyboom.ads.ui.ExitCallback;

class ExitConfirmCallback implements ExitCallback {
	
	 final MainActivity activity;
	 
	ExitConfirmCallback(final MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onConfirm() {
		
		activity.prefsEditor.putBoolean("lock_hp_prompt", true);
		// commit writes synchronously, so the flag is saved before killProcess ends the app;
		// MainActivity.onResume sets it back to false.
		activity.prefsEditor.commit();
		activity.game.dispose();
		 ApplicationListener application = (ApplicationListener)activity.getApplication();
		 application.onExit();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

}
