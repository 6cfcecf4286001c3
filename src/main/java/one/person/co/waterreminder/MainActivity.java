/*
 * Hosts the three-tab main screen and owns alarm scheduling. onCreate starts the first-run flow or
 * a one-time version dialog, builds the tabs and registers on the "Setting" preferences. Each
 * later change lands in onSharedPreferenceChanged, which refreshes now, decides whether the smart
 * function should drop an alarm, and re-registers or cancels each of the eight AlarmManager slots.
 * The helpers share the now and alarmTime fields, so setAlarmTime must run before scheduleAlarm or
 * any comparison, and now must be refreshed before counting.
 */
package one.person.co.waterreminder;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MainActivity extends android.support.v4.app.FragmentActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
	TabHost tabHost;
	static String drinkTabTitle = "Drink Water";
	static String trackingTabTitle = "Tracking";
	static String alarmTabTitle = "Alarm setting";
	Fragment drinkWaterFragment,trackingFragment,alarmSettingFragment;
	SharedPreferences preferences;
	Calendar alarmTime = Calendar.getInstance();
    Calendar nextAlarmTime = Calendar.getInstance();
    Calendar now = Calendar.getInstance();
    SimpleDateFormat fullDateFormat = new SimpleDateFormat("HH:mm:ss  dd-MM-yyyy");
    SimpleDateFormat dayKeyFormat = new SimpleDateFormat("ddMMMyyyy");
    /**
     * Overwritten by countTodayDrinks with today's ddMMMyyyy key.
     */
    String todayKey = new String();
	AdRequest adRequest = new AdRequest.Builder().addKeyword("health").addKeyword("fitness").build();

	TabHost.OnTabChangeListener tabChangeListener = new TabChangeListener(this); 
	
	private View createTabIndicator(String tabName) {
	    View tabIndicator = LayoutInflater.from(this).inflate(R.layout.tabs_icon, null);
	    TextView tabTextView = (TextView) tabIndicator.findViewById(R.id.tab_text);
	    tabTextView.setText(tabName);
	    return tabIndicator;				
	}
	/**
	 * While is_first_time is false, the intro runs under request code 1. After that, the version
	 * dialog shows only once, because its flag is committed right after show().
	 */
	private void showStartupDialogs() {
        SharedPreferences mySharedPref = getSharedPreferences("Setting",
                MODE_PRIVATE);
        if (!mySharedPref.getBoolean("is_first_time", false)){
            Intent myWebViewIntent = new Intent(this, FirstTime.class);
            startActivityForResult(myWebViewIntent,1);
        }
        else{
            if (!mySharedPref.getBoolean("is_version_1.2.2", false)){
                AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);
                myAlertDialog.setTitle("Version 1.2.2: ");
                myAlertDialog.setMessage("+Remove swipe on \"Drink Water\" and \"Alarm setting\" " +
                        "tabs, I will add a better swipe on the next big update.\n\n" +
                        "+Add the option to automatically turn off alarm after 3, 5, 10 or 15 seconds. " +
                        "The default value will be changed to 5 seconds. " +
                        "Please reselect your value in settings.\n\n" +
                        "+Add this \"New version features\" screen.\n\n" +
                        "*Fix reported errors for Android 4.2, if the errors still exit, please let me know.");
                myAlertDialog.setPositiveButton("Ok", new DismissDialogListener(this));
                myAlertDialog.show();
                mySharedPref.edit().putBoolean("is_version_1.2.2",true).commit();
            }
        }
	}
	
	/**
	 * Reads hourN or minN for slot N; an unset slot defaults to 7:00.
	 */
	public int getAlarmTimePart(int alarmNo, boolean hour){
		if (hour) return preferences.getInt("hour" + String.valueOf(alarmNo), 7);
		else return preferences.getInt("min" + String.valueOf(alarmNo), 0);
	}
	
	/**
	 * Expects alarmTime to be set already for alarm_no by setAlarmTime. Request code alarm_no+10
	 * with FLAG_CANCEL_CURRENT replaces any earlier PendingIntent for the slot; the cancel branch
	 * in onSharedPreferenceChanged uses the same code.
	 */
	public void scheduleAlarm(int alarm_no, int nearestAlarmNo, boolean extraAlarm){
		Intent myIntent = new Intent(this, MyAlarmReceiver.class);
		myIntent.putExtra("alarm_no",alarm_no);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, alarm_no+10, myIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        // A pending snooze shifts the time by snooze_no times snooze_time minutes; for example, 2
        // snoozes of 5 minutes give +10. A snooze_time of 0 leaves the time unchanged.
        if (preferences.getInt("snooze_time", 5) != 0)
        	alarmTime.add(Calendar.MINUTE,
        		preferences.getInt("snooze_no", 0)*preferences.getInt("snooze_time", 5));
    	// With the smart function on, reaching the target pushes every enabled alarm to tomorrow.
    	// Otherwise only the nearest alarm is pushed, and only when there are more pending alarms
    	// than glasses left.
    	if ((preferences.getInt("target_glass", 8)<=countTodayDrinks()) && preferences.getBoolean("smart_alarm_on", true)){
    		// today's glasses already reach the target
    		alarmTime.add(Calendar.DAY_OF_YEAR, 1);
    	}
    	else if ((nearestAlarmNo==alarm_no) && extraAlarm && preferences.getBoolean("smart_alarm_on", true)){
    		alarmTime.add(Calendar.DAY_OF_YEAR, 1);
    	}
    	// A time that has already passed moves to tomorrow, so setRepeating does not fire at once;
    	// from then on the alarm repeats daily.
    	if (!now.before(alarmTime))
    		alarmTime.add(Calendar.DAY_OF_YEAR, 1);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent);
	}
	
	public boolean isAlarmOn(int alarm_no){
		return preferences.getBoolean("alarmon"+String.valueOf(alarm_no),false);
	}
	/**
	 * Replaces alarmTime with a new Calendar for today at the slot's hour and minute, with seconds
	 * set to zero. References taken earlier keep the old instance, which nextAlarmTime relies on.
	 */
	public void setAlarmTime(int alarm_no){
    	alarmTime = Calendar.getInstance();
    	alarmTime.set(Calendar.HOUR_OF_DAY, getAlarmTimePart(alarm_no, true));
		alarmTime.set(Calendar.MINUTE, getAlarmTimePart(alarm_no, false));
		alarmTime.set(Calendar.SECOND, 0);
	}
	/**
	 * Tab order fixes the indices: 0 is Drink Water (which onCreate selects after an alert), 1 is
	 * Tracking and 2 is Alarm setting.
	 */
	public void setupTabs(){
			TabHost.TabSpec spec1 = tabHost.newTabSpec(drinkTabTitle);             
			tabHost.setCurrentTab(-3);
			spec1.setContent(new HomeTabContentFactory(this));
			spec1.setIndicator(createTabIndicator(drinkTabTitle));
			tabHost.addTab(spec1);

			TabHost.TabSpec spec2 = tabHost.newTabSpec(trackingTabTitle);
			spec2.setContent(new ReportTabContentFactory(this));
			spec2.setIndicator(createTabIndicator(trackingTabTitle));
			tabHost.addTab(spec2);

			TabHost.TabSpec spec3 = tabHost.newTabSpec(alarmTabTitle);
			spec3.setContent(new SettingsTabContentFactory(this));
			spec3.setIndicator(createTabIndicator(alarmTabTitle));
			tabHost.addTab(spec3);
	    }
	/**
	 * Counts the booleans stored under today's key plus 1 to 12, so at most 12 glasses are seen.
	 * The day comes from the now field, not from the clock.
	 */
	public int countTodayDrinks(){
    	int todayGlasses = 0;
    	todayKey = dayKeyFormat.format(now.getTime());
    	for (int i=1;i<13;i++){
    		if(preferences.getBoolean(todayKey + String.valueOf(i),false))
    			todayGlasses += 1;
    	}
    	return todayGlasses;
    }
	/**
	 * Counts enabled slots 1 to 8 whose time today is still ahead of now, plus one if a snooze is
	 * pending.
	 */
	public int countPendingAlarms(){    	
    	int todayAlarms = 0;
    	for (int i=1;i<9;i++){
    		setAlarmTime(i);
        	if (alarmTime.after(now) && (alarmTime.get(Calendar.DAY_OF_MONTH)==now.get(Calendar.DAY_OF_MONTH)) && isAlarmOn(i))
    			todayAlarms += 1;
    	}
    	if (preferences.getInt("snooze_no", 0) > 0){
    		todayAlarms += 1;
    	}
    	return todayAlarms;
    }
	/**
	 * Negative once more glasses are logged than the target.
	 */
	public int remainingGlasses(){
    	return preferences.getInt("target_glass", 8) - countTodayDrinks();
	}
	
	/**
	 * Request 1 is the intro started by showStartupDialogs. Any result other than RESULT_OK leaves
	 * is_first_time false, so the intro shows again on the next launch.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data){
        if (requestCode == 1 && resultCode == RESULT_OK)  {
            preferences.edit().putBoolean("is_first_time",true).commit();
            preferences.edit().putString("version", "1.0").commit();
        }
    }
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
		AppRater.checkLaunch(this);
		preferences = getSharedPreferences("Setting",
                MODE_PRIVATE);
        showStartupDialogs();
		// From here on, every commit to "Setting", including FirstTime's defaults, reruns the
		// scheduling; it also runs once now, so every start schedules from what is stored.
		preferences.registerOnSharedPreferenceChangeListener(this);
		onSharedPreferenceChanged(preferences, null);

		drinkWaterFragment = new DrinkWaterFragment();	
		trackingFragment = new TrackingFragment();
		alarmSettingFragment = new SettingFragment();
		
		tabHost = (TabHost) findViewById(R.id.tabHost1);
		tabHost.setOnTabChangedListener(tabChangeListener);
	    tabHost.setup();  
	    setupTabs();
	    // A saved tab index takes priority over the afteralert extra.
	    if (savedInstanceState != null)
	    	tabHost.setCurrentTab(savedInstanceState.getInt("tabState"));
	    else if (getIntent().getIntExtra("afteralert", 0)==1)
	    	tabHost.setCurrentTab(0);
	    AdView adView = (AdView)this.findViewById(R.id.adView);
	    adView.loadAd(adRequest);
	    // With a keep extra of false, the activity finishes right after this setup; without the
	    // extra, it stays open.
	    if (!this.getIntent().getBooleanExtra("keep", true))
	    	finish();
	}
	@Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Read back by onCreate to restore the selected tab.
        savedInstanceState.putInt("tabState", tabHost.getCurrentTab());
    }
	@Override
	public void onSharedPreferenceChanged(SharedPreferences arg0, String arg1) {
		// Refreshed first, because the counters and scheduleAlarm all compare against this field.
		now = Calendar.getInstance();
		boolean extraAlarm;
		int highestCount = 0, nearestAlarmNo = 0, currCount;
		// Example: a target of 8 with 5 drunk and 4 pending alarms gives 3 < 4, so extraAlarm is
		// true.
		if (remainingGlasses() < countPendingAlarms()) extraAlarm=true;
		else extraAlarm=false;
		// pick the alarm with the highest count of itself and later alarms as the nearest one
		for (int i=1;i<9;i++){
        	// With the defaults (slots 1-4 on at 9, 11, 14 and 16) and now at 10:00, slot 1 is
        	// past and scores 0. Slot 2 scores 3 for itself, 14:00 and 16:00, and slots 3 and 4
        	// score less. So nearestAlarmNo becomes 2, the next alarm to ring.
        	setAlarmTime(i);
        	if (alarmTime.after(now) && isAlarmOn(i)){
        		// Keeps this slot's Calendar; the setAlarmTime calls below create new instances,
        		// so nextAlarmTime is not overwritten.
        		nextAlarmTime = alarmTime;
        		currCount = 1;
            	for (int j=1;j<9;j++){
            		setAlarmTime(j);
            		if (nextAlarmTime.before(alarmTime) && alarmTime.after(now) && isAlarmOn(j))
            				currCount += 1;
            	}
        	}
        	else currCount = 0;
            if (currCount > highestCount){
            	highestCount = currCount;
            	nearestAlarmNo = i;
            }
        }
		// Every slot is rescheduled or cancelled on each change, so an enabled alarm pushed to
		// tomorrow earlier returns to today's time once the counts no longer call for the push.
		for (int i=1;i<9;i++){
				if (isAlarmOn(i)){
					setAlarmTime(i);
					scheduleAlarm(i, nearestAlarmNo, extraAlarm);
				}
				else{
					// Built to match scheduleAlarm's PendingIntent, with the same receiver and
					// request code i+10, so cancel() removes that slot's alarm.
					Intent myIntent = new Intent(MainActivity.this,
							MyAlarmReceiver.class);
					myIntent.putExtra("alarm_no", i);
					PendingIntent pendingIntent = PendingIntent.getBroadcast(this, i + 10,
							myIntent, PendingIntent.FLAG_CANCEL_CURRENT);
					AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
					alarmManager.cancel(pendingIntent);
                }
		}
	}
}
