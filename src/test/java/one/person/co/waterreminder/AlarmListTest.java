/*
 * Drives the alarm list on the main screen's third tab (index 2) from the installed defaults. It
 * reaches a row by its 1-based alarm number and acts through the row's popup menu, its on/off
 * switch or the dialogs these open. It then checks both the "Setting" store and the rows shown.
 * After each dialog button, idle() runs whatever that button posted to the main looper, and only
 * then are the assertions made.
 */
package one.person.co.waterreminder;

import static one.person.co.waterreminder.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.TimePicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * The tall qualifier gives the grid room for its rows; getChildAt returns only rows that exist as
 * children.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h900dp")
public class AlarmListTest {

	private GridView list;

	@Before
	public void setUp() {
		installed();
		list = (GridView) mainOnTab(2).get().findViewById(R.id.alarmList1);
	}

	private View row(int alarm) {
		// Alarm numbers start at 1 and grid children at 0, so alarm 3 is child 2; this holds only
		// while every alarm has one row, in order.
		return list.getChildAt(alarm - 1);
	}

	private String text(int alarm, int id) {
		return ((TextView) row(alarm).findViewById(id)).getText().toString();
	}

	private CompoundButton onOff(int alarm) {
		return (CompoundButton) row(alarm).findViewById(R.id.alarmStatusButton);
	}

	@Test
	public void listsAlarmsUpToTheFirstDisabledOne() {
		// With the defaults, four enabled alarms are followed by the first disabled one, so there
		// are five rows, and the last row is alarm 5 at 07:00.
		assertEquals(5, list.getChildCount());
		assertEquals("09:00", text(1, R.id.alarmLargeTextView1));
		assertEquals("Alarm 01", text(1, R.id.alarmSmallTextView1));
		assertEquals("16:00", text(4, R.id.alarmLargeTextView1));
		assertTrue(onOff(4).isChecked());
		assertFalse(onOff(5).isChecked());
		assertEquals("07:00", text(5, R.id.alarmLargeTextView1));
	}

	/**
	 * A click on either text of a row opens a popup. The listener is then called with the chosen
	 * item, as a tap on that item would call it.
	 */
	private void menu(int alarm, int textId, int itemId) {
		row(alarm).findViewById(textId).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
	}

	private void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	@Test
	public void titleChangesThroughThePopupMenu() {
		menu(2, R.id.alarmLargeTextView1, R.id.change_alarm_title);
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("Lunch");
		// Cancelling throws the typed title away, so alarmtitle2 keeps its default "Alarm 02".
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("Alarm 02", setting().getString("alarmtitle2", null));
		menu(2, R.id.alarmSmallTextView1, R.id.change_alarm_title);
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("Lunch");
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Lunch", setting().getString("alarmtitle2", null));
		assertEquals("Lunch", text(2, R.id.alarmSmallTextView1));
	}

	@Test
	public void timeChangeStoresTwentyFourHourTimeAndDropsSnooze() {
		// Opening the time dialog resets snooze_no to 0 before any button is pressed, and the
		// check on the next line relies on that.
		setting().edit().putInt("snooze_no", 2).commit();
		menu(3, R.id.alarmLargeTextView1, R.id.change_alarm_time);
		assertEquals(0, setting().getInt("snooze_no", -1));
		TimePicker picker = (TimePicker) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		// The picker uses 24-hour mode and starts at alarm 3's stored hour, 14.
		assertTrue(picker.is24HourView());
		assertEquals(14, (int) picker.getCurrentHour());
		picker.setCurrentHour(21);
		picker.setCurrentMinute(5);
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(14, setting().getInt("hour3", -1));
		menu(3, R.id.alarmLargeTextView1, R.id.change_alarm_time);
		// Each menu choice opens a new dialog, so the picker has to be fetched again.
		picker = (TimePicker) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		picker.setCurrentHour(21);
		picker.setCurrentMinute(5);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(21, setting().getInt("hour3", -1));
		assertEquals(5, setting().getInt("min3", -1));
		// The stored values 21 and 5 are shown zero-padded as "21:05".
		assertEquals("21:05", text(3, R.id.alarmLargeTextView1));
	}

	@Test
	public void switchingOnGrowsTheListByTheNextSlot() {
		setting().edit().putInt("snooze_no", 1).commit();
		onOff(5).performClick();
		idle();
		assertTrue(setting().getBoolean("alarmon5", false));
		assertEquals(0, setting().getInt("snooze_no", -1));
		// Turning on alarm 5 adds a row for slot 6 with its default title, while alarm 5 keeps
		// 07:00; switching on also clears the pending snooze.
		assertEquals(6, list.getChildCount());
		assertEquals("Alarm 06", text(6, R.id.alarmSmallTextView1));
		assertEquals("07:00", text(5, R.id.alarmLargeTextView1));
	}

	@Test
	public void switchingOffAsksThenTurnsOffThatAlarmAndAllLater() {
		onOff(2).performClick();
		// Switching off asks first, and the dialog title names the alarm by its two-digit number.
		assertEquals("Disable Alarm 02!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(onOff(2).isChecked());
		assertTrue(setting().getBoolean("alarmon2", false));
		assertEquals(5, list.getChildCount());

		onOff(2).performClick();
		// Confirming turns off alarm 2 and every later slot checked here, up to 8. That leaves two
		// rows: alarm 1, still on, and alarm 2, which is now the first disabled alarm.
		answer(AlertDialog.BUTTON_POSITIVE);
		for (int i = 2; i < 9; i++)
			assertFalse(setting().getBoolean("alarmon" + i, true));
		assertTrue(setting().getBoolean("alarmon1", false));
		assertEquals(2, list.getChildCount());
		assertFalse(onOff(2).isChecked());
	}
}
