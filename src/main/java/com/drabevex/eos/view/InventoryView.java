/*
 * Shows one inventory as up to six bag radio buttons above a grid of the checked bag's items, with
 * an item info panel and a tooltip overlay. invenType picks the user's primary pool (0) or
 * secondary pool. fragmentType picks what the action button does: sell (0), open auction
 * registration (1) or hand the item back as a result (2). setBagList stores the bags, labels each
 * radio by slot and rechecks checkedBagIndex, which through onCheckedChanged and selectBag puts a
 * new adapter on the grid. The info panel's clicks come back through the ItemActionListener
 * methods, which open popups or change fragments.
 */
package com.drabevex.eos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.app.AuctionBuyListFragment;
import com.drabevex.eos.app.AuctionRegistFragment;
import com.drabevex.eos.app.InventoryFragment;
import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.Item;
import com.drabevex.eos.common.ItemInventory;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.model.Bag;
import com.drabevex.eos.dialog.BasePopup;
import com.drabevex.eos.dialog.ItemDividePopup;
import com.drabevex.eos.dialog.LampUsePopup;
import com.drabevex.eos.dialog.MoneyTypePopup;
import com.drabevex.eos.util.GameUtil;
import com.drabevex.eos.util.LogUtil;

import java.util.ArrayList;

public class InventoryView extends LinearLayout implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, ItemActionListener{
	private  HorizontalScrollView bagScroll;
	/**
	 * Radios one to six stand for bag slots 0 to 5, both when labelled and when mapped back in
	 * onCheckedChanged.
	 */
	private  BagRadioView bagRadio1, bagRadio2, bagRadio3, bagRadio4, bagRadio5, bagRadio6;
	RadioGroup bagGroup;
	private RelativeLayout contentLayout;
	GridView inventoryGrid;
	private RelativeLayout itemContentLayout;
	private ItemImageView itemImage;
	private TooltipContentView tooltipContent;
	InventoryItemInfoView itemInfoView;
	InventoryItemAdapter adapter;
	SparseArray<Bag> bagList; // 인벤토리 슬롯 정보!
	ArrayList<Item> selectedList; // 선택된 가방의 아이템 정보 리스트!
	private Button auctionSearchButton, lampButton;
	/**
	 * Item levels that count as lamps, read from a resource array in initViews and scanned in
	 * order.
	 */
	private int[] lampClassIds;
	
	/**
	 * The last sell or divide popup shown; a new one is shown only while this one is not showing.
	 */
	private BasePopup dialog;
	private LampUsePopup lampDialog;
	int invenType = 0; // BAG 혹은 STORAGE
	private int fragmentType = 0;
	int checkedBagIndex = 0; // 선택된 가방 번호!
	int selectedIndex = -1; // 선택된 아이템 번호! 
	/**
	 * The 66 is replaced in initViews by GameUtil.getContainerWidth.
	 */
	int columnWidth = 66;
	
	
	/**
	 * constructor
	 */
	public InventoryView(Context context) {
		super(context);
		initViews();
	}
	/**
	 * constructor
	 */
	public InventoryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void selectBag(int checkedIndex){
		// The panel and selection are cleared before the index changes. clearSelection unchecks
		// the old bag's cell through the grid's current children, so it must run before the
		// adapter is replaced.
		setIteminfo(null);
		clearSelection();
		checkedBagIndex = checkedIndex;
		// The bag is looked up by key checkedIndex, so bags are expected under keys 0 to 5 in
		// radio order. Each switch builds a new adapter rather than reusing the old one.
		if(bagList != null){
			selectedList = bagList.get(checkedIndex).getItems();
			if(selectedList != null){
				adapter = new InventoryItemAdapter(this, getContext(), 0, selectedList);
				inventoryGrid.setAdapter(adapter);
			}
		}
	}
	
