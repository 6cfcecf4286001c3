/*
 * Settings screen for the reminder alarm. It shows the stored silent-after code, snooze minutes,
 * daily glass target, ringtone and four on/off flags from the "Setting" preferences, and lets the
 * user change each one. Row clicks open a dialog or the system ringtone picker. Those dialog
 * listeners and onActivityResult write the choice straight into prefs, while checkbox clicks write
 * their flag here. Every write fires onSharedPreferenceChanged, which redraws all summaries from
 * prefs, so what is shown always comes from the stored values. prefs and the views must be set in
 * onCreate before any callback can run.
 */
package one.person.co.waterreminder;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

public class SettingMenu extends android.support.v4.app.FragmentActivity  implements SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener{

	
	/**
	 * Opened in onCreate. The dialog listeners write through this field via their menu reference,
	 * so it must be set before any dialog is shown.
	 */
	SharedPreferences prefs;
	TextView silentOptionMin, snoozeOptionMin, smartOptionTarget, ringtoneOptionText;
	LinearLayout silentAlarmOption, snoozeOption, smartOption, ringtoneOption;
	CheckBox smartOptionCheckBox, vibrateCheckBox, slideOptionCheckBox, silentOptionCheckBox;
	
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_menu_layout);
		ActionBar actionBar = getActionBar();
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.app_name);
		actionBar.show();
		

		
		prefs = getSharedPreferences("Setting", MODE_PRIVATE);
		// Without this registration, values saved by the dialogs and the ringtone picker would be
		// stored but the summaries on screen would not be redrawn.
		prefs.registerOnSharedPreferenceChangeListener(this);
		
		
		silentAlarmOption = (LinearLayout)findViewById(R.id.silent_alarm_option);
		silentAlarmOption.setOnClickListener(this);
		
		snoozeOption = (LinearLayout) findViewById(R.id.snooze_option);
		snoozeOption.setOnClickListener(this);
		
		smartOption = (LinearLayout) findViewById(R.id.smart_option);
		smartOption.setOnClickListener(this);
		
		ringtoneOption = (LinearLayout) findViewById(R.id.ringtone_option);
		ringtoneOption.setOnClickListener(this);
		
		silentOptionMin = (TextView) findViewById(R.id.silent_option_min);
		// silent_after holds a code, not a time. 0 shows Never and 1 shows 3 seconds. Codes 2 to 4
		// give (code-1)*5 seconds, so 3 gives 10 seconds. Codes 5 and 6 give code-4 minutes, so 6
		// gives 2 minutes. Codes of 7 or more show 5 minutes. This table is repeated in
		// onSharedPreferenceChanged and must match the item order built in showSilentAfterDialog.
		if(prefs.getInt("silent_after",5) == 0){
			silentOptionMin.setText("Never");
		}else if(prefs.getInt("silent_after",5) == 1){
			silentOptionMin.setText("3 seconds");
		}else if(prefs.getInt("silent_after",5) < 5){
			silentOptionMin.setText((prefs.getInt("silent_after",5)-1)*5+" seconds.");
		}else if(prefs.getInt("silent_after",5) < 7){
			silentOptionMin.setText(prefs.getInt("silent_after",5)-4+" minutes.");
		}else{
			silentOptionMin.setText("5 minutes.");
		}
		
		snoozeOptionMin = (TextView) findViewById(R.id.snooze_option_min);
		// snooze_time is stored in minutes, with 0 meaning the later-reminder choice is turned
		// off; it falls back to 5.
		if (prefs.getInt("snooze_time", 5)==0){
			snoozeOptionMin.setText("Don't allow this option.");
		}else{
			snoozeOptionMin.setText(prefs.getInt("snooze_time",5)+" minutes.");
		}
		
		
		smartOptionTarget = (TextView) findViewById(R.id.smart_option_target);
		smartOptionTarget.setText("Target: drink "+prefs.getInt("target_glass", 8)+" glasses a days.");
		
		ringtoneOptionText = (TextView) findViewById(R.id.ringtone_option_text);
		
		
		// When no ringtone has been picked yet, the device's default ringtone URI is used;
		// pickRingtone passes the same fallback as the current selection.
		Ringtone ring = RingtoneManager.getRingtone(this, Uri.parse(prefs.getString("ringtone", RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE).toString())));
		ringtoneOptionText.setText(ring.getTitle(this));
		
		smartOptionCheckBox = (CheckBox) findViewById(R.id.smart_option_checkbox);
		// All four flags fall back to true, so a fresh install shows every box ticked before
		// anything is stored.
		if(prefs.getBoolean("smart_alarm_on", true)){
			smartOptionCheckBox.setChecked(true);
		}else{
			smartOptionCheckBox.setChecked(false);
		}
		smartOptionCheckBox.setOnClickListener(this);
		
		vibrateCheckBox  = (CheckBox) findViewById(R.id.vibrate_checkbox);
		if(prefs.getBoolean("is_vibrate", true)){
			vibrateCheckBox.setChecked(true);
		}else{
			vibrateCheckBox.setChecked(false);
		}
		vibrateCheckBox.setOnClickListener(this);
		
		slideOptionCheckBox = (CheckBox) findViewById(R.id.slide_option_checkbox);
		if(prefs.getBoolean("is_slide", true)){
			slideOptionCheckBox.setChecked(true);
		}else{
			slideOptionCheckBox.setChecked(false);
		}
		slideOptionCheckBox.setOnClickListener(this);
		
		silentOptionCheckBox = (CheckBox)findViewById(R.id.silent_option_checkbox);
		if(prefs.getBoolean("is_silent_alarm", true)){
			silentOptionCheckBox.setChecked(true);
		}else{
			silentOptionCheckBox.setChecked(false);
		}
		silentOptionCheckBox.setOnClickListener(this);
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		prefs.unregisterOnSharedPreferenceChangeListener(this);
	}
	


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up button closes this screen; the call still goes on to the superclass for every
		// item.
		switch(item.getItemId()){
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		
		
		
		// The key argument is ignored: any change to this preference file redraws every summary
		// and box. Adding a new option therefore means adding its refresh here as well as in
		// onCreate.
		if(prefs.getInt("silent_after",5) == 0){
			silentOptionMin.setText("Never");
		}else if(prefs.getInt("silent_after",5) == 1){
			silentOptionMin.setText("3 seconds");
		}else if(prefs.getInt("silent_after",5) < 5){
			silentOptionMin.setText((prefs.getInt("silent_after",5)-1)*5+" seconds.");
		}else if(prefs.getInt("silent_after",5) < 7){
			silentOptionMin.setText(prefs.getInt("silent_after",5)-4+" minutes.");
		}else{
			silentOptionMin.setText("5 minutes.");
		}
		
		if (prefs.getInt("snooze_time", 5)==0){
			snoozeOptionMin.setText("Don't allow this option.");
		}else{
			snoozeOptionMin.setText(prefs.getInt("snooze_time",5)+" minutes.");
		}
		
		smartOptionTarget.setText("Target: drink "+prefs.getInt("target_glass", 8)+" glasses a days.");
		
		Ringtone ring = RingtoneManager.getRingtone(this, Uri.parse(prefs.getString("ringtone", RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE).toString())));
		ringtoneOptionText.setText(ring.getTitle(this));
		
		if(prefs.getBoolean("smart_alarm_on", true)){
			smartOptionCheckBox.setChecked(true);
		}else{
			smartOptionCheckBox.setChecked(false);
		}
		
		
		if(prefs.getBoolean("is_vibrate", true)){
			vibrateCheckBox.setChecked(true);
		}else{
			vibrateCheckBox.setChecked(false);
		}
		
		if(prefs.getBoolean("is_slide", true)){
			slideOptionCheckBox.setChecked(true);
		}else{
			slideOptionCheckBox.setChecked(false);
		}
		
		if(prefs.getBoolean("is_silent_alarm", true)){
			silentOptionCheckBox.setChecked(true);
		}else{
			silentOptionCheckBox.setChecked(false);
		}
	}



	@Override
	public void onClick(View view){
		
		// Row ids open an editor for that option; checkbox ids save the box's state directly.
		switch (view.getId()) {

	
			case R.id.silent_alarm_option:
				showSilentAfterDialog(view);
				break;
				
			case R.id.snooze_option:
				showSnoozeDialog(view);
				break;
				
			case R.id.smart_option:
				showTargetDialog(view);
				break;
				
			case R.id.ringtone_option:
				pickRingtone(view);
				break;
				
			case R.id.smart_option_checkbox:
				// By the time the click listener runs, the CheckBox has already toggled, so
				// isChecked gives the new value. The commit then fires onSharedPreferenceChanged,
				// which sets the same state again. setChecked does not raise OnClickListener, so
				// this does not loop.
				if (smartOptionCheckBox.isChecked()){
					prefs.edit().putBoolean("smart_alarm_on", true).commit();
				}else if (!smartOptionCheckBox.isChecked()){
					prefs.edit().putBoolean("smart_alarm_on", false).commit();
				}
				break;
				
			case R.id.vibrate_checkbox:
				if (vibrateCheckBox.isChecked()){
					prefs.edit().putBoolean("is_vibrate", true).commit();
				}else if (!vibrateCheckBox.isChecked()){
					prefs.edit().putBoolean("is_vibrate", false).commit();
				}
				break;
			
			case R.id.slide_option_checkbox:
				if (slideOptionCheckBox.isChecked()){
					prefs.edit().putBoolean("is_slide", true).commit();
				}else if (!slideOptionCheckBox.isChecked()){
					prefs.edit().putBoolean("is_slide", false).commit();
				}
				break;
				
			case R.id.silent_option_checkbox:
				if (silentOptionCheckBox.isChecked()){
					prefs.edit().putBoolean("is_silent_alarm", true).commit();
				}else if (!silentOptionCheckBox.isChecked()){
					prefs.edit().putBoolean("is_silent_alarm", false).commit();
				}
				break;
			
		}
	
	}
	
	private void pickRingtone(View view) {
		// The picker is told not to offer silent or default entries. It is preselected with the
		// stored ringtone, or with the default ringtone URI if none is stored.
		Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Please select alarm sound:");
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, false);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_RINGTONE);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(prefs.getString("ringtone", RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE).toString())));
		 
		// Request code 4 is the value onActivityResult checks for.
		startActivityForResult(intent, 4);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent){

		// Only a confirmed pick is stored; a cancelled picker leaves the ringtone as it was. The
		// commit fires onSharedPreferenceChanged, which reloads the ringtone title.
		if (requestCode == 4 ) {
			if (resultCode == RESULT_OK) {
				Uri ringUri = intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
				prefs.edit().putString("ringtone", ringUri.toString()).commit();
			} 
		}
	}
	
	private void showTargetDialog(View view) {
		int currentGoals = prefs.getInt("target_glass", 8);
		
		AlertDialog.Builder alert = new AlertDialog.Builder(view.getContext());
		
		NumberPicker numberPicker = new NumberPicker(view.getContext());
		// The picker limits the target to 1 through 12 glasses. TargetSaveListener stores the
		// value it holds when Ok is pressed.
		numberPicker.setMinValue(1);
		numberPicker.setMaxValue(12);
		numberPicker.setValue(currentGoals);
		numberPicker.setEnabled(true);
		
		alert.setView(numberPicker);
		
		alert.setTitle("Target glasses:");
		alert.setMessage("Select number of glasses you want to drink for a day:");
		
		alert.setNegativeButton("Cancel", new TargetCancelListener(this));
		alert.setPositiveButton("Ok", new TargetSaveListener(this, numberPicker));
		
		alert.show();
		
	}

	private void showSilentAfterDialog(View view) {
	
		String[] items = new String[8];
		// Converts the stored code to a list index by subtracting 1, so code 4 preselects index 3
		// (15 seconds). Code 0 gives -1 and is moved to index 7, the Never entry.
		// SilentAfterSelectListener reverses this by adding 1 and turning 8 into 0.
		int currentChoice = (prefs.getInt("silent_after", 5) - 1); 
		
		String option;
		if (currentChoice == -1){
			currentChoice = 7;
		}
		
		// List order must match the code table in onCreate, where index i is code i+1. Indexes 1
		// to 3 read 5, 10 and 15 seconds, and indexes 4 and 5 read 1 and 2 minutes.
		items[0] = "3 seconds";

		for (int i = 1; i < 4; i++) {
			option = i*5+" seconds";
			items[i] = option;
		}
		
		for (int j = 4; j < 6; j++) {
			option = j-3+" minutes";
			items[j] = option;
		}
		
		items[6] = "5 minutes";
		items[7] = "Never";
		
		AlertDialog.Builder alert = new AlertDialog.Builder(view.getContext());
		alert.setTitle("Silent after:");
		alert.setNegativeButton("Cancel", new SilentAfterCancelListener(this));
		alert.setSingleChoiceItems(items, currentChoice, new SilentAfterSelectListener(this));
		
		alert.show();
	
	}

	
	private void showSnoozeDialog(View view) {
		String[] items = new String[7];
		
		// Stored minutes become an index by dividing by 5 and subtracting 1, so 15 minutes
		// preselects index 2. A value of 0 gives -1, which is moved to index 6, the turned-off
		// entry.
		int currentChoice = ((prefs.getInt("snooze_time", 5)/5) -1); //index starting with 0 so minus 1
		
		String option;
		
		if(currentChoice < 0){
			currentChoice = 6;
		}	
		
		// Indexes 0 to 5 list 5 to 30 minutes in steps of 5; SnoozeSelectListener maps an index
		// back with (index+1)*5.
		for(int i = 1; i < 7 ; i++){
			option = i*5+" minutes";
			items[i-1] = option;
		}
		
		items[6] = "Don't allow remind later option.";
		
		AlertDialog.Builder alert = new AlertDialog.Builder(view.getContext());
		alert.setTitle("Remind me later in");
		alert.setNegativeButton("Cancel", new SnoozeCancelListener(this));
		alert.setSingleChoiceItems(items, currentChoice, new SnoozeSelectListener(this));
		
		alert.show();
		
	
		
	}
}
