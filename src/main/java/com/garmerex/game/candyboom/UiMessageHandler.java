/*
 * Handler that carries out UI work for the activity. Message 1 shows the banner layout, 2 hides
 * it, 3 opens the store page and 6 shows a short toast; any other code is ignored.
 */
package com.garmerex.game.candyboom;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class UiMessageHandler extends Handler {
	
	final MainActivity activity;
	 
	UiMessageHandler(final MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	 public void handleMessage(Message msg) {   
       switch (msg.what) {
       
       case 1: // show banner
       	activity.bannerLayout.setVisibility(View.VISIBLE);
       	break;
       case 2: // hide banner
       	activity.bannerLayout.setVisibility(View.GONE);
       	break;
	   case 3: // open the store page
    	     // An ACTION_VIEW intent carrying the store URL lets the system pick an app that can
    	     // show the page.
    	     Intent intent = new Intent();        
    	     intent.setData(Uri.parse(activity.storeUrl));
    	     intent.setAction(Intent.ACTION_VIEW);
    	     activity.context.startActivity(intent);
    	     break;
	   case 6:
		     Toast.makeText(activity.context, "Video is not ready.", Toast.LENGTH_SHORT).show();
		     break;
       }
	 }
}
