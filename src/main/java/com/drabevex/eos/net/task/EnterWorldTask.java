/*
 * Waits for a reply carrying OptionalFeedbackMessage's head code, parses it and tells the listener
 * the outcome. onSuccess follows a reset of user data when resultCode is 0, onFailure covers any
 * other code, and onError covers a parse failure or a task error. A progress dialog with the
 * connecting text is shown, and it can be cancelled, which also cancels the task, only when
 * showProgress is true.
 */
package com.drabevex.eos.net.task;

import android.app.ProgressDialog;
import android.content.Context;

import com.drabevex.eos.R;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.model.GameState;
import com.drabevex.eos.net.response.OptionalFeedbackMessage;

import org.json.JSONObject;

public class EnterWorldTask extends NetworkTask {
	private Context context;

	private OptionalFeedbackMessage loginResponse;
	
	private boolean showProgress = false;
	
	public EnterWorldTask(Context context) {
		super(context);
		this.context = context;
		loginResponse = new OptionalFeedbackMessage();
		// Registers the reply head code that this task accepts, taken from the same response
		// object that later parses the reply.
		this.setReplyHeadCode(loginResponse.getHeadCode());
	}
	
	@Override
	protected boolean onError(Exception e, String... ips) {
		// Errors reach the listener through onError, the same call used for an unparsable reply,
		// not through onFailure.
		if (listener != null) {
			listener.onError();
		}
		return false;
	}

	@Override
	protected ProgressDialog createProgressDialog() {
		return showProgress ? ProgressDialog.show(context, "", context.getString(R.string.login_connectcontent), false, true, new LoginCancelListener(this))
				: ProgressDialog.show(context, "", context.getString(R.string.login_connectcontent));
	}

	@Override
	protected boolean onResponse(JSONObject json) {
		if (loginResponse.parseMessage(json)) {
			if (loginResponse.resultCode == 0) {
				// Old user data is cleared and replaced with a new GameState before the listener
				// hears of success.
				UserDataManager.getInstance().clearAll();
				UserDataManager.getInstance().setUserInfo(new GameState(), false);
				if (listener != null) {
					listener.onSuccess(loginResponse);
				}
			} else {
				if (listener != null) {
					listener.onFailure(loginResponse);
				}
			}
		} else {
			if (listener != null) {
				listener.onError();
			}
		}
		// Returns true for every reply, whether or not it parsed.
		return true;
	}
	
}
