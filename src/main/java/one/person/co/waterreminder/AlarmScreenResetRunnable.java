package one.person.co.waterreminder;

class AlarmScreenResetRunnable implements Runnable {
	final MyAlert alarmScreen;

	AlarmScreenResetRunnable(MyAlert alarmScreen) {
		this.alarmScreen = alarmScreen;
	}

	// Reset the back press pending back to false
	@Override
	public void run() {
		// Clears the pending flag so a later back press is treated as a first one again.
		alarmScreen.backPressPending = false;
	}
}
