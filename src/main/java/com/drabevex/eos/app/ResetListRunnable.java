/*
 * Version 3 result on the UI thread: it redraws extractOrders with a new adapter, clears the
 * tooltip item, then shows the result popup.
 */
package com.drabevex.eos.app;

class ResetListRunnable implements Runnable {
	final ProSkillOtherFragment owner;
	private final String itemName;
	private final String resultText;

	ResetListRunnable(ProSkillOtherFragment fragment, String name, String result) {
		owner = fragment;
		itemName = name;
		resultText = result;
	}

	@Override
	public void run() {
		owner.listView.setAdapter(new ExtractItemAdapter(owner,
				owner.getActivity(), owner.extractOrders));
		owner.tooltipContent.setItemInfo(null);
		owner.showExtractResult(itemName, resultText);
	}
}
