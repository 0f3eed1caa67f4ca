package com.drabevex.eos.common;

/**
 * StatusObserver, 사용자 레벨/상태/타임스탬프 변경을 통지받는다.
 */
public interface StatusObserver {
	public void onUserIdChanged(long newUserId);

	public void onLevelChanged(int level);

	public void onTimestampChanged(long timestamp);

	public void onStateChanged(int mode);
}
