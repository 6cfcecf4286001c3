/*
 * Second intro page: shows fixed HTML text and, when its finish button is tapped, returns
 * RESULT_OK to FirstTime, which then finishes and passes RESULT_OK on to MainActivity.
 */
package one.person.co.waterreminder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

public class FirstTimeSecondActivity extends Activity {
    WebView introWebView;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_time_second_layout);
        // This layout reuses the id firstTimeText1 for its WebView.
        introWebView = (WebView)findViewById(R.id.firstTimeText1);
        introWebView.loadData("<html><body><p align=\"justify\"><font size=\"4\">" +
                        "By default, Water Reminder will remind you 4 times a day. For best performance"+
                        ", please actively log your drink. Water Reminder's"+
                        "smart function can disable unnecessary alarms, so you won't be disturbed"+
                        " as long as you reach your daily target." +
                        "</font></p><p align=\"justify\"><font size=\"4\">"+
                        "You can change all default settings to suit yourself. "+
                        "But keep in mind that your need of water may varies depend on your environment,"+
                        " your weight and your level of exercises." +
                        "</font></p><p align=\"justify\"><font size=\"4\">"+
                        "And finally, remember that drink too much water can lead to water intoxication."+
                        "</font></p></body></html>",
                "text/html", "utf-8");
    }
    /**
     * Public with a single View parameter, the signature a layout's android:onClick attribute
     * needs. The empty Intent carries no data; only the result code matters.
     */
    public void onFirstTimeFinishButtonClick(View view){
        setResult(RESULT_OK, new Intent());
        finish();
    }
}
