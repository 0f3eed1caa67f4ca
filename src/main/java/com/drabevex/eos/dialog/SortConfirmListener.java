/*
 * Receives both sort codes when the sort popup's done button is pressed.
 */
package com.drabevex.eos.dialog;

public interface SortConfirmListener {
	void onSort(int firstSort, int secondSort);
}
