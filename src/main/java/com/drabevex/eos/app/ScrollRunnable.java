/*
 * One auto-scroll step, run on the UI thread. It scrolls either the inventory grid or the bag
 * scroll view, depending on isFirst.
 */
package com.drabevex.eos.app;

class ScrollRunnable implements Runnable {
	final AutoScrollThread thread;
	private final boolean isFirst;
	private final int steps;

	ScrollRunnable(AutoScrollThread o, boolean isFirst, int steps) {
		thread = o;
		this.isFirst = isFirst;
		this.steps = steps;
	}

	@Override
	public void run() {
		if (isFirst) {
			// The distance is steps * -20, so steps 3 gives -60.
			thread.outer.inventoryGrid.smoothScrollBy(steps * -20, 1);
		} else {
			thread.outer.bagScroll.smoothScrollBy(steps * -20, 0);
		}
	}
}
