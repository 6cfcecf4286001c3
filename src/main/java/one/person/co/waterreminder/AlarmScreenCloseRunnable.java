/*
 * Runnable that sends the water notification for the alert screen's alarm number, then finishes
 * that activity.
 */
package one.person.co.waterreminder;

class AlarmScreenCloseRunnable implements Runnable {
	final MyAlert alarmScreen;

	AlarmScreenCloseRunnable(MyAlert alarmScreen) {
		this.alarmScreen = alarmScreen;
	}

	@Override
	public void run() {

		// send alarm out
		alarmScreen.showWaterNotification(alarmScreen.alarmNo);
		// close this activity
		alarmScreen.finish();
	}
}
