/*
 * Background loop that posts one scroll step to the UI thread every 100 ms for as long as the
 * inventory fragment is both dragging and auto-scrolling.
 */
package com.drabevex.eos.app;

class AutoScrollThread extends Thread {
	final InventoryFragment outer;
	private final boolean isFirst;
	private final int steps;

	AutoScrollThread(InventoryFragment o, boolean isFirst, int steps) {
		outer = o;
		this.isFirst = isFirst;
		this.steps = steps;
	}

	@Override
	public void run() {
		// Both flags are read again on each pass, so clearing either one on the fragment stops the
		// loop within about one sleep.
		while (outer.dragging && outer.autoScrolling) {
			outer.getActivity().runOnUiThread(new ScrollRunnable(this, isFirst, steps));
			try {
				sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
