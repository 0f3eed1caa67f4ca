package com.drabevex.eos.app;

/**
 * Posted one second after a long press by InventoryLongClickListener.
 */
class DragResetRunnable implements Runnable {
	final InventoryLongClickListener listener;
	
	DragResetRunnable(InventoryLongClickListener longClickListener) {
		listener = longClickListener;
	}
	@Override
	public void run() {
		// Drops the floating image if the finger has not moved since the long press
		if (listener.inventory.longPressed) {
			// Only the image is removed; dragging stays true.
			listener.inventory.clearDragImage();
		}
	}
}
