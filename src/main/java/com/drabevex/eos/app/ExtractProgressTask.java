package com.drabevex.eos.app;

import android.app.ProgressDialog;
import android.content.Context;

import com.drabevex.eos.R;
import com.drabevex.eos.net.response.MessageBase;
import com.drabevex.eos.net.task.CancelableTask;

/**
 * Used only for extraction. It shows its own progress dialog and stores it on the fragment, so the
 * bag and soul listeners can dismiss it.
 */
class ExtractProgressTask extends CancelableTask {
	final ProSkillOtherFragment owner;

	ExtractProgressTask(ProSkillOtherFragment fragment, Context context,
			MessageBase response) {
		super(context, response);
		owner = fragment;
	}

	// The dialog is kept on the fragment so the result callbacks can dismiss it.
	@Override
	protected ProgressDialog createProgressDialog() {
		owner.progressDialog = ProgressDialog.show(owner.getActivity(), "",
				owner.getString(R.string.login_connectcontent));
		return null;
	}
}
