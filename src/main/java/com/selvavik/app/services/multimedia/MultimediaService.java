/*
 * Owns the player and the GPS trigger service for as long as the service lives, and lets bound
 * clients reach them through the binder. onCreate builds the two services, handing the player to
 * the GPS one, and onDestroy tears them down. startForeground and stopForeground move the service
 * into and out of the foreground. Each uses a notification, a partial wake lock and the current
 * mode. START_NOT_STICKY stops the system from restarting the service after it is killed.
 */
package com.selvavik.app.services.multimedia;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import com.selvavik.app.MainActivity;
import com.selvavik.app.R;
import com.selvavik.app.helpers.Logger;
import com.selvavik.app.services.multimedia.gps.GpsTriggerService;
import com.selvavik.app.services.multimedia.player.PlayerService;
import com.selvavik.app.services.notifications.NotificationService;

public class MultimediaService extends Service {
	public enum ForegroundMode {
		None,
		Gps,
		Player
	}

	private static final String TAG = MultimediaService.class.getSimpleName();
	/**
	 * Holds the mode last passed to startForeground; stopForeground sets it back to None.
	 */
	private ForegroundMode mode = ForegroundMode.None;

	private static final String MULTIMEDIA_NOTIFICATION_CHANNEL_ID = "selvavik.multimedia";
	private static final int MULTIMEDIA_NOTIFICATION_ID = 99999;
	private static final String MULTIMEDIA_WAKELOCK_ID = "selvavik::wakelock";
	private PowerManager.WakeLock wakeLock = null;
	private PlayerService playerService;
	private GpsTriggerService gpsTriggerService;
	/**
	 * Bound clients cast the returned binder to MultimediaBinder to reach this instance.
	 */
	private final IBinder binder = new MultimediaBinder();

	public class MultimediaBinder extends Binder {
		public MultimediaService getService() {
			return MultimediaService.this;
		}
	}

	public void startForeground(ForegroundMode mode) {
		Logger.d(TAG, "startForeground(" + mode + ")");
		// Once in Gps mode every further call is ignored. In Player mode only None is ignored, so
		// a Player then Gps sequence switches the service to Gps. From None, any mode proceeds.
		if(this.mode == ForegroundMode.Gps || (this.mode == ForegroundMode.Player && mode == ForegroundMode.None)) return;

		PowerManager powerManager = (PowerManager)getSystemService(POWER_SERVICE);
		// The partial wake lock keeps the CPU running with the screen off. stopForeground releases
		// it; one held from an earlier mode is released before it is replaced.
		if (wakeLock != null && wakeLock.isHeld()) wakeLock.release();
		wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, MULTIMEDIA_WAKELOCK_ID);
		wakeLock.acquire();
		Logger.d(TAG, "wakelock acquired");

		// The channel is created on every call, with low importance.
		NotificationService.getInstance().createNotificationChannel(
			this,
			MULTIMEDIA_NOTIFICATION_CHANNEL_ID,
			NotificationService.CHANNEL_IMPORTANCE_LOW,
			getString(R.string.foreground_service_push_channel_name),
			getString(R.string.foreground_service_push_channel_description)
		);

		Notification notification;

		// None and Player use the player texts; only Gps uses the GPS texts.
		if(mode == ForegroundMode.None)
			notification = NotificationService.getInstance().createNotification(
				this,
				new Intent(this, MainActivity.class),
				MULTIMEDIA_NOTIFICATION_CHANNEL_ID,
				getString(R.string.foreground_service_notification_title),
				getString(R.string.foreground_service_notification_description_player),
				getString(R.string.foreground_service_notification_ticker_player),
				false
			);
		else if(mode == ForegroundMode.Player)
			notification = NotificationService.getInstance().createNotification(
				this,
				new Intent(this, MainActivity.class),
				MULTIMEDIA_NOTIFICATION_CHANNEL_ID,
				getString(R.string.foreground_service_notification_title),
				getString(R.string.foreground_service_notification_description_player),
				getString(R.string.foreground_service_notification_ticker_player),
				false
			);
		else
			notification = NotificationService.getInstance().createNotification(
				this,
				new Intent(this, MainActivity.class),
				MULTIMEDIA_NOTIFICATION_CHANNEL_ID,
				getString(R.string.foreground_service_notification_title),
				getString(R.string.foreground_service_notification_description_gps),
				getString(R.string.foreground_service_notification_ticker_gps),
				false
			);
		// The mode is recorded before going to the foreground, so the guard above sees it on the
		// next call.
		this.mode = mode;

		// From Android Q a foreground service type is passed. Player declares media playback only,
		// while None and Gps also declare location.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			if(mode == ForegroundMode.Player)
				startForeground(
					MULTIMEDIA_NOTIFICATION_ID,
					notification,
					ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
				);
			else
				startForeground(
					MULTIMEDIA_NOTIFICATION_ID,
					notification,
					ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION | ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
				);
		} else
			startForeground(MULTIMEDIA_NOTIFICATION_ID, notification);
	}

	public void stopForeground(ForegroundMode mode) {
		Logger.d(TAG, "stopForeground(" + mode + ")");
		// For example, in Gps mode a call with Player logs and returns, and the foreground state
		// and wake lock stay.
		if(this.mode != mode) {
			Logger.d(TAG, "Wrong mode! mode is " + this.mode);
			return;
		}
		// A matching mode means startForeground set this wake lock, and it is cleared either way
		// so the next start creates a fresh one.
		if(wakeLock.isHeld()) {
			wakeLock.release();
			wakeLock = null;
			Logger.d(TAG, "wakelock released");
		} else {
			wakeLock = null;
			Logger.d(TAG, "wakelock was already released");
		}
		// true also removes the foreground notification.
		stopForeground(true);

		this.mode = ForegroundMode.None;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.v(TAG, "onCreate");

		// The player is created first because the GPS trigger service is given it.
		playerService = new PlayerService(this);
		gpsTriggerService = new GpsTriggerService(this, playerService);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.v(TAG, "onDestroy");

		// The GPS service is destroyed before the player it was given.
		gpsTriggerService.destroy();
		playerService.destroy();
	}

	public PlayerService getPlayerService() {
		return playerService;
	}
	public GpsTriggerService getGpsTriggerService() {
		return gpsTriggerService;
	}
}
