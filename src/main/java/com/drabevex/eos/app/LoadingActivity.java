/*
 * Runs the startup screen: onCreate sizes the logos to the display, hides the login form, fills
 * the version label, and sets the static logging switch and version-check URL from build flags,
 * then registers itself with PatchManager and initializes it. Each onResume starts a fresh
 * AppStarter. Callbacks from these helpers drive the flow: onCancel either shows a store popup or
 * asks for an update check, onReady and onFinish start the database build, and onRetry reveals the
 * login form. The login button validates the fields and sends the id with an MD5 digest of the
 * password through AccountLoginTask.
 */
package com.drabevex.eos.app;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.common.AppPreferences;
import com.drabevex.eos.common.LocalItemDatabase;
import com.drabevex.eos.common.PatchCallback;
import com.drabevex.eos.common.PatchManager;
import com.drabevex.eos.dialog.MessagePopup;
import com.drabevex.eos.net.HttpUtil;
import com.drabevex.eos.net.request.HostPortMessage;
import com.drabevex.eos.net.response.OptionResponse;
import com.drabevex.eos.net.response.SettingsResponse;
import com.drabevex.eos.net.task.AppStarter;
import com.drabevex.eos.net.task.AccountLoginTask;
import com.drabevex.eos.net.task.TaskCallback;
import com.drabevex.eos.util.GameUtil;
import com.drabevex.eos.util.KeyboardManager;
import com.drabevex.eos.util.LogUtil;

public class LoadingActivity extends Activity implements View.OnClickListener, TaskCallback, PatchCallback {

	private AppStarter presenter;
	private ImageView eosLogo;
	private ImageView ciLogo;
	private TextView versionText;
	private RelativeLayout loginLayout;
	private EditText idField;
	private EditText pwField;
	private Button loginButton;
	
	private AppPreferences accountStore;
	/**
	 * Cleared by startLogin before each attempt and set by onResult when a forced-logout result
	 * arrives; it is package-private, so other code in the package can read it.
	 */
	boolean forcedLogout = false;
	
	/**
	 * Installed versionName, filled by loadVersionInfo and compared with PatchManager's version in
	 * onCancel; stays null if the package lookup fails.
	 */
	private String appVersion = null;
	
	private LocalItemDatabase connection;
	private final String separator = "@";
											
	
	/**
	 * Maps a login result code to a long toast: 1001, 1002, 1000 and 2000 each get their own
	 * message, and any other code gets login_loginfail. It calls Toast directly rather than
	 * through showToast, so it must run on the UI thread.
	 */
	void onLoginFailed(int value) {
		switch (value) {
		case 1001:
			Toast.makeText(LoadingActivity.this, R.string.serverpage_check_message, Toast.LENGTH_LONG).show();
			break;
		case 1002:
			Toast.makeText(LoadingActivity.this, R.string.systemmessage_severincut_message, Toast.LENGTH_LONG).show();
			break;
		case 1000:
			Toast.makeText(LoadingActivity.this, R.string.login_overlaplogin_pc, Toast.LENGTH_LONG).show();
			break;
		case 2000:
			Toast.makeText(LoadingActivity.this, R.string.systemmessage_policyviolationplay_message, Toast.LENGTH_LONG).show();
			break;
		default:
			Toast.makeText(LoadingActivity.this, R.string.login_loginfail, Toast.LENGTH_LONG).show();
		}
	}

	private void showToast(String text) {
		runOnUiThread(new ToastRunnable(LoadingActivity.this, text));
	}
	
	private void setLoadingVisible(boolean isVisible) {
		if (isVisible) {
			loginLayout.setVisibility(View.VISIBLE);
		} else {
			loginLayout.setVisibility(View.INVISIBLE);
		}
	}
	
