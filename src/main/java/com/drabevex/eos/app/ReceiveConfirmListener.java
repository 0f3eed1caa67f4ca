/*
 * Confirmation-dialog callback that asks the detail screen to receive the attachment of the mail
 * at its current index.
 */
package com.drabevex.eos.app;

import com.drabevex.eos.dialog.DoneCallback;

class ReceiveConfirmListener implements DoneCallback {
	final MailDetailFragment detail;

	ReceiveConfirmListener(MailDetailFragment o) {
		detail = o;
	}

	@Override
	public boolean onDone(Object data) {
		detail.receiveAttachment(detail.mailIndex);
		return true;
	}
}
