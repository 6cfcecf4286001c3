/*
 * Runnable that opens MainActivity from the splash screen and then finishes the splash, so Back
 * does not return to it.
 */
package one.person.co.waterreminder;

import android.content.Intent;

class SplashNavigator implements Runnable {

	final SplashScreen splash;
	
	SplashNavigator(SplashScreen splashScreen) {
		splash = splashScreen;
	}

	@Override
	public void run() {
		
		Intent startMainActivityIntent = new Intent(splash,
				MainActivity.class);
		splash.startActivity(startMainActivityIntent);
		splash.finish();
		
	}

}