	private boolean validateInput() {
		// Both fields are trimmed, so whitespace-only input counts as empty; the id is checked
		// first, and at most one toast is shown per call.
		if (idField.getText().toString().trim().length() == 0) {
			Toast.makeText(LoadingActivity.this, R.string.login_idempty,Toast.LENGTH_LONG).show();
			return false;
		} else if (pwField.getText().toString().trim().length() == 0) {
			Toast.makeText(LoadingActivity.this, R.string.login_idempty,Toast.LENGTH_LONG).show();
			return false;
		} else {
			return true;
		}
	}


	private void loadVersionInfo() {
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			appVersion = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		versionText.setText("v " + appVersion);

		// onGG with onALPHA gives logging on and serverVersionUrl; onGG alone gives logging off
		// and mirrorVersionUrl; without onGG logging is on, and onALPHA picks liveVersionUrl, else
		// qaVersionUrl. Both targets are static, so the choice holds for the whole process.
		boolean app_onGG = this.getResources().getBoolean(R.bool.onGG);
		boolean app_onALPHA = this.getResources().getBoolean(R.bool.onALPHA);
		
		// pick logging and the version check url from the build flags
		if (app_onGG) {
			if (app_onALPHA) {
				LogUtil.enabled = true;
				HttpUtil.defaultVersionUrl = HttpUtil.serverVersionUrl;
			} else {

				LogUtil.enabled = false;
				HttpUtil.defaultVersionUrl = HttpUtil.mirrorVersionUrl;
			}
		} else {
			LogUtil.enabled = true;
			if (app_onALPHA) {
				HttpUtil.defaultVersionUrl = HttpUtil.liveVersionUrl;
			} else {
				HttpUtil.defaultVersionUrl = HttpUtil.qaVersionUrl;

			}
		}
		// The system property eos.versionUrl, where set, points the check at another server.
		HttpUtil.defaultVersionUrl = System.getProperty("eos.versionUrl", HttpUtil.defaultVersionUrl);
	}

	private void startLogin() {
		LogUtil.warn(this, "hanLogin-start");
		KeyboardManager.getInstance(this).hideKeyboard(idField);
		KeyboardManager.getInstance(this).hideKeyboard(pwField);

		AccountLoginTask task = new AccountLoginTask(this);
		task.setFinishOnFail(false);
		task.setListener(new LoginCallback(this));

		// Reset so that a forced-logout result from an earlier attempt does not carry over into
		// this one.
		forcedLogout = false;

		String pwdString = pwField.getEditableText().toString();
		
		// Only the MD5 hex digest of the untrimmed password goes into the packet, not the raw
		// text.
		String pwdCryptogram = GameUtil.md5Hex(pwdString);

		HostPortMessage packet = new HostPortMessage(idField.getEditableText()
				.toString(), pwdCryptogram);
		String params = packet.toJsonString();

		task.execute(params);
	}
	
	@Override
	public void onReady() {
		PatchManager.getInstance().startDatabaseBuild();
	}

	@Override
	public void onLoginResult(SettingsResponse result) {
	}

	@Override
	public void onResult(OptionResponse result) {
		// Set before any branch, so every result marks a forced logout, including the early
		// returns for 2000 and 1001.
		forcedLogout = true;
		LogUtil.error("onForceLogoutListener",forcedLogout + "::");
		if (2000 == result.resultCode) {
			showToast(getString(R.string.systemmessage_policyviolationplay_message));
			return;
		} else if (1001 == result.resultCode) {
			showToast(getString(R.string.serverpage_check_message));
			return;
		} else {
			// isValid is only checked for codes other than 2000 and 1001: code 1000 with isValid
			// false shows login_overlaplogin_mobile, not the PC message. A valid result whose code
			// is neither 0 nor 1000 shows nothing.
			if (!result.isValid) {
				showToast(getString(R.string.login_overlaplogin_mobile));
			} else {
				if (result.resultCode == 0) {
					showToast(result.label
							+ getString(R.string.intro_logoutaspc));
				} else if (1000 == result.resultCode) {
					showToast(getString(R.string.login_overlaplogin_pc));
				}
			}
		}

	}

