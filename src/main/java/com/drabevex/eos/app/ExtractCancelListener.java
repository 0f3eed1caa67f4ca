/*
 * Cancel handler that showExtractDialog attaches to the item extraction popup: it toasts the
 * cancellation text on the fragment's activity and returns true.
 */
package com.drabevex.eos.app;

import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.dialog.CancelCallback;

/**
 * Only shows a short toast.
 */
class ExtractCancelListener implements CancelCallback {
	final ProSkillOtherFragment owner;

	ExtractCancelListener(ProSkillOtherFragment fragment) {
		owner = fragment;
	}

	@Override
	public boolean onCancel(Object obj) {
		Toast.makeText(owner.getActivity(), R.string.proskill_itemextraction_cancel,
				Toast.LENGTH_SHORT).show();
		return true;
	}
}