	private void initViews(){
		inflate(getContext(), R.layout.v_inventory, this);
		bagScroll = (HorizontalScrollView) findViewById(R.id.inventory_lay_bagscroll);
		bagGroup = (RadioGroup) findViewById(R.id.inventory_lay_invenbag);
		bagGroup.setOnCheckedChangeListener(this);
		bagRadio1 = (BagRadioView) findViewById(R.id.inventory_rad_invenbag1);
		bagRadio2 = (BagRadioView) findViewById(R.id.inventory_rad_invenbag2);
		bagRadio3 = (BagRadioView) findViewById(R.id.inventory_rad_invenbag3);
		bagRadio4 = (BagRadioView) findViewById(R.id.inventory_rad_invenbag4);
		bagRadio5 = (BagRadioView) findViewById(R.id.inventory_rad_invenbag5);
		bagRadio6 = (BagRadioView) findViewById(R.id.inventory_rad_invenbag6);

		contentLayout = (RelativeLayout) findViewById(R.id.inventory_lay_content);
		inventoryGrid = (GridView) findViewById(R.id.inventory_gid_inven);
		 columnWidth = GameUtil.getContainerWidth(getContext());
		android.support.v4.view.ViewCompat.setOverScrollMode(inventoryGrid, 2);
		 inventoryGrid.setOnItemClickListener(new InventoryItemClickListener(this));
		 itemImage = (ItemImageView) findViewById(R.id.inventory_rad_itemcontent);
		 tooltipContent = (TooltipContentView) findViewById(R.id.inventory_lin_itemcontent);
		 itemContentLayout = (RelativeLayout) findViewById(R.id.inventory_lay_itemcontent);
		 // The tooltip overlay, its scroll view and its content all close it through onClick.
		 findViewById(R.id.inventory_sc_itemcontent).setOnClickListener(this);
		 auctionSearchButton = (Button) findViewById(R.id.inventory_btn_auctinsearch);
		 lampButton = (Button) findViewById(R.id.inventory_btn_lampuse);
		 auctionSearchButton.setOnClickListener(this);
		 lampButton.setOnClickListener(this);
		 itemContentLayout.setOnClickListener(this);
		 tooltipContent.setOnClickListener(this);
		 itemInfoView = (InventoryItemInfoView) findViewById(R.id.inventory_lay_iteminfo);
		 itemInfoView.setOnItemInfoBtnListener(this);
		 lampClassIds = getResources().getIntArray(R.array.arryint_lamps);
	}

	/**
	 *  인벤토리 아이템 선택시
	 * @param info
	 */
	private void setItemContent(Item info){
		/* 아이콘 설정 */
		itemImage.setItem(info, UserDataManager.getInstance().getUserInfo(), false);
		tooltipContent.bindItem(info, true);
		LogUtil.debug(this, "info.ClassID::" + info.level + "::info.ID::" + info.id);
		
		/* 램프일 경우 버튼추가! */
		boolean found = false;
		// The lamp button is offered only when selling (fragmentType 0) from the primary pool
		// (invenType 0), and only if the item's level is in lampClassIds. On a match the search
		// button gets the wide background but keeps its earlier enabled state; otherwise it is
		// enabled only for registrable items.
		if(fragmentType == 0 && invenType == 0){
			for(int i=0; i<lampClassIds.length; i++)
				if(info.level == lampClassIds[i]){
					found = true;
					break;
				}
		}
		if(found){
			auctionSearchButton.setBackgroundResource(R.drawable.tooltip_btn_w246);
			lampButton.setVisibility(View.VISIBLE);
		}else{
			auctionSearchButton.setBackgroundResource(R.drawable.inven_popup_detail_btn_compare);
			if(info.registrable)
				auctionSearchButton.setEnabled(true);
			else
				auctionSearchButton.setEnabled(false);
			lampButton.setVisibility(View.GONE);
		}
	}
	
	public int findEmptySlot(int checkedIndex){
		// Returns the first null position in the bag; for example, items [a, null, b] give 1. The
		// result is -1 when every position holds an item or the list is empty.
		ArrayList<Item> list = bagList.get(checkedIndex).getItems();
		for(int i=0; i<list.size(); i++){
			if(list.get(i) == null)
				return i;
		}
		return -1;
	}
	
	public void resetBags(){
		// Fresh empty containers and blank radios; checkedBagIndex and the grid's adapter are left
		// as they are.
		bagList = new SparseArray<Bag>();
		selectedList = new ArrayList<Item>();
		bagRadio1.setBaginfo(null);
		bagRadio2.setBaginfo(null);
		bagRadio3.setBaginfo(null);
		bagRadio4.setBaginfo(null);
		bagRadio5.setBaginfo(null);
		bagRadio6.setBaginfo(null);
	}
	
