package com.drabevex.eos.common;

import com.drabevex.eos.dialog.DoneCallback;

/**
 * 패치 다운로드를 확인하면 패치 다운로드를 시작한다.
 */
class PatchConfirmListener implements DoneCallback {

	final PatchCheckTask task;

	PatchConfirmListener(PatchCheckTask owner) {
		this.task = owner;
	}

	@Override
	public boolean onDone(Object obj) {
		// 패치를 다운로드한다.
		task.owner.startPatchDownload(task.callback);
		return true;
	}

};
