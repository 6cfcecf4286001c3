/*
 * Slide switch of the alarm screen. setSlideOnly() makes it change on a slide only, so a tap alone
 * does nothing; setState(animate, checked) sets its starting state.
 */
package one.person.co.waterreminder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class MySwitch extends Switch {

	boolean slideOnly = false;

	public MySwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * A tap reaches performClick, which toggles; a slide sets the state when the drag ends.
	 */
	public void setSlideOnly() {
		slideOnly = true;
	}

	public void setState(boolean animate, boolean checked) {
		setChecked(checked);
		if (!animate)
			jumpDrawablesToCurrentState();
	}

	@Override
	public boolean performClick() {
		if (slideOnly)
			return false;
		return super.performClick();
	}
}
