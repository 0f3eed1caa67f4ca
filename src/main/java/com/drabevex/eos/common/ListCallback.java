/*
 * Receives ProductData results: the user's storage data and each loaded record list.
 */
package com.drabevex.eos.common;

import java.util.ArrayList;

public interface ListCallback {
	void onAttached(ProductData inventory);
	void onItemsLoaded(ArrayList items);
}
