/*
 * Android host activity for the libGDX game. onCreate stacks the game view and a bottom-aligned
 * banner layout in one RelativeLayout, opens the "Candy" preferences, loads the best scores,
 * checks the login day and starts the ad helper. As the game's GameView, the activity receives
 * game events, banner and interstitial requests, and the exit request. It sends analytics when a
 * level is passed or failed and keeps static counters of level starts, passes and fails. Lifecycle
 * callbacks are forwarded to AdHelper, and UI changes asked for by the game are routed to the UI
 * thread through uiHandler or runOnUiThread.
 */
package com.garmerex.game.candyboom;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.garmerex.game.candyboom.ads.AdHelper;
import com.garmerex.game.candyboom.ads.core.AdsListener;
import com.garmerex.game.candyboom.common.GameView;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;

import org.json.JSONObject;

public class MainActivity extends AndroidApplication
		implements GameView, AdsListener {
	
	
	Context context;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
       
	
	String popTag;
	
	Game game;
	
	
	public final int minPassCount = 2;
	public final int minFailCount = 2;
	
	
	private final int maxPassCount = 2;
	
	private final int passLimitHigh = 5;
	private final int passLimitMid = 3;
	private final int passLimitLow = 1;
	private final int failLimit = 4;
	private final int adLimit = 6;
	
	/**
	 * These counters are static, so they live as long as the process and are shared by every
	 * instance of the activity.
	 */
	static int failCount = 0;
	static int passCount = 0;
	
	static int levelStartCount = 0;
	
	
	String storeUrl = "https://play.google.com/store/apps/details?id=";
	
	
	protected Handler uiHandler;
	LinearLayout bannerLayout;
	
	HighScores highScores = new HighScores(this);
	
	boolean promptPending = false;
	public MainActivity(){
		super();
		 // The handler is created in the constructor, so it is bound to the looper of the thread
		 // that builds the activity, which is Android's main thread.
		 uiHandler = new UiMessageHandler(this);
	}
	@Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        // The package name completes the store URL used by UiMessageHandler's open-store message.
        storeUrl += getPackageName();
        
        popTag = "candy.pop";
        
        	RelativeLayout viewGroup = new RelativeLayout(context);
            setContentView(viewGroup);
            
            
            // initializeForView starts the libGDX application with GameContext as its listener and
            // returns the view that renders it.
            View gameView =  initializeForView(new GameContext(this));
            
            
            viewGroup.addView(gameView);
            
            //configure ui widgets
         
            bannerLayout =  new LinearLayout(this);
            
            RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // The banner layout is added after the game view, so it is drawn on top of the game at
            // the bottom of the screen.
            viewGroup.addView(bannerLayout, layoutParam);
            
            
            // prefs must be ready before recordLoginDay, which reads from it, and before onResume,
            // which writes through prefsEditor.
            prefs = getSharedPreferences("Candy",Context.MODE_PRIVATE);
            prefsEditor = prefs.edit();
            
            
            highScores.loadBestScores(context);
            
            recordLoginDay();
            
            
            AdHelper.init(this);
          
           
            AdHelper.setup(MainActivity.this);
           
            
            AdHelper.loadBanner(this, bannerLayout);
            
           
            AdHelper.preloadAds(this);
            
            AdHelper.onLaunch(this);
            
            
         
	}
	@Override
	public void onDestroy(){
		AdHelper.onDestroy(this);
		super.onDestroy();
		
	}
	
	@Override
	public void onPause() {
		AdHelper.onPause(this);
		
	  super.onPause();
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// This flag is cleared on every resume; ExitConfirmCallback sets it to true just before
		// ending the process.
		prefsEditor.putBoolean("lock_hp_prompt", false);
		prefsEditor.commit();
	
			AdHelper.onResume(this);
		
		
	}
	
	@Override
    protected void onStart() {
          super.onStart();
        
          AdHelper.onStart(this);
     
    }
    
    @Override
    protected void onStop() {
          super.onStop();
        
         AdHelper.onStop(this);
        
    }
	
	
	
	
	
	@Override
	public void onShow() {
		
	}
	/**
	 * Game events: event is the code and level is the level number sent to analytics.
	 */
	@Override
	public void logEvent(int event, int level) {
		

		 switch(event){
		 case 4: // level failed
			 MobclickAgent.onEvent(this, "fail_level", String.valueOf(level));
			 // failCount cycles 0, 1, 2 and back to 0, resetting on the call after it reaches
			 // minFailCount.
			 if(failCount != minFailCount){
				 failCount++;
			 }else{
				 failCount = 0;
			 }
			 break;
		case 1: // level started
			// levelStartCount likewise cycles 0, 1, 2 and back to 0.
			if(levelStartCount != 2){
				levelStartCount ++;
			}else{
				levelStartCount = 0;
			}
			break;
			
		case 2: // level passed
			MobclickAgent.onEvent(this, "pass_level", String.valueOf(level));
			// Example: at level 10, passCount goes 0, 1, 2 and resets on the next pass. From level
			// 20 it resets whenever it is at least 2, and from level 50 every pass resets it.
			if((level<20 && passCount==minPassCount)
					|| (level>=20 && passCount>=minPassCount)
					|| level>=50){
			 passCount = 0;
		 }else{
			 
		   passCount++;
		 }
		   
		    break;
		
		 }
		
	}
	
	
	
	@Override
	public void onTap(int times, int actorIndex) {
		
	}
	@Override
	public void setGame(Game game) {
		this.game = game;
	}

	
	@Override
	public void onConfigChanged(JSONObject config) {
	// The banner reload is posted to the UI thread, since Android views must be changed there.
	this.runOnUiThread(new BannerConfigRunnable(this));
	}
	
	
	
	long lastLoginDay = -1;
	/**
	 * Computes today's local midnight in epoch seconds and compares it with the stored
	 * last_login_time, which defaults to 0. If at least a whole day lies between them,
	 * lastLoginDay becomes today's midnight. Example: at 14:30:15 local time, 52215 seconds are
	 * subtracted.
	 */
	public void recordLoginDay(){
		//record login day
		long loginTime = System.currentTimeMillis();
		Date date = new Date(loginTime);
		long hs = date.getHours();
		long ms =date.getMinutes();
		long ss = date.getSeconds();
		loginTime = loginTime / 1000;
		//reset hour,minute,second
		loginTime = loginTime - 3600*hs - 60*ms - ss;
		
		long last_login_time = prefs.getLong("last_login_time", 0);
		long diff = (loginTime-last_login_time);
		diff = diff / (3600*24);
		if(diff>=1){
			lastLoginDay = loginTime;
		}
		
		
	}


	
	@Override
	public void showInterstitial() {
		
		AdHelper.showInterstitial(this);
		
	}
	@Override
	public void showBanner() {
		// Message 1 makes UiMessageHandler show the banner on the UI thread, so this method can be
		// called from the game thread.
		uiHandler.sendEmptyMessage(1);
		
	}
	@Override
	public void exit() {
		AdHelper.showExitDialog(this, 
				new ExitConfirmCallback(this));
	}
	
	@Override
    public void onBackPressed() {
		//if exit popup shown before this request
		if(AdHelper.onBackPressed(this)){
			// AdHelper has already handled the back press, so the default handling is skipped.
			return;
		}	
		
    	super.onBackPressed();
    	
         return;
    }
}
