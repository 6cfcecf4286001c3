/*
 * Tests the glass grid on the main screen's first tab, where each day's twelve glasses are stored
 * under dayKey plus the glass number. filled() checks each glass image against its stored flag, so
 * every assertion also confirms that the screen matches the store. Each test seeds the store
 * before open(), so the screen starts from that state.
 */
package one.person.co.waterreminder;

import static one.person.co.waterreminder.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DrinkWaterTest {

	private MainActivity main;
	private final String today = dayKey(0);

	@Before
	public void setUp() {
		installed();
	}

	private void open() {
		main = mainOnTab(0).get();
	}

	private View view(String name) {
		// Views are found by their resource name, so a glass number builds an id such as glass4.
		return main.findViewById(main.getResources().getIdentifier(name, "id", main.getPackageName()));
	}

	private boolean filled(int glass) {
		// getCreatedFromResId gives the drawable resource that the image was made from.
		int shown = shadowOf(((ImageView) view("glass" + glass)).getDrawable()).getCreatedFromResId();
		boolean stored = setting().getBoolean(today + glass, false);
		assertEquals(stored ? R.drawable.glassfilled : R.drawable.glassempty, shown);
		return stored;
	}

	private void drink(int glasses) {
		for (int i = 1; i <= glasses; i++)
			setting().edit().putBoolean(today + i, true).commit();
	}

	@Test
	public void drinkButtonFillsLowestEmptyGlassAndPlaysSound() {
		drink(2);
		// Only glass 1 is left filled, so the button should fill glass 2, the lowest empty one.
		setting().edit().putBoolean(today + 2, false).commit();
		open();
		view("drinkButton").performClick();
		assertTrue(filled(2));
		assertFalse(filled(3));
		assertTrue(shadowOf(((DrinkWaterFragment) main.drinkWaterFragment).mp).isReallyPlaying());
	}

	@Test
	public void drinkButtonStopsAtTwelve() {
		drink(12);
		open();
		view("drinkButton").performClick();
		// With all twelve glasses filled, no key for a thirteenth is written.
		assertFalse(setting().contains(today + 13));
		assertTrue(filled(12));
	}

	@Test
	public void onlyTheHighestFilledGlassEmpties() {
		drink(3);
		open();
		// Glass 2 is filled but not the highest, and glass 4 is empty, so neither tap changes
		// anything; only glass 3, the highest filled one, empties.
		view("glass2").performClick();
		view("glass4").performClick();
		assertTrue(filled(2));
		assertFalse(filled(4));
		view("glass3").performClick();
		assertFalse(filled(3));
		assertTrue(filled(2));
	}

	@Test
	public void twelfthGlassEmptiesWhenAllAreFilled() {
		drink(12);
		open();
		// When all twelve are filled, glass 12 is the highest filled glass.
		view("glass12").performClick();
		assertFalse(filled(12));
		assertTrue(filled(11));
	}

	@Test
	public void resetAsksFirstAndEmptiesOnlyToday() {
		drink(3);
		// Yesterday's glass 1 is filled so the test can show that a reset touches only today.
		setting().edit().putBoolean(dayKey(-1) + 1, true).commit();
		open();
		view("buttonClear").performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Reset data!", shadowOf(dialog).getTitle());
		// Cancelling closes the dialog and leaves the glasses as they were.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertTrue(filled(3));
		view("buttonClear").performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		for (int i = 1; i <= 12; i++)
			assertFalse(filled(i));
		assertTrue(setting().getBoolean(dayKey(-1) + 1, false));
	}

	@Test
	public void earnedBadgesShowAndExplainThemselves() {
		// The achivement0 flag in the store makes its badge visible, and a tap on the badge shows
		// a toast that explains it.
		setting().edit().putBoolean("achivement0", true).commit();
		open();
		assertEquals(View.VISIBLE, view("achivement0").getVisibility());
		assertEquals(View.GONE, view("achivement1").getVisibility());
		view("achivement0").performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Achivement: Health champion."));
	}
}
