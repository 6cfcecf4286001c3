/*
 * Decline button of the rate prompt. It sets dontshowagain through the editor from
 * AppRater.checkLaunch and commits, so later checks return at once. With a null editor nothing is
 * saved, but the dialog still closes.
 */
package one.person.co.waterreminder;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class DontShowAgainListener implements DialogInterface.OnClickListener 
{
    private final SharedPreferences.Editor editor;
    
    DontShowAgainListener(SharedPreferences.Editor editor) 
    {
        this.editor = editor;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if (editor != null) 
        {
            editor.putBoolean("dontshowagain", true);
            editor.commit();
        }
        dialog.dismiss();
    }
}
