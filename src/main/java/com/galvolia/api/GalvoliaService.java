/*
 * Android service that keeps a static Galvolia reference and hands itself to bound clients through
 * LocalBinder. It asks the system to recreate it after it is killed. When destroyed, it sets an
 * alarm that broadcasts the intent given to setRestartIntent, so that intent should be set before
 * the service can be destroyed.
 */
package com.galvolia.api;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;


public class GalvoliaService extends Service {
	public static final String TAG = "GalvoliaService";

	private AlarmManager mAlarmManager;
	private PendingIntent mAlarmIntent;
    private final IBinder mBinder = new LocalBinder();
	/**
	 * Both fields are static, so every service instance shares them and callers can read them
	 * without binding; getApi returns null until setApi has run.
	 */
	private static Galvolia mApi = null;
	private static Intent mRestartIntent = null;

	public void setApi(Galvolia m) {
		mApi = m;
	}
	public static Galvolia getApi() {
		return mApi;
	}

	public static void setRestartIntent(Intent i) {
		mRestartIntent = i;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// schedule a restart broadcast shortly after the service is destroyed
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, mRestartIntent, PendingIntent.FLAG_IMMUTABLE);

		AlarmManager alarmService = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
		// RTC_WAKEUP takes a wall-clock time, so the restart broadcast fires about 2000 ms after
		// destruction, even if the device is asleep.
		alarmService.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 2000, pendingIntent);


	}

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after its process is killed.
		return START_STICKY;
	}

	public final class LocalBinder extends Binder {
		public final GalvoliaService getService() {
			return GalvoliaService.this;
		}
	}

	public static final class RestartReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (intent == null)
				return;

			intent.getExtras();
		}
	}
}
