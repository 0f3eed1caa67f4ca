/*
 * Callbacks that UserDataManager loads report to: title pages, completion and configuration
 * results.
 */
package com.drabevex.eos.common;

import android.util.SparseArray;

import com.drabevex.eos.net.response.ConfigResponse;

public interface ResultCallback {
	public void onDone();

	public void onTitles(SparseArray pages);

	public void onResult(ConfigResponse result);
}
