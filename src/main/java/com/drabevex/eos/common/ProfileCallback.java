package com.drabevex.eos.common;

import com.drabevex.eos.common.model.Meta;

/**
 * Receives profile task results from onPostExecute, on the UI thread.
 */
public interface ProfileCallback {

	/**
	 * profile is null after an image upload or a failed load.
	 */
	void onLoaded(Meta profile);
}
