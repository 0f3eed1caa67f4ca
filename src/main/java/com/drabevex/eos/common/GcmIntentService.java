/*
 * Handles incoming Google Cloud Messaging intents on the IntentService worker thread and turns
 * only regular messages into a status-bar notification that opens LoadingActivity. Send-error and
 * deleted types, and intents with empty extras, post nothing. showNotification cuts the text out
 * of the Bundle's string form and then checks the push preference before posting.
 */
package com.drabevex.eos.common;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.drabevex.eos.R;
import com.drabevex.eos.app.LoadingActivity;
import com.drabevex.eos.util.LogUtil;

public class GcmIntentService extends IntentService {
	private NotificationManager notificationManager;
	public GcmIntentService() {
		super("GcmIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		String messageType = gcm.getMessageType(intent);

		if (!extras.isEmpty()) {
			/*
			 * Filter messages based on message type; only regular messages
			 * are shown as a notification.
			 */
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
					.equals(messageType)) {

			} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
					.equals(messageType)) {

			} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
					.equals(messageType)) {
				showNotification(extras.toString());
			}
		}
		// Reached after every branch, including the ignored message types, so each delivered
		// intent is completed.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}

	// Put the message into a notification and post it, if push notifications are enabled.
	private void showNotification(String msg) {
		LogUtil.error(this, "msg:" + msg);
		// Extract the message text from the bundle string.
		String[] items = msg.replace(")", "").split("message=");
		if (items.length >= 2) {
			msg = items[1];
		}
		items = msg.split(",");
		if (items.length > 0) {
			msg = items[0];
		}
		
		AppPreferences preference = new AppPreferences(this);
		// Logging and parsing happen before this check; with push disabled nothing is posted.
		if( !preference.isPushState() )
			return;
		
		notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // Tapping the notification starts LoadingActivity; FLAG_IMMUTABLE stops the holder of the
        // PendingIntent from altering it.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, LoadingActivity.class), PendingIntent.FLAG_IMMUTABLE);

        Notification.Builder mBuilder =
		        new Notification.Builder(this)
		        .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(this.getString(R.string.app_name))
                .setStyle(new Notification.BigTextStyle().bigText(msg))
                .setAutoCancel(true)
                .setContentText(msg);
        mBuilder.setContentIntent(contentIntent);
        // A fixed id means each new notification replaces the previous one instead of stacking.
        int id = 1;
        notificationManager.notify(id, mBuilder.build());
	}
}