	@Override
	public void onFinish() {
		PatchManager.getInstance().startDatabaseBuild();
	}

	@Override
	public void onFailure() {
		MessagePopup popup = new MessagePopup(this);
		popup.setDoneCallback(new ExitCallback(this));
		popup.setTitleAndMessage(
				getString(R.string.systemmessage_neterror_message_title),
				getString(R.string.systemmessage_neterror_message));
		popup.hideButton().show();
	}

	@Override
	public void onRetry() {
		setLoadingVisible(true);
	}

	@Override
	public void onCancel() {

		LogUtil.error(this, "onCheckDone");
		// The store popup appears only on onGG builds: installed 1.2 against 1.3 opens it there,
		// but on other builds the update check runs anyway. appVersion must be non-null here,
		// since equals is called on it.
		if (appVersion.equals(PatchManager.getInstance().appVersion) == false
				&& this.getResources().getBoolean(R.bool.onGG)) {
			MessagePopup popup = new MessagePopup(this);
			popup.setDoneCallback(new MarketOpenCallback(this));
			popup.setMessage(R.string.login_versioncheck_message_title,
					R.string.login_versioncheck_message).hideButton().show();
		} else {
			PatchManager.getInstance().checkUpdate();
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// System.exit ends the whole process after the default back handling has finished the
		// activity.
		System.exit(0);
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.login_btn_login:
			if (validateInput()) {
				startLogin();
			}
			break;
		default:
			break;
		}

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		LogUtil.warn(this, "onCreate");

		setContentView(R.layout.a_loading);

		{
			accountStore = new AppPreferences(this);

			PatchManager.getInstance().setListener(this);
		}

		{
			idField = (EditText)findViewById(R.id.login_ed_id);
			// The id is prefilled only when splitting on "@" yields at least two parts, and then
			// only the part before the first "@". For example, "user@x" gives "user", while "user"
			// or "user@" (split drops the trailing empty piece) leave the field empty.
			String[] splits = accountStore.getLoginId().split(separator);
			if (splits.length > 1) {
				idField.setText(splits[0]);
			}

			pwField = (EditText)findViewById(R.id.login_ed_pw);
		}

		{

			versionText = (TextView)findViewById(R.id.loading_ver);

			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay();

			eosLogo = (ImageView) findViewById(R.id.loading_eos_logo);
			ciLogo = (ImageView) findViewById(R.id.loading_ci_logo);

			loginLayout = (RelativeLayout)findViewById(R.id.login_lay_loginlayout);
			loginButton = (Button)findViewById(R.id.login_btn_login);
			loginButton.setOnClickListener(this);

			setLoadingVisible(false);
			// set eosLogo
			{
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) eosLogo.getLayoutParams();
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				// On a 720x1280 display the top margin is 1280/16 = 80 and the logo is 720 wide
				// and 720*3/8 = 270 high.
				params.topMargin = (display.getHeight() / 16);
				params.width = display.getWidth();
				params.height = (display.getWidth() * 3 / 8);
				eosLogo.setLayoutParams(params);
			}
			// set ciLogo
			{
				RelativeLayout.LayoutParams ciParams = (RelativeLayout.LayoutParams) ciLogo.getLayoutParams();
				ciParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				ciParams.width = display.getWidth();
				// Multiplying before dividing keeps integer precision: a width of 720 gives
				// 82080/640 = 128.
				ciParams.height = (display.getWidth() * 114 / 640);
				ciLogo.setLayoutParams(ciParams);
			}

			loadVersionInfo();
		}

		// Called last, once the listener and views are in place.
		PatchManager.getInstance().initialize(this);
	}

	@Override
	protected void onDestroy() {
		if (connection != null) {
			connection.close();
		}
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		// A new AppStarter is created on every resume and given this activity for both arguments.
		presenter = new AppStarter();
		presenter.start(this, this);
		super.onResume();
	}
}
