/*
 * Plays the ringtone that MyAlert passes as "ringtone-uri", repeating, until the service is
 * stopped.
 */
package one.person.co.waterreminder;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;

/**
 * Playback starts on the first start command and lasts until the service is destroyed. No one can
 * bind to it: onBind returns null.
 */
public class RingtonePlayService extends Service {

	MediaPlayer mediaPlayer;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A second start command while the player exists keeps the sound already playing, so it is
		// neither restarted nor played twice.
		if (mediaPlayer == null) {
			mediaPlayer = MediaPlayer.create(this,
					Uri.parse(intent.getStringExtra("ringtone-uri")));
			mediaPlayer.setLooping(true);
			mediaPlayer.start();
		}
		// START_NOT_STICKY: if the process is killed, the system does not recreate the service, so
		// the ringtone does not come back by itself.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}
		super.onDestroy();
	}
}
