package com.drabevex.eos.common;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import org.json.JSONObject;

import com.drabevex.eos.app.CashShopHomeFragment;
import com.drabevex.eos.common.model.Deck;
import com.drabevex.eos.net.request.ClientInfoMessage;
import com.drabevex.eos.net.request.FormationRequest;
import com.drabevex.eos.net.request.InventoryRequest;
import com.drabevex.eos.net.request.LevelMessage;
import com.drabevex.eos.net.request.PlayerIdRequest;
import com.drabevex.eos.net.request.ProgressMessage;
import com.drabevex.eos.net.request.RankMessage;
import com.drabevex.eos.net.request.ResetMessage;
import com.drabevex.eos.net.response.BattleResponse;
import com.drabevex.eos.net.response.ExtendedPageResponse;
import com.drabevex.eos.net.response.PageResponse;
import com.drabevex.eos.net.response.ResponseBatchList705;
import com.drabevex.eos.net.response.ResponseEventList725;
import com.drabevex.eos.net.response.ResponseOrderDetailList713;
import com.drabevex.eos.net.response.ResponseOrderList711;
import com.drabevex.eos.net.response.SessionStateMessage;
import com.drabevex.eos.net.task.CancelableTask;

/**
 * This class manages the paged lists loaded from the server. Each list is
 * kept separately so it can be read via its respective {@link BaseAdapter}.
 */
public class DataManager {
	/** The singleton instance. */
	private static DataManager instance;

	/** The common {@link Context} object. */
	private Context context;

	/**
	 * The listener classes in this package change these lists directly. The getters hand out the
	 * same live lists.
	 */
	ArrayList itemList = new ArrayList();

	ArrayList favoriteList = new ArrayList();
	ArrayList ownerList = new ArrayList();
	ArrayList mainList = new ArrayList();
	ArrayList slotList = new ArrayList();
	ArrayList historyList = new ArrayList();
	ArrayList rewardList = new ArrayList();
	ArrayList selectedList = new ArrayList();

	/**
	 * More main pages are requested only while mainPage < mainCount.
	 */
	int mainPage;
	int mainCount;

	/**
	 * Each loading flag stops loadMore from sending a second request for its list while one is
	 * pending.
	 */
	boolean mainLoading = false;
	boolean itemLoading = false;

	/**
	 * The item listener stores reply.total here and reply.playerId in itemCount. Loading continues
	 * while itemPage > itemCount, asking for page itemCount + 1. After a reset, 1 > 0, so page 1
	 * is requested.
	 */
	public int itemPage = 1;
	public int itemCount = 0;

	boolean skillLoading = false;

	public int skillPage = 1;
	public int skillCount = 0;

	public int historyPage = 1;
	public int historyCount = 0;

	public int rewardPage = 1;
	public int rewardCount = 0;

	/**
	 * Main paging starts at 0/0, so nothing loads until a reply sets mainCount.
	 */
	private DataManager(){
		mainPage = 0;
		mainCount = 0;
	}
	/** Singleton pattern for the manager. */
	public static DataManager getInstance() {
		if (instance == null) {
			instance = new DataManager();
		}
		return instance;
	}

	/** Requests the startup data for the main and slot lists. */
	private void loadStartupData() {
		// Uses the context saved by init, so init must run first.
		CancelableTask task = new CancelableTask(context, new ResponseBatchList705());
		task.setListener(new DefaultLoadListener(this));
		task.execute(new ResetMessage().toJsonString());
	}

	/**
	 * Refills the slot list with 15 empty slots.
	 */
	final void resetSlots() {
		// The slot list always holds 15 entries. A null entry means the slot is empty, which
		// findEmptySlot relies on.
		slotList.clear();
		for (int i = 0; i < 15; ++i) {
			slotList.add(null);
		}
	}

	/**
	 * This deserializes the server response into a fieldful item object.
	 * @param itemData a {@link JSONObject} containing the item information.
	 * @return A {@link Deck} object.
	 */
	public Deck toItem(JSONObject itemData) {
		return GameDataManager.getInstance().parseRackInfo(itemData);
	}

	/**
	 * Initializer for the singleton class.
	 * @param context {@link Context} of application
	 */
	public void init(Context context) {
		this.context = context;

		// Lists are reset before loading, so the replies fill empty lists. This also makes
		// loadOwners actually send its request.
		resetItemsAndLists();
		loadOwners();
		// load the first batch of data from server
		loadStartupData();
	}

	public void loadMoreMainList(ArrayAdapter adapter) {
		// A null adapter or a pending request makes this a no-op.
		if(mainPage < mainCount && !mainLoading && adapter != null){
	    	CancelableTask task = new MainListRequest(this, adapter.getContext(), new PageResponse(), true);
	    	task.setListener(new MainListListener(this, adapter));

	    	// Asks for the page after the last one received, e.g. page 3 after mainPage 2.
	    	task.execute(new FormationRequest(0, 0, mainPage + 1).toJsonString());
			mainLoading = true;
		}
	}

