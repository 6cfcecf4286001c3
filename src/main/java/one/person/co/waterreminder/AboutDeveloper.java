/*
 * Shows a static about page. onCreate inflates the about layout, enables the action bar's up item
 * and fills a WebView with a hard-coded HTML document. onOptionsItemSelected closes the screen
 * when that up item is tapped. No state is kept apart from the WebView reference.
 */
package one.person.co.waterreminder;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

public class AboutDeveloper extends android.support.v4.app.FragmentActivity {
		  /**
		   * Bound in onCreate to the about_developer_webview view; nothing else here reads it.
		   */
		  WebView aboutWebView;
		  @Override 
		  public void onCreate(Bundle savedInstanceState) {
		    super.onCreate(savedInstanceState);
		    setContentView(R.layout.about_menu_layout);
		    // Uses the platform ActionBar from getActionBar, not a support-library one; the calls
		    // below configure the bar before it is shown.
		    final ActionBar actionBar = getActionBar();
		    // Together with setDisplayHomeAsUpEnabled, this makes the icon deliver
		    // android.R.id.home to onOptionsItemSelected, which answers by finishing the activity.
		    actionBar.setHomeButtonEnabled(true);
		    actionBar.setDisplayHomeAsUpEnabled(true);
		    actionBar.setTitle(R.string.app_name);
            actionBar.show();
		    // The lookup only works after setContentView, so the order of these two steps matters.
		    aboutWebView = (WebView)findViewById(R.id.about_developer_webview);
		    // The page is one concatenated HTML string loaded with MIME type text/html. Its
		    // smart-function paragraph describes the rule MainActivity applies: alarms are pushed
		    // a day once remainingGlasses() is below countPendingAlarms(). With the page's own
		    // numbers, a target of 8 with 5 drunk leaves 3 glasses against 4 pending alarms, so
		    // exactly one alarm, the nearest, moves to the next day.
		    aboutWebView.loadData("<html><body><p align=\"justify\"><font size=\"4\">SMART FUNCTION EXPLAIN:</font></p><p align=\"justify\"><font size=\"4\">Basically, the function is really not that smart. The only thing it does is"+
		    "monitoring the number of glasses you want to drink during a day, the number of alarms will go off and the number of glasses you already drank."+
		    "If the number of alarms is higher than the remaining glasses you have to drink,"+
		    "the app will automatically turn off the nearest alarm. And if you already reach your target, all remaining alarms will be turn off (for that day only). "+
		    "The function work best when number of alarms equal to number of target glasses</font></p>"+
		    "<p align=\"justify\"><font size=\"4\">Long story short, if your target is 8 glasses, you already drank 5 glasses, and"+
		    "there're 4 alarms remains, smart function will automatically turn off the nearest alarm in the future. "+
		    "So in the end you will have 3 alarms to remind you drink the remain 3 glasses.</font></p>"+
		    "<p align=\"justify\"><font size=\"4\">CONTACT THE DEVELOPER:</font></p>"+
        	"<p align=\"justify\"><font size=\"4\">You can reach me through email: developer@solodevstudio.example</font></p>"+
		    "<p align=\"justify\"><font size=\"4\">Or facebook page: SoloDevStudio</font></p>"+
            "<p align=\"justify\"><font size=\"4\">Or in the reviewing section of this app.</font></p>"+
		    "<p align=\"justify\"><font size=\"4\">If you have found any bugs or want me to improve or implement new function,"+
		    "please let's me know. I really enjoy programming, so as long as I have something"+
		    "to code, I very happy.</font></p>"+
		    "<p align=\"justify\"><font size=\"4\">If you have any ideas, or want an app to do 'stuff' for you, "+
		    "please don't hesitate to contact me. I can't guarantee that I will certainly make the app for you, as I might be busy at that time, "+
		    "or the app requires more brains than what I have in my head, but I will try my best.</font></p>"+
		    "<p align=\"justify\"><font size=\"4\">All grammar correction or help in translate to another language are highly appreciated, "+
		    "I can't pay you but at least I can give you credit in this page.</font></p>"+
		    "<p align=\"justify\"><font size=\"4\">All the bug reports, suggestions, complaints or cursing are welcome with the highest sincere (except the curse part, of course.)</font></p>"+
		    "<p align=\"justify\"><font size=\"4\">ABOUT THE DEVELOPER:</font></p>"+
		    "<p align=\"justify\"><font size=\"4\">An introvert with interested in programming. When I'm not working, I enjoy reading, watch TV series, go fishing with my friends or programming. I consider"+
		    "programming both my work and my hobby.</font></p>"+
            "<p align=\"justify\"><font size=\"4\">Don't misunderstand the SoloDevStudio part, it's not that I want to work alone, "+
		    "the name just imply that I'm the only CEO, admin, acountant and security officer in my own company. "+
            "I actually want to work in team with other people (I just counldn't find one, and the trust is, "+
		    "this app can make it way to the market is thank to a lot of people below:</font></p>"+
			"<p align=\"justify\"><font size=\"4\">SPECIAL THANKS TO:</font></p>"+
			"<p align=\"justify\"><font size=\"4\">www.google.com</font></p>"+
			"<p align=\"justify\"><font size=\"4\">Alex Reed and his \"for dummies\" series. "+
			"I have no knowledge about Java or any programming languages (except Foxpro) when I read his books. "+
			"Those books really do help a lot. He even help me directly answered my silly questions.</font></p>"+
			"<p align=\"justify\"><font size=\"4\">People from www.stackoverflow.com for all of their questions "+
			"and answers. Since I have no reputation (I too dumb to answer any question and too shy to ask one...)"+
			"I can only thank you here, I'm sorry.</font></p>"+
			"<p align=\"justify\"><font size=\"4\">Sam Porter from http://www.c-sharpcorner.com/ for his tab hosts.</font></p>"+
			"<p align=\"justify\"><font size=\"4\">Chris Wheeler from http://android-graphview.org/ for his Graph View.</font></p>"+
			"<p align=\"justify\"><font size=\"4\">timefixer from stackoverflow for help me by pass the bug in TimePicker.</font></p>"+
			"<p align=\"justify\"><font size=\"4\">Dana Fielding from stackoverflow for his very detail guide about phone vibrating.</font></p>"+
			"<p align=\"justify\"><font size=\"4\">http://www.freesfx.co.uk/ for the \"beer can open\" sound "+
		    "(Yes, it's the click sound when you drink your water.)</font></p>"+
			"<p align=\"justify\"><font size=\"4\">slidemaker from github.com for his/her slide buttons.</font></p>" +
            "<p align=\"justify\"><font size=\"4\">http://www.freepik.com/ and http://www.webdesignhot.com/ for the background.</font></p>"+
            "<p align=\"justify\"><font size=\"4\">http://vecto2000.com/ for the launcher icon.</font></p>" +
            "<p align=\"justify\"><font size=\"4\">and many many other people.</font></p>"+
            "<p align=\"justify\"><font size=\"4\">Sweetest kiss for my little piggy for her beautiful picture in the opening screen.</font></p>"+
            "</body></html>",
		    "text/html", "utf-8");
		  }
		  
		  /**
		   * Receives action bar items; the up item enabled in onCreate arrives here with id
		   * android.R.id.home.
		   */
		  @Override 
		  public boolean onOptionsItemSelected(MenuItem item) {
			  // Only the home id is matched; any other item goes straight to the superclass.
			  switch (item.getItemId()) { 
		      case android.R.id.home:
		    	  // No break follows, so after finish() the call still reaches super and returns
		    	  // its result. finish() only requests the close, so the superclass call still
		    	  // runs.
		    	  finish();
		      }
			  return super.onOptionsItemSelected(item);

		  }
}
