/*
 * Runs the main screen after login: onCreate starts an AppStarter, installs MainMenuFragment as
 * the root of the fragment stack and reads login info from the intent. onAttachedToWindow then
 * chooses the path: log in with a single passed id, fall back to the server and character saved in
 * AppPreferences, or return to login. The activity receives task results through onResult and
 * onLoginResult and profile results through onLoaded. The shared blocked flag, set when login is
 * refused, stops the slot 2 message in onPause and the saved-login server request until the next
 * onResume clears it. It also crops and scales the profile photo, switches characters and sets up
 * push registration.
 */
package com.drabevex.eos.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.drabevex.eos.R;
import com.drabevex.eos.common.AppPreferences;
import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.GameDataManager;
import com.drabevex.eos.common.ProfileCallback;
import com.drabevex.eos.common.ProfileManager;
import com.drabevex.eos.common.ThumbnailLoader;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.model.Meta;
import com.drabevex.eos.dialog.MessagePopup;
import com.drabevex.eos.dialog.SecondPasswordDialog;
import com.drabevex.eos.net.SocketClient;
import com.drabevex.eos.net.request.LoginRequest;
import com.drabevex.eos.net.request.LogoutMessage;
import com.drabevex.eos.net.request.NamedDataMessage;
import com.drabevex.eos.net.request.OptionalIdMessage;
import com.drabevex.eos.net.request.SlotMessage;
import com.drabevex.eos.net.request.StateMessage;
import com.drabevex.eos.net.response.GroupResponse;
import com.drabevex.eos.net.response.OptionResponse;
import com.drabevex.eos.net.response.OptionalStatusMessage;
import com.drabevex.eos.net.response.RecordListMessage;
import com.drabevex.eos.net.response.SettingsResponse;
import com.drabevex.eos.net.task.AppStarter;
import com.drabevex.eos.net.task.CancelableTask;
import com.drabevex.eos.net.task.ChatManager;
import com.drabevex.eos.net.task.AccountLoginTask;
import com.drabevex.eos.net.task.EnterWorldTask;
import com.drabevex.eos.net.task.SimpleTask;
import com.drabevex.eos.net.task.TaskCallback;
import com.drabevex.eos.util.GameUtil;
import com.drabevex.eos.util.LogUtil;
import com.drabevex.eos.view.BottomControlView;
import com.drabevex.eos.view.CharaterChangeView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MainActivity extends FragmentActivity implements TaskCallback, ProfileCallback {
	/**
	 * All app files live under appDataDir on external storage; onActivityResult writes the cropped
	 * image to profilePhotoPath and derives the large and small copies from it.
	 */
	public static final String storageRoot = Environment.getExternalStorageDirectory().getPath();
	public static final String appDataDir = storageRoot + "/tmp/.nvius";
	public static final String profilePhotoPath = appDataDir + "/profile.png";
	public static final String largeProfilePath = appDataDir + "/profilelarge.png";
	public static final String smallProfilePath = appDataDir + "/profilesmall.png";
	public static final String tempPhotoPath = appDataDir + "/temp.png";
	
	AppPreferences prefs;
	/** GCM 사용을위한 변수 */
	GoogleCloudMessaging gmsClient;
	String pushSenderId = "";
	/**
	 * Holds the character name saved in prefs; checkSavedLogin treats an empty value as no saved
	 * login.
	 */
	String savedToken;

	/**
	 * Saved server index, -1 when none; checkSavedLogin fills it and requestCharacterList sends it
	 * in a StateMessage.
	 */
	int selectedId;
	String accountName;
	
	/**
	 * Kept so onDestroy can cancel the login task if it is still running.
	 */
	private LoginConnectTask initTask;
	private String[] loginInfo;
	private LinearLayout bottomLogoLayout;

	AppStarter connector;
	BottomControlView bottomControl;

	/**
	 * Set when a login result refuses the session. While true, onPause sends no slot 2 message and
	 * checkSavedLogin skips the server request. onResume clears it.
	 */
	boolean blocked = false;

	/**
	 * 메인 엑티비티 생성
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.error(this, "onCreate");
		
		pushSenderId = this.getString(R.string.push_sender_id);
		prefs = new AppPreferences(getApplicationContext());
		ThumbnailLoader.getInstance().init(getApplicationContext());

		// The connector started here is replaced by a fresh one in changeCharacter.
		connector = new AppStarter();
		connector.start(this, this);

		setContentView(R.layout.main);
		FragmentNavigator.getInstance().setRootFragment(this, new MainMenuFragment());
		bottomControl = (BottomControlView) findViewById(R.id.main_bottom);
		bottomLogoLayout = (LinearLayout) findViewById(R.id.main_bottomlogo);
		
		// Copies the login id held in memory into prefs.
		prefs.setLoginId(UserDataManager.getInstance().getLoginId());
		loginInfo = getIntent().getStringArrayExtra("mainlogininfo");
		
		// Cleared on each creation so that onPause may send slot 2 again in this session.
		UserDataManager.getInstance().returnToLogin = false;
	}

	/**
	 * 메인 앱 종료
	 */
	@Override
	protected void onDestroy() {
		if (initTask != null && !initTask.isCancelled()) {
			initTask.cancel(true);
		}
		
		LogUtil.error(this, "onDestroy0");

		/** 채팅 매니저 종료 */
		ChatManager.getInstance(this).close();
		LogUtil.error(this, "onDestroy1");

		/** 소켓 종료 */
		SocketClient.getInstance().disconnect();
		LogUtil.error(this, "onDestroy2");
		
		// Caches and user data are cleared only after the chat manager and socket have been
		// closed.
		GameDataManager.getInstance().clearCaches();
		UserDataManager.getInstance().reset();
		LogUtil.error(this, "onDestroy3");
		
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with slot 1 sent from onResume; both are sent only once user info exists, and slot
		// 2 not while the app returns to login (its request would outlive the closed connection).
		if (!blocked && !UserDataManager.getInstance().returnToLogin && UserDataManager.getInstance().hasUserInfo()) {
			SlotMessage slotMsg = new SlotMessage(2);
			new SimpleTask(this).execute(slotMsg.toJsonString());
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Cleared before the slot 1 check, so a block from an earlier login result does not
		// outlive a return to this screen.
		blocked = false;
		if (UserDataManager.getInstance().hasUserInfo()) {
			SlotMessage slotMsg = new SlotMessage(1);
			new SimpleTask(this).execute(slotMsg.toJsonString());
		}
	}
	
	/**
	 * 인텐트로 받은 로그인 정보가 없으면 저장된 로그인 정보를 확인하고,
	 * 하나만 있으면 그 정보로 로그인한다.
	 */
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

		// A null extra means nothing was passed, so saved prefs are tried. Exactly one entry is a
		// login id. An empty array or one with two or more entries goes back to login.
		if (loginInfo == null) {
			checkSavedLogin();
		} else if (loginInfo.length == 1) {
			startLogin(loginInfo[0]);
		} else {
			FragmentNavigator.getInstance().backToLogin(this);
		}
	}

	/**
	 * 하드웨어 백 키 메서드
	 */
	@Override
	public void onBackPressed() {
		// An open character-change view takes the back key first and is only hidden.
		CharaterChangeView charWnd = (CharaterChangeView) this.findViewById(R.id.main_charaterchange);
		if (charWnd.getVisibility() == View.VISIBLE) {
			charWnd.setVisibility(View.GONE);
			return;
		}
		if (FragmentNavigator.getInstance().getBackStackCount(this) > 0) {
			Object returnData = null;
			BaseFragment frag = (BaseFragment) FragmentNavigator.getInstance().getCurrentFragment(this);
			// Leaving the server list logs out, so it asks for confirmation first.
			if (frag.getClass() == ServerListFragment.class) {
				MessagePopup p = new MessagePopup(this);
				p.setDoneCallback(new BackToLoginListener(this));
				p.setMessage(R.string.systemmessage_backlogout_message_title, R.string.systemmessage_backlogout_message)
						.show();
				return;
			} else if (frag.getClass() == CashShopFragment.class && ((CashShopFragment) frag).isFirstPageScrollable()) {
				// 상점 첫 화면에서는 백 키를 처리하지 않는다.
				return;
			} else {
				/** 활성화되어있는 프래그먼트의 백-스택 명령 전달 */
				returnData = frag.getSavedResult();
				try {
					super.onBackPressed();
				} catch (Exception e) {
					LogUtil.error(this, "onBackPressed::eeeeeeeee");
					return;
				}

				if (returnData != null) {
					Fragment savedFrag = FragmentNavigator.getInstance().getCurrentFragment(this);
					((BaseFragment) savedFrag).onItemResult(returnData);
				}
				return;
			}
		}
		/** 백 키로 메인을 종료하는 경우 */
		GameUtil.createDialog(this, R.string.systemui_exit, R.string.systemui_exit_message)
				.setPositiveButton(R.string.systemui_exit, new ExitConfirmListener(this))
				.setNegativeButton(R.string.systemui_cancel, null)
				.show();
	}

	final void checkSavedLogin() {
		selectedId = prefs.getServerIndex();
		accountName = prefs.getServerName();
		savedToken = prefs.getCharacterName();
		// Both a server index and a character name must be saved to skip the server list. For
		// example, index 3 with an empty name still shows ServerListFragment.
		if (selectedId == -1 || savedToken.length() == 0) {
			FragmentNavigator.getInstance().pushFragment(this, new ServerListFragment());
		} else {
			if (!blocked) {
				requestServerList();
			}
		}
	}

	/**
	 * Unlisted codes fall back to the generic login_loginfail text. For example, code 500 shows
	 * that text and then returns to login.
	 */
	void showErrorAndExit(int resCode) {
		int id = R.string.login_loginfail;
		switch (resCode) {
		case 1000:
			id = R.string.login_overlaplogin_pc;
			break;
		case 1001:
			id = R.string.serverpage_check_message;
			break;
		case 1002:
			id = R.string.systemmessage_severincut_message;
			break;
		case 2000:
			id = R.string.systemmessage_policyviolationplay_message;
			break;
		}
		Toast.makeText(this, id, Toast.LENGTH_LONG).show();
		FragmentNavigator.getInstance().backToLogin(this);
	}

	private void startLogin(String savedId) {
		LogUtil.warn(this, "startLogin-test");
		// The task is told not to finish on failure; SavedLoginCallback receives the id used for
		// the attempt.
		AccountLoginTask task = new AccountLoginTask(this);
		task.setFinishOnFail(false);
		task.setListener(new SavedLoginCallback(this, savedId));
		LoginRequest request = new LoginRequest(savedId);
		task.execute(request.toJsonString());
	}

	private void requestServerList() {
		// The task is built with an empty RecordListMessage and sends a LogoutMessage's JSON;
		// ServerStateCallback handles the outcome.
		RecordListMessage mlinfo = new RecordListMessage();
		CancelableTask task = new CancelableTask(this, mlinfo);
		task.setListener(new ServerStateCallback(this));
		LogoutMessage request = new LogoutMessage();
		task.execute(request.toJsonString());
	}
	
	public void loadProfileIfMissing() {
		if (UserDataManager.getInstance().getProfileInfo() == null) {
			ProfileManager.getInstance().loadProfile(UserDataManager.getInstance().getLoginId(), this);
		}
	}

	final void requestCharacterList() {
		// Uses selectedId, so checkSavedLogin must have filled it from prefs first.
		GroupResponse mlinfo = new GroupResponse();
		CancelableTask task = new CancelableTask(this, mlinfo);
		task.setListener(new CharacterFindCallback(this));
		StateMessage request = new StateMessage(selectedId);
		task.execute(request.toJsonString());
	}

	final void initServices() {
		GameDataManager.getInstance().initCaches(getApplicationContext());
	}

	final void checkPushRegistration() {
		String pushToken;
		// Does nothing without Play Services. An empty stored push id starts registration;
		// otherwise push setup runs with the stored id.
		if (GameUtil.isPlayServicesAvailable(this)) {
			pushToken = prefs.getPushId();

			if (pushToken.length() == 0) {
				registerForPush();
			} else {
				startPushSetup(pushToken);
			}
		}
	}

	public void startWorker() {
		new PortraitDownloadThread(this).start();
	}

	private void registerForPush() {
		// Starts the task with an array of three null Void arguments.
		new RegistrationTask(this).execute(new Void[] { null, null, null });
	}
	
	final void startPushSetup(String token) {
		// The agreement popup appears once. The first-run flag is cleared only after the popup is
		// shown, so without Play Services it stays set.
		if (prefs.isFirstOn()) {
			if (GameUtil.isPlayServicesAvailable(this)) {
				MessagePopup p = new MessagePopup(this);
				p.setDoneCallback(new PushAgreeListener(this));
				p.setMessage(R.string.push_start_title, R.string.push_start).show();

				prefs.setFirstOn(false);
			}
		}
	}

	final void registerPushId() {
		String aLoginId = UserDataManager.getInstance().getLoginId();
		// Sends the login id together with the push id stored in prefs, using a NoProgressRequest;
		// PushRegisterCallback handles the reply.
		CancelableTask task = new NoProgressRequest(this, this, new OptionalStatusMessage());
		task.setListener(new PushRegisterCallback(this));
		task.execute(new NamedDataMessage(aLoginId, prefs.getPushId()).toJsonString());
	}

	public void showConfirmDialog(int title, int message) {
		MessagePopup p = new MessagePopup(this);
		p.setDoneCallback(new CloseAppListener(this));
		// The popup has no buttons; CloseAppListener runs when it is done.
		p.setMessage(title, message).hideButton().show();
	}

	final void initApp() {
		// parallel task
		loadProfileIfMissing();
		startWorker();
		initTask = new LoginConnectTask(this);
		initTask.execute(new Void[0]);
	}

	private void showMessage(String message) {
		// Posting to the UI thread lets this be called from any thread, including task callbacks.
		this.runOnUiThread(new ToastRunnable2(this, message));
	}

	@Override
	public void onResult(OptionResponse result) {
		// Any result blocks the session and ends in backToLogin. Codes 2000 and 1001 are checked
		// before isValid, and only 2000 also clears the saved login. A valid result shows the
		// label text for code 0 and the PC overlap text for 1000. Any other valid code, such as 7,
		// shows no message, and an invalid result shows the mobile overlap text.
		blocked = true;

		if (2000 == result.resultCode) {
			clearSavedLogin();
			showMessage(getString(R.string.systemmessage_policyviolationplay_message));
		} else if (1001 == result.resultCode) {
			showMessage(getString(R.string.serverpage_check_message));
		} else if (result.isValid) {
			if(result.resultCode == 0){				
				String message = result.label + getString(R.string.intro_logoutaspc);
				showMessage(message);
			}else if(1000 == result.resultCode){
				showMessage(getString(R.string.login_overlaplogin_pc));
			}
		} else {
			showMessage(getString(R.string.login_overlaplogin_mobile));
		}
		FragmentNavigator.getInstance().backToLogin(this);
	}

	@Override
	public void onLoginResult(SettingsResponse result) {
		// Only a count of 4000 acts; any other value leaves the session as it is.
		if (4000 == result.count) {
			blocked = true;
			showMessage(getString(R.string.intro_login_overlap));
			FragmentNavigator.getInstance().backToLogin(this);
		}
	}

	@Override
	public void onLoaded(Meta profileResult) {
		// A null result is replaced with an empty Meta so the profile is never left null, which
		// also keeps loadProfileIfMissing from loading it again.
		if (profileResult == null) {
			UserDataManager.getInstance().setProfileInfo(new Meta());
		} else {
			UserDataManager.getInstance().setProfileInfo(profileResult);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case 0:
			case 1:
				// Requests 0 and 1 both send the returned image to the crop action at a 1:1
				// aspect, with the output going to profilePhotoPath and request code 2. The file
				// is created first, and a failure is only printed.
				Intent cameraIntent = new Intent("com.android.camera.action.CROP");
				cameraIntent.setDataAndType(data.getData(), "image/*");
				new File(appDataDir).mkdirs();
				File saveFile = new File(profilePhotoPath);
				try {
					saveFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
				Uri savePath = Uri.fromFile(saveFile);
				cameraIntent.putExtra("aspectX", 1);
				cameraIntent.putExtra("aspectY", 1);
				cameraIntent.putExtra("scale", true);
				cameraIntent.putExtra("output", savePath);
				startActivityForResult(cameraIntent, 2);
				break;
			case 2:// 크롭 후 최종 결과물 이미지 저장.
				try {
					// If decoding returns null the scaling is skipped, and only file errors are
					// caught here.
					Bitmap raw = null;
					FileInputStream fis = new FileInputStream(new File(profilePhotoPath));
					try {
						raw = BitmapFactory.decodeStream(fis);
					} finally {
						fis.close();
					}
					if (raw != null) {
						// The crop is saved as a 300x300 PNG and a 60x60 PNG at quality 100, and
						// all three bitmaps are recycled only after both files are written.
						Bitmap largeSized = Bitmap.createScaledBitmap(raw, 300, 300, true);
						FileOutputStream fos = new FileOutputStream(new File(largeProfilePath));
						try {
							largeSized.compress(Bitmap.CompressFormat.PNG, 100, fos);
						} finally {
							fos.close();
						}

						Bitmap smallSized = Bitmap.createScaledBitmap(raw, 60, 60, true);
						fos = new FileOutputStream(new File(smallProfilePath));
						try {
							smallSized.compress(Bitmap.CompressFormat.PNG, 100, fos);
						} finally {
							fos.close();
						}
						raw.recycle();
						largeSized.recycle();
						smallSized.recycle();
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// The current fragment is refreshed even when decoding or writing failed, but only
				// if it is a CharaterInfoFragment.
				Fragment frag = FragmentNavigator.getInstance().getCurrentFragment(this);
				if (frag instanceof CharaterInfoFragment) {
					((CharaterInfoFragment) frag).refreshProfile();
				}
				break;
			}
		}
	}

	public void changeCharacter(int charNum, int corpId, String charName) {
		LogUtil.error(this, "changeCharacter");
		// A new AppStarter replaces connector before the branch.
		AppStarter appStarter = new AppStarter();
		this.connector = appStarter;
		appStarter.start(this, this);
		// When flagF is set, a level below 5 asks for the second password, with ReloadListener
		// carrying the character data. A level of 5 or more, for example 5, shows a buttonless
		// popup that opens a website. Otherwise EnterWorldTask sends corpId, charNum and the
		// selected index directly.
		if (UserDataManager.getInstance().flagF) {
			if (5 > UserDataManager.getInstance().level) {
				SecondPasswordDialog inputPopup = new SecondPasswordDialog(this);
				inputPopup.setDoneCallback(new ReloadListener(this, charName, charNum, corpId));
				inputPopup.show4(R.string.login_secondpwcheck, corpId, charNum).show();
			} else {
				MessagePopup pop = new MessagePopup(this);
				pop.setDoneCallback(new OpenWebsiteListener(this));
				pop.setMessage(R.string.login_pwtitle, R.string.login_secondpwfailover_message).hideButton().show();
			}
		} else {
			EnterWorldTask task = new EnterWorldTask(this);
			task.setListener(new ErrorResponseCallback(this, charName, charNum, corpId));
			OptionalIdMessage message = new OptionalIdMessage(corpId, charNum,
					UserDataManager.getInstance().getSelectedIndex());
			task.execute(message.toJsonString());
		}
	}

	public void setBottomVisible(boolean visible){
		// The control bar and the logo row are always shown or hidden together.
		if(visible){
			bottomControl.setVisibility(View.VISIBLE);
			bottomLogoLayout.setVisibility(View.VISIBLE);
		}else{
			bottomControl.setVisibility(View.GONE);
			bottomLogoLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Resets the three prefs to the values checkSavedLogin treats as nothing saved, so the next
	 * start shows the server list.
	 */
	public void clearSavedLogin() {
		prefs.setCharacterName("");
		prefs.setServerIndex(-1);
		prefs.setServerName("");
	}

	public void refreshBottomControl() {
		bottomControl.reset();
	}
	
	public int getBottomHeight(){
		// Returns 0 until onCreate has found both views; after that it returns the sum of their
		// current heights.
		if(bottomControl == null || bottomLogoLayout == null){
			return 0;
		}else{
			return bottomControl.getHeight()+bottomLogoLayout.getHeight();
		}
	}
}
