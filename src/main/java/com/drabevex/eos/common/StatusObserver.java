package com.drabevex.eos.common;

/**
 * Is told of changes to the money carried, the unread chat lines, the soul jams and the unread mail.
 */
public interface StatusObserver {
	public void onMoneyChanged(long money);

	public void onUnreadChatChanged(int count);

	public void onSoulJamsChanged(long soulJams);

	public void onUnreadMailChanged(int count);
}
