/*
 * Notifications for patch stages: ready, finished, failed, retry and cancelled.
 */
package com.drabevex.eos.common;

public interface PatchCallback {
	public void onReady();

	public void onFinish();

	public void onFailure();

	public void onRetry();

	public void onCancel();
}
