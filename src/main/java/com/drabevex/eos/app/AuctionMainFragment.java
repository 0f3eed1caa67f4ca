/*
 * Runs the auction main screen. It shows how many records are in sale states 0, 1 and 2, the total
 * price of the state-1 records split into gold and silver, and two inventory fill gauges.
 * onServerList passes the list to updateTotals, which fills the counters and enables the
 * settle-all button. That button runs calculateAll, which opens a MoneyTypePopup whose confirm
 * callback calls requestCalculate. TaxCalculateCallback then reads selectedTotal and calls
 * updateTotals again with the user's items. The bag callbacks feed the gauges, and
 * onResumeAfterRefresh reloads the free-period text and both item pools.
 */
package com.drabevex.eos.app;

import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabevex.eos.R;
import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.ParsedRecord;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.dialog.MoneyTypePopup;
import com.drabevex.eos.net.request.CloseMessage;
import com.drabevex.eos.net.response.ResponseFlag512;
import com.drabevex.eos.net.task.SaleRegistTask;
import com.drabevex.eos.util.GameUtil;
import com.drabevex.eos.view.MoneyTextView;
import com.drabevex.eos.view.TopTitleView;

import java.util.ArrayList;

public class AuctionMainFragment extends BaseFragment implements View.OnClickListener{
	
	private TextView sellingCount, sellEndCount, sellDoneCount;
	private MoneyTextView silverText, goldText;
	private TextView freeText;
	private RelativeLayout freeLayout;
	private TextView inven1Rate, inven1Count, inven2Rate, inven2Count;
	private TextView inven1Title, storageTitle;
	private Button  calculateAllButton;
	/**
	 * selectedCount and selectedTotal hold the number of records whose saleState is 1 and the sum of
	 * their totalPrice. TaxCalculateCallback reads selectedTotal directly.
	 */
	private int selectedCount = 0;
	long selectedTotal = 0;
	@Override
	protected TopTitleView configureTitle(TopTitleView title) {
		title.setTitleName(R.string.saleregist_title);
		return title;
	}

	@Override
	protected ViewGroup createContentView(LayoutInflater inflater) {
		ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.f_auctionmain, null);
		contentView.setBackgroundDrawable(UserDataManager.getInstance().getUserInfo().avatarImage);
		
		sellingCount = (TextView)contentView.findViewById(R.id.auctionmain_txt_selling);
		sellEndCount = (TextView)contentView.findViewById(R.id.auctionmain_txt_sellend);
		sellDoneCount = (TextView)contentView.findViewById(R.id.auctionmain_txt_selldone);
		silverText = (MoneyTextView)contentView.findViewById(R.id.auctionmain_txt_silver);
		goldText = (MoneyTextView)contentView.findViewById(R.id.auctionmain_txt_gold);
		freeText = (TextView)contentView.findViewById(R.id.auction_txt_free);
		freeLayout = (RelativeLayout)contentView.findViewById(R.id.auction_ly_free);
		
		inven1Rate = (TextView)contentView.findViewById(R.id.auctionmain_txt_inven1);
		inven1Count = (TextView)contentView.findViewById(R.id.auctionmain_txt_inven2);
		inven2Rate = (TextView)contentView.findViewById(R.id.auctionmain_txt_inven21);
		inven2Count = (TextView)contentView.findViewById(R.id.auctionmain_txt_inven22);
		
		inven1Title = (TextView)contentView.findViewById(R.id.auction_title_inven);
		storageTitle = (TextView)contentView.findViewById(R.id.auction_title_storage);
		
		// Placeholder gauge text that stays until onBagRemoved or onBagMoved supplies real counts.
		inven1Rate.setText("0%");
		inven1Count.setText("(0/0)");
		inven2Rate.setText("0%");
		inven2Count.setText("(0/0)");
	
		
		Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// Padding comes from a quarter of the display width with integer division. Before layout
		// getWidth() is 0, so a 720-pixel display gives (180 - 0) * 2 / 3 + 6 = 126 here and 360 /
		// 3 + 25 = 145 for the storage title below.
		inven1Title.setPadding((((display.getWidth()/4) - (inven1Title.getWidth()/2)) *2)/3 + 6, 7, 0, 0);
		storageTitle.setPadding(0, 7, ((display.getWidth()/4) *2)/3 +25, 0);
		
