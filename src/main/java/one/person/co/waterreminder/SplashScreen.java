/*
 * Launcher activity: shows the splash picture, then hands over to MainActivity through a
 * SplashNavigator posted after a short delay.
 */
package one.person.co.waterreminder;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

public class SplashScreen extends Activity {

	static final int SPLASH_DELAY = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen);
		new Handler().postDelayed(new SplashNavigator(this), SPLASH_DELAY);
	}
}
