/*
 * Cancel handler for the patch prompt: declining ends the whole process with exit status 0.
 */
package com.drabevex.eos.common;

import com.drabevex.eos.dialog.CancelCallback;

/**
 * 패치 다운로드를 취소하면 앱을 종료한다.
 */
class ExitOnCancelListener implements CancelCallback {

	final PatchCheckTask task;

	ExitOnCancelListener(PatchCheckTask owner) {
		this.task = owner;
	}

	@Override
	public boolean onCancel(Object obj) {
		System.exit(0);
		return true;
	}
};
