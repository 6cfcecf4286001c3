/*
 * Rate button of the rate prompt: opens the app's store page and closes the dialog.
 */
package one.person.co.waterreminder;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class RateListener implements DialogInterface.OnClickListener {

	private final Context context;

	RateListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		context.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + context.getPackageName())));
		dialog.dismiss();
	}
}
