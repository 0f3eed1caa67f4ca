package com.drabevex.eos.common;

import android.content.Context;

import com.drabevex.eos.net.response.MessageBase;
import com.drabevex.eos.net.task.CancelableTask;

/**
 * Helper class to handle canceling of main list request.
 */
class MainListRequest extends CancelableTask {
    /** Reference to {@link DataManager}. */
    final DataManager owner;

    /**
     * Constructor of MainListRequest.
	 * @param owner Reference to {@link DataManager}.
	 * @param context {@link Context} of application
	 * @param response  {@link MessageBase} object for storing server response
	 * @param b flag passed on to {@link CancelableTask}
	 */
	MainListRequest(DataManager owner, Context context, MessageBase response,
			boolean b) {
		// The flag is passed on unchanged.
		super(context, response, b);
		this.owner = owner;
	}

	@Override
	protected void onCancelled() {
		// A cancelled request clears mainLoading, so loadMoreMainList can send again.
		super.onCancelled();
		owner.mainLoading = false;
	}
}
