/*
 * Checks whether resource patches are needed and, if so, asks the user before downloading.
 * onPreExecute shows a progress dialog. doInBackground fetches the first URL and passes the text
 * and owner.patchList to the owner's parsePatchInfo. It then maps the outcome to 0 for an error, 1
 * when the list is non-empty and 2 when it is empty. handleCheckResult runs on the UI thread and
 * dismisses the dialog. It reports onFailure or onReady to the owner's listener, or for 1 shows a
 * MessagePopup whose confirm starts the patch download and whose cancel exits the app.
 */
package com.drabevex.eos.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.drabevex.eos.R;
import com.drabevex.eos.net.HttpUtil;
import com.drabevex.eos.dialog.MessagePopup;
import com.drabevex.eos.util.LogUtil;

/**
 * 패치 체크 Task 패치가 필요한지 판별한다.
 */
class PatchCheckTask extends AsyncTask<String, Void, Integer> {
	final PatchManager owner;
	int[] callback;
	private ProgressDialog progressDialog;
	private Context context;
	private final int resultError, resultUpdate, resultLatest;

	public PatchCheckTask(PatchManager owner, Context context, int[] callback) {
		this.owner = owner;
		resultError = 0;
		resultUpdate = 1;
		resultLatest = 2;

		this.context = context;
		this.callback = callback;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setCancelable(false);
		progressDialog = ProgressDialog.show(context, "",
				context.getString(R.string.intro_download_check));
		super.onPreExecute();
	}

	protected Integer checkServer(String... urls) {
		try {
			String resultStr = HttpUtil.fetchString(urls[0]);
			LogUtil.warn(this, " To connect url is .. " + urls[0]);

			// A null or empty body falls through to resultError, the same as an exception.
			if (resultStr != null && resultStr.length() != 0) {
				owner.parsePatchInfo(resultStr, callback, owner.patchList);
				return owner.patchList.size() == 0 ? resultLatest
						: resultUpdate;
			}
		} catch (Exception err) {
			err.printStackTrace();
			LogUtil.warn(this, " Update Failed ... ");
		}
		return resultError;
	}

	protected void handleCheckResult(Integer result) {
		super.onPostExecute(result);
		progressDialog.dismiss();
		final MessagePopup popup = new MessagePopup(context);
		// The cases are the literal values the constructor assigns to the three result fields.
		switch (result) {
		case 0 /* resultError */:
			if (owner.listener != null) {
				owner.listener.onFailure();
			}
			break;
		case 1 /* resultUpdate */:
			popup.setDoneCallback(new PatchConfirmListener(this));
			popup.setCancelCallback(new ExitOnCancelListener(this));
			popup.setTitleAndMessage(
					context.getString(R.string.intro_download_patch_title),
					context.getString(R.string.intro_download_patch));
			popup.show();
			break;
		case 2 /* resultLatest */:
			if (owner.listener != null) {
				owner.listener.onReady();
			}
			break;
		}
	}

	@Override
	protected Integer doInBackground(String... params) {
		return checkServer(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		handleCheckResult(result);
	}

}
