/*
 * Checks the tracking tab: the seven-day glass chart and its four series, the date labels in
 * portrait and landscape, the two badges worked out when the tab opens, and swipes between tabs.
 * Glass counts are written straight into the store as one flag per glass under dayKey of a day
 * offset. Then chart() opens main on tab 1, so the graph is built from them. Each chart() call
 * opens a new main, so the badges are worked out again from whatever the store holds at that
 * point.
 */
package one.person.co.waterreminder;

import static one.person.co.waterreminder.AppTestSupport.*;
import static org.junit.Assert.*;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPointInterface;
import com.jjoe64.graphview.series.Series;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

	/**
	 * Set by chart() and read by chartLabel and the swipe test, so chart() must run first.
	 */
	private MainActivity main;
	private GraphView graph;

	@Before
	public void setUp() {
		installed();
	}

	/** Glasses per day, index 0 being yesterday. */
	private GraphView chart(int... glasses) {
		// Day index d maps to offset -1-d, so chart(1, 2) writes glass 1 for yesterday and glasses
		// 1 and 2 for two days ago. With no arguments it writes nothing and only opens the tab.
		for (int day = 0; day < glasses.length; day++)
			for (int i = 1; i <= glasses[day]; i++)
				setting().edit().putBoolean(dayKey(-1 - day) + i, true).commit();
		main = mainOnTab(1).get();
		graph = (GraphView) ((ViewGroup) main.findViewById(R.id.layoutGraph)).getChildAt(0);
		return graph;
	}

	@Test
	public void chartShowsLastSevenDaysWithMinTargetAndMaxLines() {
		setting().edit().putInt("target_glass", 6).commit();
		// Today's glass is written but must not show, since the chart covers only yesterday and
		// the six days before.
		setting().edit().putBoolean(dayKey(0) + 1, true).commit();
		List<Series> lines = chart(1, 2, 3, 4, 5, 6, 7).getSeries();
		assertEquals(4, lines.size());
		// Points run from oldest to newest: x=1 is seven days ago with 7 glasses and x=7 is
		// yesterday with 1, so y is 8 - x.
		Iterator<?> glasses = lines.get(0).getValues(1, 7);
		for (int x = 1; x <= 7; x++) {
			DataPointInterface point = (DataPointInterface) glasses.next();
			assertEquals(x, point.getX(), 0);
			assertEquals(8 - x, point.getY(), 0);
		}
		// The other three series are flat lines at 0, at the target of 6 and at 12.
		assertEquals(0, lines.get(1).getHighestValueY(), 0);
		assertEquals(6, lines.get(2).getLowestValueY(), 0);
		assertEquals(6, lines.get(2).getHighestValueY(), 0);
		assertEquals(12, lines.get(3).getLowestValueY(), 0);
	}

	private String chartLabel(int x) {
		// Asks the graph's own formatter for the x label, as it would when drawing the axis.
		return graph.getGridLabelRenderer().getLabelFormatter().formatLabel(x, true);
	}

	private static String daysAgo(int days) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, -days);
		return new SimpleDateFormat("MMM dd").format(day.getTime());
	}

	@Test
	public void portraitLabelsOnlyFirstMiddleAndYesterday() {
		chart();
		// In portrait only x=1, x=4 and x=7 get labels. Label x shows the day 8 - x days ago, and
		// x=7 reads Yesterday instead of a date.
		assertEquals(daysAgo(7), chartLabel(1));
		assertEquals("", chartLabel(2));
		assertEquals(daysAgo(4), chartLabel(4));
		assertEquals("Yesterday", chartLabel(7));
	}

	@Test
	@Config(qualifiers = "land")
	public void landscapeLabelsEveryDay() {
		chart();
		assertEquals(daysAgo(7), chartLabel(1));
		assertEquals(daysAgo(6), chartLabel(2));
		assertEquals("Yesterday", chartLabel(7));
	}

	@Test
	public void sevenDaysAtTargetAndAtTwelveEarnBadges() {
		// Seven days all at 8 glasses or more earn achivement0. One day at 8 leaves achivement1,
		// which needs 12 on each day, unset. Raising seven days ago from 8 to 12 glasses and
		// reopening earns it.
		chart(12, 12, 12, 12, 12, 12, 8);
		assertTrue(setting().getBoolean("achivement0", false));
		assertFalse(setting().getBoolean("achivement1", false));
		setting().edit().putBoolean(dayKey(-7) + 9, true).putBoolean(dayKey(-7) + 10, true)
				.putBoolean(dayKey(-7) + 11, true).putBoolean(dayKey(-7) + 12, true).commit();
		chart();
		assertTrue(setting().getBoolean("achivement1", false));
	}

	@Test
	public void oneMissedDayClearsChampionButKeepsBeerBadge() {
		setting().edit().putBoolean("achivement0", true).putBoolean("achivement1", true).commit();
		// One day at 7 glasses clears achivement0, while achivement1, set beforehand, stays on.
		chart(12, 12, 12, 12, 12, 12, 7);
		assertFalse(setting().getBoolean("achivement0", true));
		assertTrue(setting().getBoolean("achivement1", false));
	}

	private void swipe(View view, float fromX, float toX) {
		// A drag of three events over 100 ms along x, with y changing only 20 pixels.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 110, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 120, 0));
		idle();
	}

	@Test
	public void swipesMoveToNeighbourTabs() {
		chart();
		View page = main.findViewById(R.id.layoutGraph);
		// A 250 pixel drag to the right moves to the left tab. A 50 pixel drag leaves the tab
		// unchanged, and a 250 pixel drag to the left moves to the right tab.
		swipe(page, 50, 300);
		assertEquals(0, main.tabHost.getCurrentTab());
		main.tabHost.setCurrentTab(1);
		idle();
		// The view is looked up again after switching back, since the one found before may belong
		// to a replaced fragment.
		page = main.findViewById(R.id.layoutGraph);
		swipe(page, 300, 250);
		assertEquals(1, main.tabHost.getCurrentTab());
		swipe(page, 300, 50);
		assertEquals(2, main.tabHost.getCurrentTab());
	}
}
