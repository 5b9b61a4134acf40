/*
 * Creates notification channels and builds and posts notifications whose tap opens a URI, through
 * one lazily created shared instance. Channels are created only on API 26 and later, where the
 * channel's importance governs how a notification with that channel id is shown. Below that the
 * builder's priority is used and the channel id has no effect.
 */
package com.selvavik.app.services.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.selvavik.app.R;

public class NotificationService {

	/**
	 * On older SDKs the compat library's values are used in place of the platform constants; they
	 * are only meaningful once passed to a channel.
	 */
	public static final int CHANNEL_IMPORTANCE_NONE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 ? NotificationManager.IMPORTANCE_NONE: NotificationManagerCompat.IMPORTANCE_NONE;
	/**
	 * Chosen at class load from the running SDK, so these values stay fixed for the life of the
	 * process.
	 */
	public static final int CHANNEL_IMPORTANCE_LOW = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? NotificationManager.IMPORTANCE_LOW : NotificationManagerCompat.IMPORTANCE_LOW;
	public static final int CHANNEL_IMPORTANCE_DEFAULT = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? NotificationManager.IMPORTANCE_DEFAULT : NotificationManagerCompat.IMPORTANCE_DEFAULT;

	private static NotificationService instance;

	/**
	 * Creates the instance on the first call and returns the same one afterwards; the instance
	 * itself holds no state.
	 */
	public static NotificationService getInstance() {
		if (instance == null) instance = new NotificationService();
		return instance;
	}

	public void createNotificationChannel(final Context context, final String channelId,
										  final int importance, final String channelName,
										  final String channelDescription) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
			channel.setDescription(channelDescription);

			NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
			notificationManager.createNotificationChannel(channel);
		}
	}

	/**
	 * Posts under the given id, so a later call with the same id replaces the shown notification.
	 * The notification has no ticker and dismisses itself when tapped.
	 */
	public void sendNotification(final Context context, final String channelId, final int id,
								 final String title, final String text, final Uri pendingIntentUri) {

		final Intent intent = new Intent(Intent.ACTION_VIEW, pendingIntentUri);
		final Notification notification = createNotification(context, intent, channelId, title, text, null, true);

		final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
		notificationManager.notify(id, notification);
	}

	public Notification createNotification(final Context context, final Intent intent,
										   final String channelId, final String title, final String text,
										   final String ticker, final boolean autoCancel) {

		final PendingIntent contentIntent;
		// The PendingIntent is immutable from API 23 on, and Android 12 and later require such a
		// mutability flag. Every call uses request code 0, so intents are told apart only by the
		// fields that Intent.filterEquals compares, such as action and data.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
		} else {
			contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
		}

		return new NotificationCompat.Builder(context, channelId)
				.setSmallIcon(R.mipmap.ic_launcher)
				.setContentTitle(title)
				.setContentText(text)
				.setContentIntent(contentIntent)
				.setTicker(ticker)
				.setPriority(NotificationCompat.PRIORITY_DEFAULT)
				.setAutoCancel(autoCancel)
				.build();
	}
}
