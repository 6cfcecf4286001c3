/*
 * Closes the rate prompt without saving anything, so a later qualifying launch shows it again.
 */
package one.person.co.waterreminder;

import android.content.DialogInterface;

class RemindLaterListener implements DialogInterface.OnClickListener
{
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.cancel();
	}
}
