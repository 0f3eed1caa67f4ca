package com.drabevex.eos.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the app settings in one private preferences file. Every setter commits at once, so each
 * value is on disk when the setter returns.
 */
public class AppPreferences {
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	private final String prefsFileName="EOSmobile.pref";
	private final String autoLoginKey="pref.auotloginstate";
	private final String chatFilterKey="pref.chatfilterstate";
	private final String loginIdKey="pref.login_id";
	private final String loginPwKey="pref.login_pw";
	private final String characterNameKey="pref.charactername_selected";
	private final String serverIndexKey="pref.serverindex_selected";
	private final String serverNameKey="pref.servername_selected";
	private final String pushStateKey = "pref.pushstate";
	private final String firstOnKey = "pref.first_ON";
	private final String pushIdKey = "pref.push_id";

	private final String resDownAppCodeKey="pref.resdown_appcode";
	private final String updateResVerKey="pref.update_resver";
	private final String updateResSubKey="pref.update_ressub";
	private final String updateDbUpdateKey="pref.update_dbupdate";
	private final String typeSelectedKey = "pref.type_selected";

	public AppPreferences(Context context) {
		// Mode 0 is Context.MODE_PRIVATE: only this app can read the file.
		prefs = context.getSharedPreferences(prefsFileName, 0);
		// One editor is kept for the object's lifetime and reused by every setter.
		editor = prefs.edit();
	}

	/**
	 * 선택된 서버 인덱스를 등록한다.
	 */
	public void setServerIndex(int serverIndex) {
		// The key ends with the current login id, so each account keeps its own server index. Call
		// setLoginId first. For example, id "user1" gives the key
		// "pref.serverindex_selecteduser1".
		editor.putInt(serverIndexKey+getLoginId(), serverIndex);
		editor.commit();
	}

	/**
	 * 사용자 아이디를 등록한다.
	 */
	public void setLoginId(String loginId) {
		editor.putString(loginIdKey, loginId);
		editor.commit();
	}
	/**
	 * 채팅 필터 On/Off 여부를 설정한다.
	 */
	public void setChatFilterState(boolean chatFilterState) {
		editor.putBoolean(chatFilterKey, chatFilterState);
		editor.commit();
	}
	/**
	 * 채팅 필터 On/Off 여부를 반환한다.
	 */
	public boolean isChatFilterState() {
		// The chat filter counts as on until it is set otherwise.
		return prefs.getBoolean(chatFilterKey, true);
	}

	/**
	 * 접속시 사용할 아이디를 반환한다.
	 */
	public String getLoginId() {
		// Returns an empty string when no id was ever stored. The per-account keys are built from
		// this value.
		return prefs.getString(loginIdKey, "");
	}

	/**
	 * 다운받은 리소스의 appCode를 등록한다.
	 */
	public void setResDownAppCode(int resDownAppCode) {
		editor.putInt(resDownAppCodeKey, resDownAppCode);
		editor.commit();
	}

	/**
	 * 캐릭터 이름을 등록한다.
	 */
	public void setCharacterName(String characterName) {
		// Scoped by login id like the server keys. Switching accounts reads a different name.
		editor.putString(characterNameKey+getLoginId(), characterName);
		editor.commit();
	}

	/**
	 * 업데이트 해야할 DB가 있는지 여부를 입력한다.
	 */
	public void setDbUpdate(boolean update) {
		editor.putBoolean(updateDbUpdateKey, update);
		editor.commit();
	}

	/**
	 * 등록된 캐릭터 이름을 반환한다.
	 */
	public String getCharacterName() {
		return prefs.getString(characterNameKey+getLoginId(), "");
	}

	/**
	 * 업데이트를 받아야 할 리소스 버전을 등록한다.
	 */
	public void setUpdateResVer(int resVer) {
		editor.putInt(updateResVerKey, resVer);
		editor.commit();
	}

	/**
	 * 선택된 서버 이름을 등록한다.
	 */
	public void setServerName(String serverName) {
		editor.putString(serverNameKey+getLoginId(), serverName);
		editor.commit();
	}

	/**
	 * 푸쉬 수신 여부를 등록한다.
	 */
	public void setPushState(boolean pushState) {
		editor.putBoolean(pushStateKey, pushState);
		editor.commit();
	}

	/**
	 * 선택된 서버 인덱스를 반환한다.
	 */
	public int getServerIndex() {
		// -1 means no server was stored for the current login id.
		return prefs.getInt(serverIndexKey+getLoginId(), -1);
	}

	/**
	 * 업데이트를 받아야 할 서브 리소스 버전을 등록한다.
	 */
	public void setUpdateResSub(int resSub) {
		editor.putInt(updateResSubKey, resSub);
		editor.commit();
	}

	/**
	 * 등록된 캐릭터 이름을 키로 하여 값을 등록한다.
	 */
	public void setCharacterNameByKey(String name) {
		// The key is the current character name itself, which is per account. After the name
		// changes, the earlier value is no longer reachable from here.
		editor.putString(getCharacterName(), name);
		editor.commit();
	}

	/**
	 * 첫 실행 여부를 등록한다.
	 */
	public void setFirstOn(boolean isFirstOn) {
		editor.putBoolean(firstOnKey, isFirstOn);
		editor.commit();
	}

	/**
	 * 선택된 서버 이름을 반환한다.
	 */
	public String getServerName() {
		return prefs.getString(serverNameKey+getLoginId(), "");
	}

	/**
	 * 푸쉬 ID를 등록한다.
	 */
	public void setPushId(String pushId) {
		editor.putString(pushIdKey, pushId);
		editor.commit();
	}

	/**
	 * 업데이트한 리소스의 app_code를 반환한다.
	 */
	public int getResDownAppCode() {
		// Each of these numeric getters returns 0 when nothing has been stored.
		return prefs.getInt(resDownAppCodeKey, 0);
	}

	/**
	 * 업데이트받아야 할 리소스 버전을 반환한다.
	 */
	public int getUpdateResVer() {
		return prefs.getInt(updateResVerKey, 0);
	}

	/**
	 * 업데이트받아야 할 서브 리소스 버전을 반환한다.
	 */
	public int getUpdateResSub() {
		return prefs.getInt(updateResSubKey, 0);
	}

	/**
	 * 업데이트 해야할 DB가 있는지 여부를 반환한다.
	 */
	public boolean isDbUpdate() {
		return prefs.getBoolean(updateDbUpdateKey, false);
	}

	/**
	 * 등록된 캐릭터 이름을 키로 하여 저장된 값을 반환한다.
	 */
	public String getCharacterNameByKey() {
		return prefs.getString(getCharacterName(), "");
	}


	/**
	 * 푸쉬 수신 여부를 반환한다.
	 */
	public boolean isPushState() {
		return prefs.getBoolean(pushStateKey, false);
	}

	/**
	 * 첫 실행 여부를 반환한다.
	 */
	public boolean isFirstOn() {
		// Reads as true until setFirstOn(false) has been committed.
		return prefs.getBoolean(firstOnKey, true);
	}

	/**
	 * 푸쉬 ID 를 반환한다.
	 */
	public String getPushId() {
		return prefs.getString(pushIdKey, "");
	}
}