	/** Requests the next page of the item list. */
	public void loadMoreItems(BaseAdapter adapter) {
		// The flag is set after execute. The listener clears it again on an error, success and
		// failure.
		if(itemPage > itemCount && !itemLoading){
			CancelableTask task = new CancelableTask(context, new ResponseOrderList711());
			task.setListener(new ItemPageListener(this, adapter));
			task.execute(new RankMessage(itemCount + 1).toJsonString());
			itemLoading = true;
		}
	}

	/** Requests the history list for the given type. */
	public void loadItemDetail(BaseAdapter adapter, int type) {
		// There is no loading flag here. Each call sends a request, and the reply replaces the
		// history list.
		CancelableTask task = new CancelableTask(context, new BattleResponse());
		task.setListener(new DetailListener(this, adapter));
		task.execute(new PlayerIdRequest(type).toJsonString());
	}

	/** Requests the selected list if it is not loaded yet. */
	public void loadSelected(CashShopHomeFragment fragment) {
		// Requests only while the list is empty, so a filled list is not fetched again.
		if(selectedList.size() == 0){
			CancelableTask task = new CancelableTask(context, new ExtendedPageResponse());
			task.setListener(new SelectedLoadListener(this, fragment));
			task.execute(new InventoryRequest().toJsonString());
		}
	}

	/**
	 * Clears every list and its paging state. The slot list is refilled with 15 nulls rather than
	 * emptied.
	 */
	public void resetItemsAndLists() {
		resetItems();
		resetFavorites();
		resetHistory();
		resetRewards();
		selectedList.clear();

		mainList.clear();
		resetSlots();
		ownerList.clear();
		mainPage = 0;
		mainCount = 0;
		mainLoading = false;
	}
	/**
	 * Requests the next page of the favorite list.
	 *
	 * @param adapter The adapter bound to the list view to display data.
	 */
	public void loadMoreSkills(BaseAdapter adapter) {
		if(skillPage > skillCount && !skillLoading){
			CancelableTask task = new CancelableTask(context, new ResponseOrderDetailList713());
			task.setListener(new SkillPageListener(this, adapter));
			// Same paging rule as items: continues while skillPage > skillCount and asks for page
			// skillCount + 1. The results go into favoriteList.
			task.execute(new ProgressMessage(skillCount + 1).toJsonString());
			skillLoading = true;
		}
	}

	/** Requests the reward list for the given type. */
	public void loadSkillDetail(BaseAdapter adapter, int type) {
		// As with the history list, each call sends a request and the reply replaces the reward
		// list.
		CancelableTask task = new CancelableTask(context, new ResponseEventList725());
		task.setListener(new SkillDetailListener(this, adapter));
		task.execute(new LevelMessage(type).toJsonString());
	}
	public ArrayList getSelectedList(){
		return selectedList;
	}
	public ArrayList getOwnerList(){
		return ownerList;
	}
	/**
	 * Requests the owner list if it is not loaded yet.
	 */
	public void loadOwners() {
		// The reply also seeds mainPage and mainCount.
		if(ownerList.size() == 0){
			CancelableTask task = new CancelableTask(context, new SessionStateMessage());
			task.setListener(new StartupLoadListener(this));
			task.execute(new ClientInfoMessage().toJsonString());
		}
	}

	/** Returns the complete list of items currently loaded */
	public ArrayList getItemList() {
		return itemList;
	}

	/** Forces the item list to be reloaded. */
	public void resetItems() {
		itemList.clear();
		itemPage = 1;
		itemCount = 0;
	}


	/** Returns the complete favorite list currently loaded. */
	public ArrayList getFavoriteList() {
		return favoriteList;
	}

	/** Forces the favorite list to be reloaded. */
	public void resetFavorites() {
		favoriteList.clear();
		skillPage = 1;
		skillCount = 0;
	}


	/**
	 * Finds the first empty slot in the slot list.
	 *
	 * @return The index of the first available slot. Otherwise if no
	 *         suitable slots are available, return -1.
	 */
	public int findEmptySlot() {
		// Returns -1 only when all slots are taken.
		for (int i = 0; i < slotList.size(); ++i) {
			if (slotList.get(i) == null) {
				return i;
			}
		}
		return -1;
	}

	public ArrayList getMainList() {
		return mainList;
	}

	public ArrayList getSlotList() {
		return slotList;
	}

	public ArrayList getHistoryList() {
		return historyList;
	}


	/** Forces the history list to be reloaded. */
	public void resetHistory() {
		historyList.clear();
		historyPage = 1;
		historyCount = 0;
	}

	/** Returns the complete reward list currently loaded. */
	public ArrayList getRewardList() {
		return rewardList;
	}

	/** Forces the reward list to be reloaded. */
	public void resetRewards() {
		rewardList.clear();
		rewardPage = 1;
		rewardCount = 0;
	}
}
