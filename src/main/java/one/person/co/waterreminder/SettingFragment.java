/*
 * Builds the alarm list shown in a grid. For alarms numbered 1 to 8 it reads the hour, minute,
 * title and on flag from the "Setting" preferences and turns them into (HH:MM, title) pairs for
 * MyCustomArrayAdapter. Tapping the settings image opens SettingMenu, and the options menu comes
 * from about_menu.
 */
package one.person.co.waterreminder;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class SettingFragment extends Fragment{
	
	ImageView settingImage;
	SharedPreferences prefs;
	
	/**
	 * Pads to two digits, so hour 9 and minute 5 show as 09:05.
	 */
	DecimalFormat formatter = new DecimalFormat("00"); 
	
	
	
	
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.fragment_setting, container, false);
		setHasOptionsMenu(true);
		// prefs must be loaded here because the loop below and getAlarmTitle read it.
		loadPrefs(getActivity());
		
		// Alarm time and title data source
		ArrayList<Pair<String, String>> itemList = new ArrayList<Pair<String,String>>();
		
		GridView gridview1 = (GridView)rootView.findViewById(R.id.alarmList1);
		
		
		settingImage = (ImageView)rootView.findViewById(R.id.image_setting);
		

		itemList.clear();
		// Alarms are added in order up to the first one that is off, which is still added before
		// the loop stops. With 1 and 2 on and 3 off the list has three entries; with all eight on
		// it has eight.
		for (int j = 1; j < 9; j++) {
			if (!prefs.getBoolean("alarmon"+String.valueOf(j), false))
			{
				itemList.add(new Pair<String, String>(formatter.format(prefs.getInt("hour"+String.valueOf(j), 7))
						+":"+formatter.format(prefs.getInt("min"+String.valueOf(j), 0) ), getAlarmTitle(j)));
				break;
			}
			itemList.add(new Pair<String, String>(formatter.format(prefs.getInt("hour"+String.valueOf(j), 7))
					+":"+formatter.format(prefs.getInt("min"+String.valueOf(j), 0) ), getAlarmTitle(j)));
		}
		
		gridview1.setAdapter(new MyCustomArrayAdapter(itemList, getActivity()));
		
		
		
		settingImage.setOnClickListener(new OpenSettingsListener(this));
		
		return rootView;
	}
	
	
	
	public String getAlarmTitle(int alarmNO) {
		// Without a stored title, the name is built from the number, so alarm 3 becomes Alarm 03.
		return prefs.getString("alarmtitle"+String.valueOf(alarmNO), "Alarm 0"+String.valueOf(alarmNO));
	}

	public void loadPrefs (Context c) {
		prefs = c.getSharedPreferences("Setting", Context.MODE_PRIVATE);
	}
	
	
	

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.about_menu, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every menu item leads to the AboutDeveloper intent and is reported as handled.
		Intent aboutIntent = new Intent(getActivity(), AboutDeveloper.class);
		startActivity(aboutIntent);
		return true;
		
	}
	
	
}
