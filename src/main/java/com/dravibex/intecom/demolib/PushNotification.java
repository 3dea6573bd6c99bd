/*
 * Application startup hook that initializes the Parse client, then registers this device's
 * installation record in the background.
 */
package com.dravibex.intecom.demolib;

import android.app.Application;

import com.parse.Parse;
import com.parse.ParseInstallation;

public class PushNotification extends Application {

	  @Override
	  public void onCreate() {
	    super.onCreate();
	 
	   
	 
	    // Add your initialization code here
	    Parse.initialize(this, "YOUR_PARSE_APPLICATION_ID", "YOUR_PARSE_CLIENT_KEY");
	    
	    // Must follow Parse.initialize; the background save keeps onCreate from blocking.
	    ParseInstallation.getCurrentInstallation().saveInBackground();
	 
	    
	 
	    
	  }

}
