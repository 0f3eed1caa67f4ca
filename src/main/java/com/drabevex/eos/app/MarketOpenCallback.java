/*
 * Dialog callback that opens a view intent on the URI held in PatchManager's appStoreVersion, then
 * ends the process.
 */
package com.drabevex.eos.app;

import android.content.Intent;
import android.net.Uri;

import com.drabevex.eos.common.PatchManager;
import com.drabevex.eos.dialog.DoneCallback;

class MarketOpenCallback implements DoneCallback {
	final LoadingActivity activity;

	MarketOpenCallback(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onDone(Object data) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(PatchManager.getInstance().appStoreVersion));
		activity.startActivity(i);
		// The exit comes right after startActivity, so the app stops once the viewer has been
		// launched.
		System.exit(0);

		return true;
	}
}
