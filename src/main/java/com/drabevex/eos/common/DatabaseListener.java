package com.drabevex.eos.common;

/**
 * Told by LocalItemDatabase.open whether the item database is ready.
 */
public interface DatabaseListener {
	public void onReady();

	public void onError();
}
