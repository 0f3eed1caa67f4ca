/*
 * Confirmation-dialog callback that deletes the mail at the detail screen's current index, then
 * reports the dialog as done.
 */
package com.drabevex.eos.app;

import com.drabevex.eos.dialog.DoneCallback;

class DeleteConfirmListener implements DoneCallback {
	final MailDetailFragment detail;

	DeleteConfirmListener(MailDetailFragment o) {
		detail = o;
	}

	@Override
	public boolean onDone(Object data) {
		detail.deleteMail(detail.mailIndex);
		return true;
	}
}
