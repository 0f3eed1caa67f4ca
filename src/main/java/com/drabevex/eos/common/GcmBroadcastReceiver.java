package com.drabevex.eos.common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.SparseArray;

/**
 * Receives the GCM push broadcast and hands it to GcmIntentService, holding a partial wake lock
 * until the service calls completeWakefulIntent.
 */
public class GcmBroadcastReceiver extends BroadcastReceiver {
	private static final String wakeLockIdKey = "com.drabevex.eos.wakelockid";
	private static final SparseArray<PowerManager.WakeLock> wakeLocks = new SparseArray<PowerManager.WakeLock>();
	private static int nextId = 1;

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent service = new Intent(intent).setComponent(new ComponentName(
				context.getPackageName(), GcmIntentService.class.getName()));
		synchronized (wakeLocks) {
			int id = nextId++;
			service.putExtra(wakeLockIdKey, id);
			if (context.startService(service) != null) {
				PowerManager.WakeLock wakeLock = ((PowerManager) context
						.getSystemService(Context.POWER_SERVICE)).newWakeLock(
						PowerManager.PARTIAL_WAKE_LOCK, "eos:gcm");
				// Released by completeWakefulIntent, or after a minute at the latest.
				wakeLock.setReferenceCounted(false);
				wakeLock.acquire(60 * 1000);
				wakeLocks.put(id, wakeLock);
			}
		}
		setResultCode(Activity.RESULT_OK);
	}

	/**
	 * Releases the wake lock taken for intent in onReceive, if it still holds one.
	 */
	public static void completeWakefulIntent(Intent intent) {
		int id = intent.getIntExtra(wakeLockIdKey, 0);
		synchronized (wakeLocks) {
			PowerManager.WakeLock wakeLock = wakeLocks.get(id);
			if (wakeLock != null) {
				wakeLock.release();
				wakeLocks.remove(id);
			}
		}
	}
}
