package com.drabevex.eos.app;

/**
 * Version 2 result on the UI thread. It redraws the order list, which ExtractResponseCallback
 * trims (and redraws) when the extraction reply comes.
 */
class ShowExtractResultRunnable implements Runnable {
	final ItemGetListener owner;
	private final String itemName;
	private final String resultText;

	ShowExtractResultRunnable(ItemGetListener listener, String name,
			String result) {
		owner = listener;
		itemName = name;
		resultText = result;
	}

	@Override
	public void run() {
		owner.owner.extractAdapter.notifyDataSetChanged();
		owner.owner.tooltipContent.setItemInfo(null);
		owner.owner.showExtractResult(itemName, resultText);
	}
}
