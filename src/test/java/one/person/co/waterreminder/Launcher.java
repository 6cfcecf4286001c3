/*
 * Runs as a single Robolectric test with native graphics, so drawing produces real pixels. start()
 * recurses depth-first over the intents each activity starts. The screens counter, shared across
 * the recursion, numbers each output in visit order, for example 01-SplashScreen.
 */
package one.person.co.waterreminder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: plays the host's part. It starts the launcher activity, lets time pass, starts each
 * activity the app asks for, and shows every screen (its texts here, a PNG under target/screens)
 * once nothing that it opened stands on top of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	private int screens = 0;

	@Test
	public void start() throws Exception {
		start(RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("one.person.co.waterreminder"));
	}

	private void start(Intent intent) throws Exception {
		// The activity class comes from the intent's component name and must be on the test
		// classpath.
		Activity activity = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
				intent).setup().get();
		Intent next = shadowOf(activity).getNextStartedActivity();
		// An activity that started nothing during setup is shown at once, before any time passes.
		boolean shown = next == null;
		if (shown)
			show(activity);
		// Three seconds is longer than SplashScreen's 2000 ms delay, so navigations posted with a
		// delay run here.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// The loop handles the intent already taken first, then keeps polling; resetting next to
		// null after each start makes it poll again.
		for (; next != null || (next = shadowOf(activity).getNextStartedActivity()) != null; next = null)
			start(next);
		// An activity that started another during setup is shown later only if it is still open,
		// so one that finished is not captured.
		if (!shown && !activity.isFinishing())
			show(activity);
	}

	private void show(Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		// Names are a two-digit counter and the class name, such as 03-MainActivity, so the files
		// sort in the order they were visited.
		String name = String.format("%02d-%s", ++screens, activity.getClass().getSimpleName());
		System.out.println("=== " + name);
		print(root);
		// The root is measured and laid out at exactly 480 by 800 so that it draws at the bitmap's
		// size.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		new File("target/screens").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private void print(View view) {
		// A view that is not shown is skipped together with all its children.
		if (!view.isShown())
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(((TextView) view).getText());
		if (view instanceof WebView)
			System.out.println(shadowOf((WebView) view).getLastLoadData().data
					.replaceAll("<[^>]*>", " ").replaceAll(" +", " ").trim());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
