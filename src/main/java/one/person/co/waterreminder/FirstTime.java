/*
 * Runs the first-run introduction. onCreate shows an explanatory HTML page and seeds the shared
 * "Setting" preferences with default alarms and options. The next button opens
 * FirstTimeSecondActivity for a result. Whatever that screen returns, onActivityResult reports
 * RESULT_OK and finishes, which is the result MainActivity waits for before marking the first run
 * as done.
 */
package one.person.co.waterreminder;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class FirstTime extends Activity{
    WebView firstTimeWebView;
    Calendar calendar = Calendar.getInstance();
    SimpleDateFormat hourlyFormat = new SimpleDateFormat("kk:mm");
    /**
     * Uses the same pattern as MainActivity's dayKeyFormat, so firstdate is written in the form
     * MainActivity uses for its daily glass keys.
     */
    SimpleDateFormat dayonlyFormat = new SimpleDateFormat("ddMMMyyyy");

    /**
     * Ignores requestCode and resultCode, so leaving the second screen by its finish button or by
     * Back both end the intro with RESULT_OK.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        setResult(RESULT_OK, new Intent());
        finish();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_time);
        // This is the same "Setting" file MainActivity reads. Each commit below is a separate
        // synchronous write, and MainActivity's registered listener reruns its alarm scheduling
        // for each one.
        SharedPreferences mySharedPref = getSharedPreferences("Setting",
                MODE_PRIVATE);

        firstTimeWebView = (WebView)findViewById(R.id.firstTimeText1);
        firstTimeWebView.loadData("<html><body><p align=\"justify\"><font size=\"4\">" +
                "To stay healthy, it's important to replace the fluid we lose when we breathe," +
                " sweat or urinate. We get some fluid from our food but most comes from drinks." +
                "</font></p><p align=\"justify\"><font size=\"4\"> " +
                "The European Food Safety Authority recommends that women should drink about 1.6" +
                " litres of fluid and men should drink about 2.0 litres of fluid per day (54~68" +
                " fl.oz.). That equivalent to drink about 8 glasses of water (250 ml each) per day." +
                "</font></p><p align=\"justify\"><font size=\"4\"> Water Reminder purpose is to remind you to " +
                "drink enough glasses of water daily." +
                "</font></p></body></html>",
                "text/html", "utf-8");

        // Only the hour is set, and the calendar acts as a counter stepping +2 hours per pass.
        // Alarm 1 gets 9 and alarm 2 gets 11, both at minute 0, titled "Alarm 01" and "Alarm 02".
        calendar.set(Calendar.HOUR_OF_DAY, 9);
        for (int i=0;i<2;i++){
            mySharedPref.edit().putString("alarmtitle" + String.valueOf(i+1),
                    "Alarm 0" + String.valueOf(i+1)).commit();
            mySharedPref.edit().putInt("hour" + String.valueOf(i+1),
                    calendar.get(Calendar.HOUR_OF_DAY)).commit();
            mySharedPref.edit().putInt("min" + String.valueOf(i+1),
                    0).commit();
            calendar.add(Calendar.HOUR_OF_DAY, 2);
        }
        // Restarts the counter at 14, giving alarm 3 at 14:00 and alarm 4 at 16:00.
        calendar.set(Calendar.HOUR_OF_DAY, 14);
        for (int i=2;i<4;i++){
            mySharedPref.edit().putString("alarmtitle" + String.valueOf(i+1),
                    "Alarm 0" + String.valueOf(i+1)).commit();
            mySharedPref.edit().putInt("hour" + String.valueOf(i+1),
                    calendar.get(Calendar.HOUR_OF_DAY)).commit();
            mySharedPref.edit().putInt("min" + String.valueOf(i+1),
                    0).commit();
            calendar.add(Calendar.HOUR_OF_DAY, 2);
        }
        // Slots 1 to 4 are switched on and slot 5 off. Slots 6 to 8 get no key, so MainActivity's
        // isAlarmOn reads them as off and getAlarmTimePart gives them its 7:00 default.
        for (int i=1;i<5;i++){
            mySharedPref.edit().putBoolean("alarmon" + String.valueOf(i),
                    true).commit();
        }
        mySharedPref.edit().putBoolean("alarmon" + String.valueOf(5),
                false).commit();
        // These values match the fallbacks MainActivity passes to getBoolean and getInt for
        // smart_alarm_on, snooze_time and target_glass, so behaviour is the same before and after
        // they are written.
        mySharedPref.edit().putBoolean("smart_alarm_on",
                true).commit();
        mySharedPref.edit().putInt("silent_after", 2).commit();
        mySharedPref.edit().putInt("snooze_time", 5).commit();
        mySharedPref.edit().putInt("target_glass", 8).commit();
        mySharedPref.edit().putBoolean("is_vibrate",true).commit();
        mySharedPref.edit().putBoolean("is_slide",true).commit();
        mySharedPref.edit().putBoolean("is_silent_alarm", true).commit();
        mySharedPref.edit().putString("firstdate", dayonlyFormat.format(Calendar.getInstance().getTime())).commit();
        mySharedPref.edit().putString("firstdate",
                dayonlyFormat.format(Calendar.getInstance().getTime())).commit();
    }

    public void onFirstTimeNextButtonClick(View view){
        startActivityForResult((new Intent(this,FirstTimeSecondActivity.class)),2);
    }
}