	public void setMode(int type, int fragmentType){
		invenType = type;
		this.fragmentType = fragmentType;
		// Each fragmentType from 0 to 2 shows its own placeholder text in the info panel until an
		// item is bound.
		if(fragmentType == 0)
			itemInfoView.setTemp(R.string.inventoryinfo_dropinfo);
		else if(1 == fragmentType)
			itemInfoView.setTemp(R.string.inventoryinfo_sellregist);
		if(2 == fragmentType)
			itemInfoView.setTemp(R.string.inventoryinfo_mailattach);
		// With inventory type 0 only five bag radios are shown.
		if(type == 0)
			bagRadio6.setVisibility(View.GONE);
		else
			bagRadio6.setVisibility(View.VISIBLE);
		// The action button's look follows fragmentType, not the inventory type.
		itemInfoView.setInvenType(this.fragmentType);
		
	}
	
	@Override
	public void onInfoClicked(Item info) {
		// (아이템 이미지 클릭) 툴팁으로 자세한 정보 표시
		
		if(itemContentLayout.isShown()){
			itemContentLayout.setVisibility(View.GONE);
		}else{
			Item item = (Item) inventoryGrid.getItemAtPosition(selectedIndex);
			setItemContent(item);
			itemContentLayout.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Redraws the grid of the checked bag, if one is shown.
	 */
	public void refreshItems(){
		if(adapter != null)
			adapter.notifyDataSetChanged();
	}

	public void clearSelection(){
		// The grid's children are the cells scrolled into view, so the selected position is
		// counted from the first of them; a cell scrolled out has no view to uncheck.
		View cell = selectedIndex == -1 ? null
				: inventoryGrid.getChildAt(selectedIndex - inventoryGrid.getFirstVisiblePosition());
		if(cell != null)
			((ItemImageView) cell).setChecked(false);
		selectedIndex = -1;
	}
	
	@Override
	public void onDivideClicked(Item info) {
		// The bag index is captured now, before the popup opens, and handed to
		// DivideConfirmListener.
		int checkedIndex = GameUtil.getCheckedIndex(bagGroup);
		// emptyIndex holds the count of empty slots in the pool chosen as in getInvenInfo. A count
		// of 0 leaves nowhere for a split stack, so only a toast is shown.
		int emptyIndex = invenType == 0 ? 
				UserDataManager.getInstance().getUserInfo().primaryPool.countEmptySlots() :
					UserDataManager.getInstance().getUserInfo().secondaryPool.countEmptySlots();
		
		if(emptyIndex == 0){
			Toast.makeText(getContext(), getContext().getString(R.string.inventoryinfo_bagfull), Toast.LENGTH_LONG).show();
		}else{
			ItemDividePopup divide = new ItemDividePopup(getContext());
			divide.setDoneCallback(new DivideConfirmListener(this, info, divide, checkedIndex));
			// The popup is built and its callback set first, but it is shown only when no earlier
			// popup is still showing.
			if(dialog == null || dialog.isShowing() == false){
				dialog = divide;
				divide.setup(R.string.storagepopup_itemdividepopup_title, info).show();
			}
			
		}
	}

	public void resetSelection(){
		// The bag comes from the checked radio view, found at child position checkedBagIndex. It
		// is unlocked, and every non-null item's marked flag is cleared.
		BagRadioView checkedView = (BagRadioView) bagGroup.getChildAt(checkedBagIndex);
		Bag bagInfo = checkedView.getBaginfo();
		if(bagInfo != null){
			bagInfo.locked = false;
			ArrayList<Item> slot = bagInfo.getItems();
			for(Item item : slot){
				if(item != null)
					item.marked = false;
			}
		}
	}
	
	@Override
	public void onActionClicked(Item info) {
		if(fragmentType == 0){
			// Price of the whole stack, e.g. sellPrice 50 × count 4 = 200.
			final long totalPrice = info.sellPrice * info.count;
			MoneyTypePopup sellDialog= new MoneyTypePopup(getContext());
			// SellConfirmListener receives the item, and the same showing check as in
			// onDivideClicked guards the popup.
			sellDialog.setDoneCallback(new SellConfirmListener(this, info));
			if(dialog == null || dialog.isShowing() == false){
				dialog = sellDialog;
				sellDialog.showColoredMessage(R.string.inventoryinfo_sale,
						info.name, info.grade, R.string.storagepopup_salepopup_content,
						totalPrice, R.string.systemui_done).show();
			}
		}else if(fragmentType == 1){
			// Modes 1 and 2 read the item from the grid at selectedIndex rather than using the
			// argument.
			Item item = (Item) inventoryGrid.getItemAtPosition(selectedIndex);
			// Category 2 or 3 items can be registered only while maxDurability equals rarity.
			if((3 == item.category || 2 == item.category) && item.maxDurability != item.rarity)
				Toast.makeText(getContext(), R.string.saleregist_registfailduration, Toast.LENGTH_SHORT).show();
			else{
				// The registration screen gets the item together with the checked bag's level and
				// slot.
				AuctionRegistFragment fragment = new AuctionRegistFragment();
				fragment.setItem(item, 
						bagList.get(checkedBagIndex).level, bagList.get(checkedBagIndex).slot);
				FragmentNavigator.getInstance().showFragment(getContext(), fragment);
			}
		}else if(fragmentType == 2){
			Item item = (Item) inventoryGrid.getItemAtPosition(selectedIndex);
			if((3 == item.category || 2 == item.category) && item.maxDurability != item.rarity)
				Toast.makeText(getContext(), R.string.saleregist_registfailduration, Toast.LENGTH_SHORT).show();
			else{
				// The result maps the checked bag index to the selected item. It is stored on the
				// fragment current at this moment, which must be an InventoryFragment, and then
				// navigation goes back.
				SparseArray<Object> result = new SparseArray<Object>();
				result.append(checkedBagIndex, inventoryGrid.getItemAtPosition(selectedIndex));
				((InventoryFragment) FragmentNavigator.getInstance().getCurrentFragment(getContext())).setSavedResult(result);
				FragmentNavigator.getInstance().goBack(getContext());
			}
		}
	}

	public SparseArray<Bag> getBagList(){
		return bagList;
	}

	public RadioGroup getBags(){
		return bagGroup;
	}

	public HorizontalScrollView getBagscroll(){
		return bagScroll;
	}

	public int getCheckedBagIndex(){
		return checkedBagIndex;
	}

	public RelativeLayout getContent(){
		return contentLayout;
	}

	public int getFragmentType(){
		return fragmentType;
	}

	public GridView getInven(){
		return inventoryGrid;
	}

	public ItemInventory getInvenInfo(){
		// 0 gives primaryPool and any other value gives secondaryPool, the same rule
		// onDivideClicked uses.
		return invenType == 0 ? 
				UserDataManager.getInstance().getUserInfo().primaryPool :
					UserDataManager.getInstance().getUserInfo().secondaryPool;
	}

	public int getInvenType(){
		return invenType;
	}

	public ArrayList<Item> getSelectedlist(){
		return selectedList;
	}

	/**
	 * 선택된 가방!
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each bag radio id maps to bag index 0 to 5. Any other id, such as -1 when the group is
		// cleared, changes nothing.
		switch (checkedId) {
		case R.id.inventory_rad_invenbag1:
			selectBag(0);
			break;

		case R.id.inventory_rad_invenbag2:
			selectBag(1);
			break;
			
		case R.id.inventory_rad_invenbag3:
			selectBag(2);
			break;
			
		case R.id.inventory_rad_invenbag4:
			selectBag(3);
			break;
			
		case R.id.inventory_rad_invenbag5:
			selectBag(4);
			break;
			
		case R.id.inventory_rad_invenbag6:
			selectBag(5);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping anywhere on the tooltip closes it.
		case R.id.inventory_lay_itemcontent:
		case R.id.inventory_sc_itemcontent:
		case R.id.inventory_lin_itemcontent:
			itemContentLayout.setVisibility(View.GONE);			
			break;

		case R.id.inventory_btn_auctinsearch:
			// The search uses the checked bag's list at selectedIndex.
			AuctionBuyListFragment fragment = new AuctionBuyListFragment();
			fragment.setSelectedItem(selectedList.get(selectedIndex));
			FragmentNavigator.getInstance().showFragment(getContext(), fragment);
			break;
			
		case R.id.inventory_btn_lampuse:
			// A new lamp popup is made only when none is showing. The item comes from the tooltip,
			// and its position in lampClassIds decides the first setup argument: position 2 gives
			// 2 and any other match gives 0. If nothing matches, nothing is shown.
			if(lampDialog == null || lampDialog.isShowing() == false){
				lampDialog = new LampUsePopup(getContext());
				lampDialog.setOnDismissListener(new InventoryDismissListener(this));
				Item info = tooltipContent.getItemInfo();
				for(int i=0; i<lampClassIds.length; i++){
					if(info.level == lampClassIds[i]){
						if(2 == i){
							lampDialog.setup(2, info.level).show();
						}else{
							lampDialog.setup(0, info.level).show();
						}
						break;
					}
				}
			}
			break;
		}
	}

	public void setBagInfo(Bag bagInfo){
		// Relabels every bag in bagList, not only the one passed in. The argument is used only for
		// its slot, which selectBag then loads into the grid without changing which radio is
		// checked.
		int filled = 0;
		for(int i=0; i<bagList.size(); i++){
			Bag info = bagList.get(bagList.keyAt(i));
			// Each label reads filled/rank; for example, filled 3 and rank 8 give "3/8". A bag
			// with no item list counts as 0.
			if(info.getItems() != null)
				filled = info.filled;
			else
				filled = 0;
			
			switch (info.slot) {
			case 0:
				bagRadio1.setBaginfo(info);
				bagRadio1.setCnt(filled + "/" + info.rank);
				break;

			case 1:
				bagRadio2.setBaginfo(info);
				bagRadio2.setCnt(filled + "/" + info.rank);
				break;

			case 2:
				bagRadio3.setBaginfo(info);
				bagRadio3.setCnt(filled + "/" + info.rank);
				break;

			case 3:
				bagRadio4.setBaginfo(info);
				bagRadio4.setCnt(filled + "/" + info.rank);
				break;
				
			case 4:
				bagRadio5.setBaginfo(info);
				bagRadio5.setCnt(filled + "/" + info.rank);
				break;
								
			case 5:
				bagRadio6.setBaginfo(info);
				bagRadio6.setCnt(filled + "/" + info.rank);
				break;
			}
		}
		selectBag(bagInfo.slot);
	}
	
	public void setBagList(SparseArray<Bag> bags){
		bagList = bags;
		// Clearing the check first makes the final setChecked a real change even when the same bag
		// was already checked. The group's listener then fires and selectBag rebuilds the grid
		// from the new bags. The -1 event itself matches no case in onCheckedChanged.
		bagGroup.check(-1);
		int filled = 0;
		// Labels are set as in setBagInfo, with each bag going to the radio of its slot.
		for(int i=0; i<bags.size(); i++){
			Bag roster = bags.get(bags.keyAt(i));
			if(roster.getItems() != null)
				filled = roster.filled;
			else
				filled = 0;
			
			switch (roster.slot) {
			case 0:
				bagRadio1.setBaginfo(roster);
				bagRadio1.setCnt(filled + "/" + roster.rank);
				break;

			case 1:
				bagRadio2.setBaginfo(roster);
				bagRadio2.setCnt(filled + "/" + roster.rank);
				break;

			case 2:
				bagRadio3.setBaginfo(roster);
				bagRadio3.setCnt(filled + "/" + roster.rank);
				break;

			case 3:
				bagRadio4.setBaginfo(roster);
				bagRadio4.setCnt(filled + "/" + roster.rank);
				break;
				
			case 4:
				bagRadio5.setBaginfo(roster);
				bagRadio5.setCnt(filled + "/" + roster.rank);
				break;
								
			case 5:
				bagRadio6.setBaginfo(roster);
				bagRadio6.setCnt(filled + "/" + roster.rank);
				break;
			}
		}
		((RadioButton) bagGroup.getChildAt(checkedBagIndex)).setChecked(true);
	}
	
	public void setIteminfo(Item info){
		boolean isCount = false;
		boolean enable = true;
		if(info == null){
			itemInfoView.showDefaultInfo();
			itemContentLayout.setVisibility(View.GONE);
		}else{
			
			// The tooltip is hidden whether or not an item is given.
			itemContentLayout.setVisibility(View.GONE);
			
			// Divide is offered for stacks of more than one outside category 5. For example, count
			// 3 in category 2 enables it and count 1 does not.
			isCount = info.count > 1 && info.category != 5;
			int backgroundResId = 0;
			/* 등록, 첨부 버튼 활성화 */
			if(fragmentType == 0){
				backgroundResId = R.drawable.inven_item_info_sell;
				enable = info.sellable;
			}else if(fragmentType == 1){
				backgroundResId = R.drawable.inven_item_info_regist;
				enable = info.registrable && 1 != info.registerState;
			}else if(fragmentType == 2){
				backgroundResId = R.drawable.inven_item_info_attach;
				enable = info.registrable && 1 != info.registerState;
			}else{
				enable = false;
			}
			// Outside inventory type 0 the action is always disabled, whatever the mode.
			if(invenType != 0)
				enable = false;
			itemInfoView.bindItem(info, isCount, backgroundResId, enable);
			
		}
	}
	
	/**
	 * Touch listeners set on this view go to the grid instead, so callers receive the grid's
	 * touches.
	 */
	@Override
	public void setOnTouchListener(OnTouchListener listener){
		inventoryGrid.setOnTouchListener(listener);
	}
}
