/*
 * Callback that receives the new checked state whenever a toggle changes.
 */
package one.person.co.waterreminder;

public interface ToggleListener {

	public void onValueChanged(boolean isChecked);
	
}
