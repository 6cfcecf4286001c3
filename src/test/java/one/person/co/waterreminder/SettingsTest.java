/*
 * Drives the settings screen through its rows, dialogs, checkboxes, ringtone picker and up button,
 * and checks each change against the preference store returned by setting(). Before each test,
 * setUp reaches the settings screen the way a user does, from the gear on the main screen's third
 * tab, and builds it from the intent main actually sent. The helpers summary and choose read a
 * row's summary text and pick an item in the list dialog that a row opens. The last test covers
 * the about page reached from main's options menu.
 */
package one.person.co.waterreminder;

import static one.person.co.waterreminder.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * Built again in setUp before every test, so no test sees another's screen.
	 */
	private SettingMenu menu;

	@Before
	public void setUp() {
		installed();
		MainActivity main = mainOnTab(2).get();
		main.findViewById(R.id.image_setting).performClick();
		// The recorded intent is reused to build the screen, so any extras main put on it reach
		// the settings screen.
		Intent settings = shadowOf(main).getNextStartedActivity();
		assertEquals(SettingMenu.class.getName(), settings.getComponent().getClassName());
		menu = Robolectric.buildActivity(SettingMenu.class, settings).setup().get();
	}

	/**
	 * Reads the text as shown at call time, so it reflects any redraw that has already happened.
	 */
	private String summary(int id) {
		return ((TextView) menu.findViewById(id)).getText().toString();
	}

	/**
	 * The item is a zero-based list index, not the stored value, and is clicked in whichever
	 * dialog the row click opened last.
	 */
	private void choose(int row, int item) {
		menu.findViewById(row).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	@Test
	public void summariesShowAndRedrawStoredValues() {
		assertEquals("5 seconds.", summary(R.id.silent_option_min));
		assertEquals("5 minutes.", summary(R.id.snooze_option_min));
		assertEquals("Target: drink 8 glasses a days.", summary(R.id.smart_option_target));
		assertTrue(((CheckBox) menu.findViewById(R.id.vibrate_checkbox)).isChecked());
		// The store is changed behind the open screen; the two asserts after it pass only if the
		// screen redraws from preference changes without being rebuilt. Code 6 reads back as two
		// minutes.
		setting().edit().putBoolean("is_vibrate", false).putInt("silent_after", 6).commit();
		assertFalse(((CheckBox) menu.findViewById(R.id.vibrate_checkbox)).isChecked());
		assertEquals("2 minutes.", summary(R.id.silent_option_min));
	}

	@Test
	public void silentAfterListMapsItemsToCodes() {
		// List index and stored code differ: index 3 stores 4, shown as fifteen seconds, and index
		// 7 stores 0, shown as Never.
		choose(R.id.silent_alarm_option, 3);
		assertEquals(4, setting().getInt("silent_after", -1));
		assertEquals("15 seconds.", summary(R.id.silent_option_min));
		choose(R.id.silent_alarm_option, 7);
		assertEquals(0, setting().getInt("silent_after", -1));
		assertEquals("Never", summary(R.id.silent_option_min));
		choose(R.id.silent_alarm_option, 6);
		assertEquals("5 minutes.", summary(R.id.silent_option_min));
	}

	@Test
	public void snoozeListStoresMinutesOrOff() {
		// Index 2 stores 15 minutes; index 6 stores 0, which the summary shows as the option being
		// off.
		choose(R.id.snooze_option, 2);
		assertEquals(15, setting().getInt("snooze_time", -1));
		choose(R.id.snooze_option, 6);
		assertEquals(0, setting().getInt("snooze_time", -1));
		assertEquals("Don't allow this option.", summary(R.id.snooze_option_min));
	}

	@Test
	public void targetPickerKeepsOneToTwelve() {
		menu.findViewById(R.id.smart_option).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		NumberPicker picker = (NumberPicker) shadowOf(dialog).getView();
		// The picker is the dialog's custom view, and its bounds keep the target between 1 and 12
		// glasses.
		assertEquals(1, picker.getMinValue());
		assertEquals(12, picker.getMaxValue());
		picker.setValue(10);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(10, setting().getInt("target_glass", -1));
		assertEquals("Target: drink 10 glasses a days.", summary(R.id.smart_option_target));
	}

	@Test
	public void ringtonePickerResultIsStoredUnlessCancelled() {
		menu.findViewById(R.id.ringtone_option).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(menu).getNextStartedActivityForResult();
		assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, pick.intent.getAction());
		assertEquals(4, pick.requestCode);
		// A cancelled pick with no data must not create the ringtone key at all; request code 4
		// matches the one checked above.
		shadowOf(menu).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		assertFalse(setting().contains("ringtone"));
		Uri tone = Uri.parse("content://media/internal/audio/media/7");
		shadowOf(menu).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
		// What is stored is the picked URI in string form.
		assertEquals(tone.toString(), setting().getString("ringtone", null));
	}

	@Test
	public void checkBoxesStoreTheirFlags() {
		int[] boxes = { R.id.smart_option_checkbox, R.id.vibrate_checkbox, R.id.slide_option_checkbox,
				R.id.silent_option_checkbox };
		String[] flags = { "smart_alarm_on", "is_vibrate", "is_slide", "is_silent_alarm" };
		for (int i = 0; i < 4; i++) {
			menu.findViewById(boxes[i]).performClick();
			// Each getBoolean default is the opposite of the expected value, so the assert fails
			// if the click did not write the key. Each box is taken to start checked, so the first
			// click turns it off.
			assertFalse(flags[i], setting().getBoolean(flags[i], true));
			menu.findViewById(boxes[i]).performClick();
			assertTrue(flags[i], setting().getBoolean(flags[i], false));
		}
	}

	@Test
	public void upClosesSettings() {
		// Clicking the home id stands for the action bar's up arrow, which needs the bar to exist.
		assertNotNull(menu.getActionBar());
		shadowOf(menu).clickMenuItem(android.R.id.home);
		assertTrue(menu.isFinishing());
	}

	@Test
	public void aboutMenuOpensAboutPageAndUpClosesIt() {
		MainActivity main = mainOnTab(2).get();
		assertNotNull(shadowOf(main).getOptionsMenu().findItem(R.id.about));
		shadowOf(main).clickMenuItem(R.id.about);
		Intent about = shadowOf(main).getNextStartedActivity();
		assertEquals(AboutDeveloper.class.getName(), about.getComponent().getClassName());
		AboutDeveloper page = Robolectric.buildActivity(AboutDeveloper.class, about).setup().get();
		// Only a known heading inside the HTML loaded into aboutWebView is checked, not the whole
		// text.
		assertTrue(shadowOf(page.aboutWebView).getLastLoadData().data.contains("SMART FUNCTION EXPLAIN"));
		shadowOf(page).clickMenuItem(android.R.id.home);
		assertTrue(page.isFinishing());
	}
}
