package com.drabevex.eos.common;

import com.drabevex.eos.common.model.AchievementInfo;
import com.drabevex.eos.common.model.GameState;

import java.util.ArrayList;

public interface DataSink {

	/**
	 * 서버 응답 값으로 사용자 프로파일 정보를 View에 설정한다.
	 * 
	 * @param profile
	 *            사용자 프로파일 정보
	 */
	public void onProfile(AchievementInfo profile);

	/**
	 * 사용자 정보를 View에 설정한다.
	 * 
	 * @param userInfo
	 */
	public void onUserInfo(GameState userInfo);

	/**
	 * 서버 응답 값으로 리스트를 설정한다.
	 * 
	 * @param items
	 *            서버에서 내려받은 리스트
	 */
	public void onServerList(ArrayList items);

	/**
	 * 서버 응답 값으로 리스트를 설정한다.
	 * 
	 * @param items
	 *            서버 리스트
	 */
	public void onItemList(ArrayList items);
}