		contentView.findViewById(R.id.auctionmain_btn_salepurchase).setOnClickListener(this);
		contentView.findViewById(R.id.auctionmain_btn_saleconditon).setOnClickListener(this);
		contentView.findViewById(R.id.auctionmain_btn_regist).setOnClickListener(this);
		contentView.findViewById(R.id.auction_btn_inven1).setOnClickListener(this);
		contentView.findViewById(R.id.auction_btn_inven2).setOnClickListener(this);
		
		// Kept as a field because updateTotals enables and disables it after each count.
		calculateAllButton = (Button) contentView.findViewById(R.id.auctionmain_btn_allcalculate);
		calculateAllButton.setOnClickListener(this);
		
		return contentView;
	}

	@Override
	public void onBagRemoved(int current, int total) {
		// Drives the first gauge; onBagMoved drives the second with the same rules.
		setPercentText(inven1Rate, current, total);
		
		inven1Count.setText("(" + current + "/" + total + ")");
	}

	private void setPercentText(TextView textV, int cur, int total){
		// The rate is truncated toward zero, so 41 of 50 gives 82. A total of 0 makes the division
		// NaN, which casts to 0 and shows "0%" in green, or Infinity if cur is positive, which
		// casts to Integer.MAX_VALUE and shows red.
		int rate = (int) (((double) cur / (double) total) * 100);
		textV.setText(rate + "%");
		// Bands are 0–50 green, 51–80 yellow, and anything else red, including rates above 100 or
		// below 0.
		if(rate >= 0 && rate < 51 )
			textV.setTextColor(getResources().getColor(R.color.listtextgreen));
		else if( 51 <= rate && rate < 81)
			textV.setTextColor(getResources().getColor(R.color.invenyellow));
		else 
			textV.setTextColor(getResources().getColor(R.color.red));
	}

	@Override
	public void onServerList(ArrayList result) {
		// 판매중, 판매기간종료, 정산완료 개수를 갱신한다
		updateTotals(result);
		
	}

	/**
	 * A null list keeps the previous counts and totals. Records whose saleState is outside 0–2 are
	 * counted nowhere.
	 */
	void updateTotals(ArrayList result) {
		if (result == null)
			return;
		// Both fields are reset first so repeated server lists do not add up.
		selectedCount = 0;
		selectedTotal = 0;
		int selling = 0, sellEnd = 0;

		for (ParsedRecord parsedRecord : (ArrayList<ParsedRecord>) result) {
			switch (parsedRecord.saleState) {
			case 0:
				selling++;
				break;
			case 1:
				selectedCount++;
				selectedTotal += parsedRecord.totalPrice;
				break;
			case 2:
				sellEnd++;
				break;
			}
		}
		sellEndCount.setText(String.format(getString(R.string.totalinfo_count), sellEnd));
		sellingCount.setText(String.format(getString(R.string.totalinfo_count), selling));
		sellDoneCount.setText(String.format(getString(R.string.totalinfo_count), selectedCount));
		
		// The settle-all button is enabled only when at least one record has saleState 1.
		if(selectedCount > 0)
			calculateAllButton.setEnabled(true);
		else
			calculateAllButton.setEnabled(false);
		// 1000 base units make one gold, so a total of 2,345 shows gold 2 and silver 345.
		long gold = selectedTotal / 1000L, silver = selectedTotal % 1000L;
		goldText.setMoney(gold);
		silverText.setMoney(silver);
	}
	
	@Override
	public void onResumeAfterRefresh() {
		super.onResumeAfterRefresh();
		String txt2 = String.format(getString(R.string.saleregist_calculatetaxitemtime), GameUtil.formatDuration(getActivity(), UserDataManager.getInstance().getUserInfo().height));
		freeText.setText(txt2);
		long remainigMills = GameUtil.parseRemainingMillis(UserDataManager.getInstance().getUserInfo().nickname);
		// No branch hides the layout, so once shown it stays visible while this view lives.
		if(remainigMills > 0)
			freeLayout.setVisibility(View.VISIBLE);
		UserDataManager.getInstance().loadUserTitles(getActivity());
		
		//REVIEW ITEMLoader목록 새로고침
		UserDataManager.getInstance().getUserInfo().primaryPool.load(getActivity());
		UserDataManager.getInstance().getUserInfo().secondaryPool.load(getActivity());
	}
	
	@Override
	public void onBagMoved(int current, int total) {
		setPercentText(inven2Rate, current, total);
		
		inven2Count.setText("(" + current + "/" + total + ")");
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.auctionmain_btn_salepurchase:
			FragmentNavigator.getInstance().showFragment(getActivity(), new AuctionCategoryFragment());
			break;
		case R.id.auctionmain_btn_saleconditon:
			FragmentNavigator.getInstance().showFragment(getActivity(), new AuctionSellStateFragment());
			break;
		case R.id.auctionmain_btn_regist:
			// When maxStage is 0 or less, the item list is loaded before the inventory opens in
			// mode 1.
			if(UserDataManager.getInstance().getUserInfo().maxStage <= 0)
				UserDataManager.getInstance().loadItemList(getActivity());
			
			InventoryFragment irf = new InventoryFragment();
			irf.selectMode(1);
			FragmentNavigator.getInstance().showFragment(getActivity(), irf);
			break;
		case R.id.auctionmain_btn_allcalculate :
			calculateAll();
			break;
		case R.id.auction_btn_inven1 :
			FragmentNavigator.getInstance().showFragment(getActivity(), new InventoryFragment());
			break;
		case R.id.auction_btn_inven2 :
			InventoryFragment irf2 = new InventoryFragment();
			irf2.setMode(0, false);
			FragmentNavigator.getInstance().showFragment(getActivity(), irf2);
			break;
		}
	}
	
	private void calculateAll() {
		// Rebuilds the displayed total from the two money views, so gold 2 and silver 345 give
		// 2,345. Nothing happens at zero or below.
		if (goldText.getMoney() * 1000L + silverText.getMoney() <= 0) {
			return;
		}
		MoneyTypePopup popup = new MoneyTypePopup(getActivity());
		popup.setDoneCallback(new CalculateConfirmListener(this));
		
 		String messageFormat = getResources().getString(R.string.saleregist_calculateallsaleregist_message);
 		// The message format is colored first and then filled with selectedCount from the last
 		// updateTotals.
 		messageFormat = String.format(GameUtil.applyColorToFormat(getResources().getColor(R.color.invenyellow),messageFormat), selectedCount);
 		
 		// selectedTotal is recomputed from the user's own item list rather than the last server
 		// list. The popup amount and the later tax step both use this sum.
 		selectedTotal = 0;
 		ArrayList<ParsedRecord> list = UserDataManager.getInstance().getUserInfo().getItems();
 		for (ParsedRecord pr : list) {
 			if(1 == pr.saleState)
 				selectedTotal += pr.totalPrice;
 		}
 		
		popup.setMessageAndMoney(
				R.string.saleregist_calculateallsaleregist_title, messageFormat,
				selectedTotal, R.string.saleregist_saledone)
		.show();
	}

	final void requestCalculate(){
		// Sends the JSON of a CloseMessage as the only task argument. The reply goes to
		// TaxCalculateCallback, which needs selectedTotal as set by calculateAll.
		SaleRegistTask task = new SaleRegistTask(getActivity(), new ResponseFlag512());
		task.setListener(new TaxCalculateCallback(this));
		task.execute(new String[]{new CloseMessage().toJsonString()});
	}
	
	
}
