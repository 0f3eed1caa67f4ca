/*
 * Keeps the user's sale records in sellItems and shows them through a ListView whose adapter is
 * rebuilt for the checked tab. onServerList sorts a new list, installs it, forces the all tab and
 * recounts. onCheckedChanged filters by saleState and sets up the bulk button, and
 * refreshFilterCounts writes the tab labels. The counts and calculateTotal are shared with
 * AllClearClickListener and CalculateTaxCallback. The bulk requests made by loadSellItems and
 * registerExpiredItems return their lists through onServerList again.
 */
package com.drabevex.eos.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.common.ParsedRecord;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.net.request.CloseMessage;
import com.drabevex.eos.net.request.RefreshMessage;
import com.drabevex.eos.net.response.ResponseFlag512;
import com.drabevex.eos.net.response.ResponseFlag516;
import com.drabevex.eos.net.task.CancelableTask;
import com.drabevex.eos.net.task.SaleRegistTask;
import com.drabevex.eos.util.GameUtil;
import com.drabevex.eos.view.TopTitleView;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Lists the user's own sale listings with three filter tabs. saleState of 1 puts a record in the
 * calculate tab and 2 puts it in the expire tab; other values appear only under the all tab.
 */
public class AuctionSellStateFragment extends BaseFragment implements
		RadioGroup.OnCheckedChangeListener {
	private RadioButton allRadio;
	private RadioButton calculateRadio;
	private RadioButton expireRadio;
	private Button allClearButton;
	private LinearLayout allClearLayout;
	private TextView taxTimeText;
	private ListView itemList;
	/**
	 * These hold the number of records with saleState 1 and 2, and only refreshFilterCounts sets
	 * them. The bulk button and AllClearClickListener read them, so they stay stale after a list
	 * change until it runs.
	 */
	int calculateCount = 0;
	int expireCount = 0;
	/**
	 * AllClearClickListener writes this just before the calculate popup, and CalculateTaxCallback
	 * reads it after the request succeeds.
	 */
	long calculateTotal = 0L;
	/**
	 * onServerList replaces this list as a whole; ExpireAllCallback and onItemResult remove
	 * records from it in place.
	 */
	ArrayList sellItems = new ArrayList();
	RadioGroup filterGroup;

	private void refreshFilterCounts() {
		calculateCount = 0;
		expireCount = 0;
		Iterator filterIterator = sellItems.iterator();
		while (filterIterator.hasNext()) {
			ParsedRecord filterRecord = (ParsedRecord) filterIterator.next();
			if (1 == filterRecord.saleState)
				calculateCount++;
			else if (2 == filterRecord.saleState)
				expireCount++;
		}
		// The all label takes listSize and maxStage from the user info, not the size of sellItems.
		allRadio.setText(String.format(
				getString(R.string.saleregist_rdall),
				new Object[] {
						Integer.valueOf(UserDataManager.getInstance()
								.getUserInfo().listSize),
						Integer.valueOf(UserDataManager.getInstance()
								.getUserInfo().maxStage) }));
		calculateRadio.setText(String.format(getString(
				R.string.saleregist_rdcalculate),
				Integer.valueOf(calculateCount)));
		expireRadio.setText(String.format(
				getString(R.string.saleregist_rdexpire),
				Integer.valueOf(expireCount)));
	}

	/**
	 * Sends a CloseMessage through SaleRegistTask; on success, CalculateTaxCallback reloads the
	 * list and shows the payout.
	 */
	final void loadSellItems() {
		CancelableTask sellTask = new SaleRegistTask(getActivity(),
				new ResponseFlag512());
		sellTask.setListener(new CalculateTaxCallback(this));
		sellTask.execute(new String[] {
				new CloseMessage().toJsonString() });
	}

	final void registerExpiredItems() {
		// Expired records go back into primaryPool, so the request is sent only if there is an
		// empty slot for each. With 3 expired records and 2 free slots, the toast shows and
		// nothing is sent.
		if (UserDataManager.getInstance().getUserInfo().primaryPool.countEmptySlots() < expireCount) {
			Toast.makeText(getActivity(), R.string.inventoryinfo_allbagfull, Toast.LENGTH_LONG)
					.show();
		} else {
			CancelableTask expireTask = new CancelableTask(getActivity(),
					new ResponseFlag516());
			expireTask.setListener(new ExpireAllCallback(this));
			expireTask.execute(new String[] {
					new RefreshMessage().toJsonString() });
		}
	}

	/**
	 * BaseFragment.onResume calls this unless direct back is set. It reloads the titles and shows
	 * height, formatted as a duration, in the tax-time text.
	 */
	@Override
	public void onResumeAfterRefresh() {
		UserDataManager.getInstance().loadUserTitles(getActivity());
		String taxTimeString = String.format(
				getString(R.string.saleregist_calculatetaxitemtime),
				GameUtil.formatDuration(getActivity(),
						UserDataManager.getInstance().getUserInfo().height));
		taxTimeText.setText(taxTimeString);
	}

	@Override
	protected ViewGroup createContentView(LayoutInflater inflater) {
		ViewGroup root = (ViewGroup) inflater.inflate(
				R.layout.f_auctionsellstate, null);

		filterGroup = (RadioGroup) root
				.findViewById(R.id.auctionsellstate_rg_state);
		filterGroup.setOnCheckedChangeListener(this);

		allRadio = (RadioButton) root.findViewById(R.id.auctionsellstate_rd_all);
		calculateRadio = (RadioButton) root
				.findViewById(R.id.auctionsellstate_rd_calculate);
		expireRadio = (RadioButton) root
				.findViewById(R.id.auctionsellstate_rd_expire);
		taxTimeText = (TextView) root
				.findViewById(R.id.auctionsellstate_txt_free);

		allClearLayout = (LinearLayout) root
				.findViewById(R.id.auctionsellstate_ly_allclear);
		
		allClearButton = (Button) root.findViewById(R.id.auctionsellstate_btn_allclear);
		// The listeners keep this fragment to reach its counts, its list and its request methods.
		allClearButton.setOnClickListener(new AllClearClickListener(this));

		itemList = (ListView) root.findViewById(R.id.auctionsellstate_listview);
		itemList.setOnItemClickListener(new SellItemClickListener(this));
		return root;
	}

	@Override
	protected TopTitleView configureTitle(TopTitleView titleView) {
		titleView.setTitleName(R.string.saleregist_title);
		return titleView;
	}

	@Override
	protected void onItemResult(Object item) {
		super.onItemResult(item);
		// A null item skips the removal, but the counts and the current tab are still refreshed
		// below.
		if ((item != null) && (sellItems != null)) {
			ParsedRecord record = (ParsedRecord) item;
			sellItems.remove(record);
			itemList.setAdapter(new SellItemAdapter(this, getActivity(), 0, sellItems));
		}
		refreshFilterCounts();
		// Reapplying the checked tab rebuilds its filtered adapter, which replaces the full-list
		// adapter set above.
		onCheckedChanged(filterGroup, filterGroup.getCheckedRadioButtonId());
	}

	// Moves calculable items to the front, followed by expired ones.
	@Override
	public void onServerList(ArrayList list) {
		// j counts the state-1 records moved so far, and k the state-2 ones. Moving the record at
		// i to j or to j + k, both at most i, shifts only earlier slots. So index i + 1 still
		// holds the next unvisited record, and each group keeps its relative order. Example: x(0),
		// e(2), c(1) becomes e, x, c and then c, e, x.
		int j = 0;
		int k = 0;
		for (int i = 0; i < list.size(); i++) {
			ParsedRecord record = (ParsedRecord) list.get(i);
			if (1 == record.saleState) {
				list.remove(i);
				list.add(j++, record);
			} else if (2 == record.saleState) {
				list.remove(i);
				list.add(j + k++, record);
			}
		}
		sellItems = list;
		// Clearing first makes check fire onCheckedChanged even when the all tab was already
		// checked; the -1 pass matches no case.
		filterGroup.check(-1);
		filterGroup.check(R.id.auctionsellstate_rd_all);
		refreshFilterCounts();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		
		switch (checkedId) {
		case R.id.auctionsellstate_rd_all:
			taxTimeText.setVisibility(View.GONE);
			allClearLayout.setVisibility(View.GONE);
			itemList.setAdapter(new SellItemAdapter(this, getActivity(),
					0, sellItems));
			break;
		case R.id.auctionsellstate_rd_calculate:
			// The time text appears only on the calculate tab, and only while the tax-free time in
			// nickname has not run out; the other tabs hide it.
			if (GameUtil.parseRemainingMillis(UserDataManager.getInstance()
					.getUserInfo().nickname) > 0L)
				taxTimeText.setVisibility(View.VISIBLE);
			allClearLayout.setVisibility(View.VISIBLE);
			allClearButton.setText(String.format(
					getString(R.string.saleregist_calculateall),
					new Object[] { Integer.valueOf(calculateCount) }));
			if (calculateCount > 0) {
				allClearButton.setEnabled(true);
			} else {
				allClearButton.setEnabled(false);
			}
			// Each tab gets its own filtered list, so the position SellItemClickListener receives
			// refers to that list, not to sellItems.
			ArrayList calculateItems = new ArrayList();
			Iterator calculateIterator = sellItems.iterator();
			while (calculateIterator.hasNext()) {
				ParsedRecord calculateRecord = (ParsedRecord) calculateIterator
						.next();
				if (1 == calculateRecord.saleState)
					calculateItems.add(calculateRecord);
			}
			itemList.setAdapter(new SellItemAdapter(this, getActivity(),
					0, calculateItems));
			break;
		case R.id.auctionsellstate_rd_expire:
			taxTimeText.setVisibility(View.GONE);
			allClearLayout.setVisibility(View.VISIBLE);
			allClearButton.setText(String.format(
					getString(R.string.saleregist_expireall),
					new Object[] { Integer.valueOf(expireCount) }));
			if (expireCount > 0) {
				allClearButton.setEnabled(true);
			} else {
				allClearButton.setEnabled(false);
			}
			ArrayList expireItems = new ArrayList();
			Iterator expireIterator = sellItems.iterator();
			while (expireIterator.hasNext()) {
				ParsedRecord expireRecord = (ParsedRecord) expireIterator.next();
				if (2 == expireRecord.saleState)
					expireItems.add(expireRecord);
			}
			itemList.setAdapter(new SellItemAdapter(this, getActivity(),
					0, expireItems));
		}
	}
}
