/*
 * Dispatches clicks on the making screen, by view id, to the fragment that owns them: making with
 * a chosen or full count, scrolling the match strip, and showing, hiding or acting on the tooltip.
 * The tooltip action depends on the fragment's actionMode. Hiding the tooltip leaves that mode
 * unchanged, so it can still be read after hideTooltip.
 */
package com.drabevex.eos.app;

import android.util.SparseArray;
import android.view.View;

import com.drabevex.eos.R;
import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.GameDataManager;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.model.Inventory;
import com.drabevex.eos.common.model.Squad;
import com.drabevex.eos.dialog.ItemBuyPopup;
import com.drabevex.eos.dialog.ItemDivideLimitPopup;

class ProSkillClickListener implements View.OnClickListener {
	final ProSkillMakeFragment owner;

	ProSkillClickListener(ProSkillMakeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.proskillmakeitem_btn_make: {
			// Making is offered only after the bag check passes; the count picked in the popup
			// then goes through MakeAmountCallback.
			if (owner.checkBagSpace()) {
				ItemDivideLimitPopup popup = new ItemDivideLimitPopup(owner.getActivity());
				popup.setDoneCallback(new MakeAmountCallback(this, popup));
				// Squads with minLevel 3 and a nonzero maxLevel, the same ones the fragment puts
				// under a wait timer, are capped at a count of 1; other squads use the squad's
				// computed limit.
				if (3 == owner.selectedSquad.minLevel && owner.selectedSquad.maxLevel != 0) {
					popup.setup(R.string.proskill_makingpage, owner.selectedSquad.reward, 1).show();
				} else {
					popup.setup(R.string.proskill_makingpage, owner.selectedSquad.reward, owner.selectedSquad.computeLimit(UserDataManager.getInstance().getUserInfo())).show();
				}
			}
			break;
		}
		case R.id.proskillmakeitem_btn_allmake: {
			if (owner.checkBagSpace()) {
				// Make-all skips the amount popup and opens the make popup with the full computed
				// limit.
				owner.showMakePopup(owner.selectedSquad.computeLimit(UserDataManager.getInstance().getUserInfo()));
			}
			break;
		}
		case R.id.proskillmakeitem_btn_arrowl: {
			owner.upScroll.pageScroll(View.FOCUS_LEFT);
			break;
		}
		case R.id.proskillmakeitem_btn_arrowr: {
			owner.upScroll.pageScroll(View.FOCUS_RIGHT);
			break;
		}
		case R.id.proskillmakeitem_img_makeitem: {
			owner.setTooltipVisible(true, owner.selectedSquad.reward);
			break;
		}
		case R.id.proskillmakeitem_ly_tooltip: {
			owner.hideTooltip();
			break;
		}
		case R.id.proskillmakeitem_btn_tooltiponeaction: {
			owner.hideTooltip();
			// Mode 1 jumps to the match whose reward level equals the tooltip item's level, mode 2
			// opens a buy popup whose result goes to SaleRegistCallback, and mode 3 opens the
			// auction list for the tooltip item.
			if (owner.actionMode == 1) {
				for (Squad match : owner.selectedSquad.matches) {
					if (owner.tooltipContent.getItemInfo().level == match.reward.level) {
						owner.selectSquad(match);
						break;
					}
				}
			} else if (owner.actionMode == 2) {
				ItemBuyPopup itemBuyPopup = new ItemBuyPopup(owner.getActivity());
				itemBuyPopup.setDoneCallback(new SaleRegistCallback(this));
				itemBuyPopup.setup(R.string.saleregist_sale, owner.tooltipContent.getItemInfo()).show();
			} else if (owner.actionMode == 3) {
				AuctionBuyListFragment fragment = new AuctionBuyListFragment();
				fragment.setSelectedItem(owner.tooltipContent.getItemInfo());
				FragmentNavigator.getInstance().showFragment(owner.getActivity(), fragment);
			}
			break;
		}
		case R.id.proskillmakeitem_btn_tooltipaction21: {
			owner.hideTooltip();
			SparseArray<Inventory> inventoryList = GameDataManager.getInstance().getUnitList();
			// Searches every unit's squads for one whose reward level equals the tooltip item's
			// level and selects it; the break ends only the scan of the current unit's squads, so
			// later units are still searched.
			for (int i = 0; i < inventoryList.size(); i++) {
				Inventory inventory = inventoryList.get(inventoryList.keyAt(i));
				for (int j = 0; j < inventory.squads.size(); j++) {
					Squad squad = (Squad)inventory.squads.get(inventory.squads.keyAt(j));
					if (owner.tooltipContent.getItemInfo().level == squad.reward.level) {
						owner.selectSquad(squad);
						break;
					}
				}
			}
			break;
		}
		// Same auction navigation as mode 3, but the tooltip is hidden after the fragment is
		// shown.
		case R.id.proskillmakeitem_btn_tooltipaction22: { // 경매
			AuctionBuyListFragment fragment = new AuctionBuyListFragment();
			fragment.setSelectedItem(owner.tooltipContent.getItemInfo());
			FragmentNavigator.getInstance().showFragment(owner.getActivity(), fragment);
			owner.hideTooltip();
			break;
		}
		}
	}
}
