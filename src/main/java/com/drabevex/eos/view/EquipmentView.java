/*
 * Shows a character's equipped items in slot views spread over three radio groups, plus a tooltip
 * for the selected slot. initViews inflates the layout, wires the three groups to this listener
 * and picks the special slot's icon from the current user's stage. setCharacterItems empties every
 * slot, fills the detail and additional info views from the GameState, then routes each Item to a
 * slot view by item.slot. onCheckedChanged sends the checked slot's item to the tooltip and clears
 * the other two groups. It hides the tooltip when the group that fed it reports an unchecked
 * button.
 */
package com.drabevex.eos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.drabevex.eos.R;
import com.drabevex.eos.common.Item;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.model.GameState;

import java.util.ArrayList;

/**
 * 长备装备的ui
 * 
 *
 */
public class EquipmentView extends RelativeLayout implements
		RadioGroup.OnCheckedChangeListener {

	/**
	 * Each group holds only ItemRadioView children, because clearItemSlots casts every child
	 * without checking.
	 */
	private RadioGroup leftRadioGroup;
	private RadioGroup rightRadioGroup;
	private RadioGroup bottomRadioGroup;
	/**
	 * Group whose checked slot last sent its item to the tooltip. It is null until the first
	 * selection, and onCheckedChanged compares it by id to decide when to hide the tooltip.
	 */
	private RadioGroup selectedRadioGroup;

	private CharacterAdditionalInfoView additionalInfoView;
	private TooltipView tooltipView;
	
	private ItemRadioView helmetView;
	private ItemRadioView chestView;
	private ItemRadioView innerChestView;
	private ItemRadioView beltView;
	private ItemRadioView gloveView;
	private ItemRadioView legView;
	private ItemRadioView specialView;
	private ItemRadioView neckView;
	private ItemRadioView earView;
	private ItemRadioView braceletView;
	private ItemRadioView ring2View;
	private ItemRadioView bootView;
	private ItemRadioView weaponView;
	private ItemRadioView ring1View;
	private ItemRadioView petToolView;
	private ItemRadioView sealsView;

	/**
	 * Id of the group behind the latest change that was not a clear. It is set before the branch
	 * tests, so an unchecked report also updates it.
	 */
	int lastCheckedGroupId = 0;

	ViewFlipper characterFlipper;
	CharaterDetailInfoView detailInfoView;
	Button infoTypeButton;

	/**
	 * Every constructor runs initViews, so the child views exist whether the view is built from
	 * code or from XML.
	 */
	public EquipmentView(Context context) {
		super(context);
		initViews();
	}

	public EquipmentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public EquipmentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews() {
		inflate(getContext(), R.layout.v_equipment, this);

		leftRadioGroup = (RadioGroup) findViewById(R.id.equipment_raig_leftlayout);
		rightRadioGroup = (RadioGroup) findViewById(R.id.equipment_raig_rightlayout);
		bottomRadioGroup = (RadioGroup) findViewById(R.id.equipment_raig_bottomlayout);

		// The listeners are attached here, so the clearCheck calls made later by clearItemSlots
		// also reach onCheckedChanged, which returns early on them.
		leftRadioGroup.setOnCheckedChangeListener(this);
		rightRadioGroup.setOnCheckedChangeListener(this);
		bottomRadioGroup.setOnCheckedChangeListener(this);

		characterFlipper = (ViewFlipper) findViewById(R.id.characterinfo_flip_type);
		characterFlipper.setDisplayedChild(0);
		detailInfoView = (CharaterDetailInfoView) findViewById(R.id.equipment_lin_detailinfo);

		additionalInfoView = (CharacterAdditionalInfoView) findViewById(R.id.equipment_lin_additionalinfo);
		tooltipView = (TooltipView) findViewById(R.id.equipment_lin_tooltip);
		tooltipView.setOnDismissListener(new EquipmentDismissListener(this));
		
		infoTypeButton = (Button) findViewById(R.id.equipment_btn_infotype);
		infoTypeButton.setOnClickListener(new EquipmentToggleListener(this));

		weaponView = (ItemRadioView) findViewById(R.id.equipment_rad_weapon);
		helmetView = (ItemRadioView) findViewById(R.id.equipment_rad_helmet);
		chestView = (ItemRadioView) findViewById(R.id.equipment_rad_chest);
		innerChestView = (ItemRadioView) findViewById(R.id.equipment_rad_innerchest);
		beltView = (ItemRadioView) findViewById(R.id.equipment_rad_belt);
		
		
		
		gloveView = (ItemRadioView) findViewById(R.id.equipment_rad_glove);
		specialView = (ItemRadioView) findViewById(R.id.equipment_rad_special);
		neckView = (ItemRadioView) findViewById(R.id.equipment_rad_neck);
		
		earView = (ItemRadioView) findViewById(R.id.equipment_rad_ear);
		braceletView = (ItemRadioView) findViewById(R.id.equipment_rad_bracelet);
		ring1View = (ItemRadioView) findViewById(R.id.equipment_rad_ring1);
		ring2View = (ItemRadioView) findViewById(R.id.equipment_rad_ring2);
		
		legView = (ItemRadioView) findViewById(R.id.equipment_rad_leg);
		bootView = (ItemRadioView) findViewById(R.id.equipment_rad_boot);
		petToolView = (ItemRadioView) findViewById(R.id.equipment_rad_pettool);
		sealsView = (ItemRadioView) findViewById(R.id.equipment_rad_seals);
		
		/**
		 * useravatar스테이지 정보로부터 스페셜 타입의 아이콘 설정
		 */
		switch (UserDataManager.getInstance().getUserInfo().stage) {
			case 1:
				specialView.setBackgroundResource(R.drawable.icon_equip_sp_ro);
				break;
			case 2:
				specialView.setBackgroundResource(R.drawable.icon_equip_sp_gu);
				break;
			case 3:
				specialView.setBackgroundResource(R.drawable.icon_equip_sp_so);
				break;
			case 4:
				specialView.setBackgroundResource(R.drawable.icon_equip_sp_wa);
				break;
			case 5:
				specialView.setBackgroundResource(R.drawable.icon_equip_sp_ar);
				break;
			case 6:
				specialView.setBackgroundResource(R.drawable.icon_equip_sp_wl);
				break;
		}
		// Runs after the stage switch. A stage outside 1 to 6 matches no case, so the special slot
		// keeps the background the layout gave it when init runs.
		specialView.init();

	}

	/**
	 * Empties every slot in all three groups, then clears each group's check. Each clearCheck
	 * reports -1 to onCheckedChanged, which returns at once, so the tooltip is left as it was.
	 */
	private void clearItemSlots() {
		for (int i = 0; i < rightRadioGroup.getChildCount(); i++) {
			((ItemRadioView) rightRadioGroup.getChildAt(i)).setItemInfo(null);
		}

		for (int i = 0; i < leftRadioGroup.getChildCount(); i++) {
			((ItemRadioView) leftRadioGroup.getChildAt(i)).setItemInfo(null);
		}

		for (int i = 0; i < bottomRadioGroup.getChildCount(); i++) {
			((ItemRadioView) bottomRadioGroup.getChildAt(i)).setItemInfo(null);
		}

		leftRadioGroup.clearCheck();
		rightRadioGroup.clearCheck();
		bottomRadioGroup.clearCheck();
	}

	/**
	 * Slots are emptied first, so a slot with no matching item stays blank instead of showing the
	 * previous character's item.
	 */
	public void setCharacterItems(GameState state, ArrayList<Item> items) {
		clearItemSlots();
		

		// The info-type button shows only when the state's title equals the current user's title.
		// A null state.title simply gives false here, but the user's title must not be null.
		if(UserDataManager.getInstance().getUserInfo().title.equals(state.title))
		{
			infoTypeButton.setVisibility( View.VISIBLE );
		}
		else
		{
			infoTypeButton.setVisibility( View.GONE );
			
		}
		
		detailInfoView.setCharacterInfo(state);
		additionalInfoView.setAdditionalInfo(state);
		/**
		 * 클리어 시켜야할 아이템들 (왼,오,아래: 무기, 특수) 
		 */
		weaponView.setItemInfo(null);
		specialView.setItemInfo(null);
		
		// 40 dp converted to whole pixels for this screen and passed to every setItem call. At
		// density 2.0 this is 80, and at 1.5 it is 60.
		int dip = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
				getContext().getResources().getDisplayMetrics());

		// item.slot is the equipment slot number
		for (Item item : items) {
			// Slot numbers with no case, such as 6, 14 to 17, negatives or anything above 20, are
			// skipped and their item is not shown. Two items with the same slot both go to the
			// same view, in list order.
			switch (item.slot) {
			case 0:
				weaponView.setItem(item, dip);
				break;
			case 1:
				helmetView.setItem(item, dip);
				break;
			case 2:
				chestView.setItem(item, dip);
				break;
			case 13:
				innerChestView.setItem(item, dip);
				break;
			case 3:
				gloveView.setItem(item, dip);
				break;
			case 12:
				beltView.setItem(item, dip);
				break;
			case 4:
				legView.setItem(item, dip);
				break;
			case 18:
				specialView.setItem(item, dip);
				break;
			case 9:
				neckView.setItem(item, dip);
				break;
			case 10:
				earView.setItem(item, dip);
				break;
			case 11:
				braceletView.setItem(item, dip);
				break;
			case 20:
				petToolView.setItem(item,dip);
				break;
			case 5:
				bootView.setItem(item, dip);
				break;
			case 7:
				ring1View.setItem(item, dip);
				break;
			case 8:
				ring2View.setItem(item, dip);
				break;
			case 19:
				sealsView.setItem(item, dip);
				break;
			}

		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int tappedId) {
		
		// RadioGroup reports -1 after clearCheck, including the clears this method makes on the
		// other groups. Without this return, findViewById(-1) would give null and isChecked would
		// throw.
		if (tappedId == -1)
		{
			return;
		}
		
		lastCheckedGroupId = group.getId();

		ItemRadioView tappedView = (ItemRadioView) group
				.findViewById(tappedId);

		// Checking a slot in one group shows its item in the tooltip and clears the other two
		// groups, so only that slot stays checked. Each of those clears re-enters this method with
		// -1.
		if (lastCheckedGroupId == R.id.equipment_raig_leftlayout
				&& tappedView.isChecked()) {
			selectedRadioGroup = group;
			tooltipView.setItemInfo(tappedView.getItemInfo());

			if (rightRadioGroup.getCheckedRadioButtonId() != -1) {
				rightRadioGroup.clearCheck();
			}

			if (bottomRadioGroup.getCheckedRadioButtonId() != -1) {
				bottomRadioGroup.clearCheck();
			}
		} else if (lastCheckedGroupId == R.id.equipment_raig_rightlayout
				&& tappedView.isChecked()) {
			selectedRadioGroup = group;
			tooltipView.setItemInfo(tappedView.getItemInfo());

			if (leftRadioGroup.getCheckedRadioButtonId() != -1) {
				leftRadioGroup.clearCheck();
			}

			if (bottomRadioGroup.getCheckedRadioButtonId() != -1) {
				bottomRadioGroup.clearCheck();
			}
		} else if (lastCheckedGroupId == R.id.equipment_raig_bottomlayout
				&& tappedView.isChecked()) {
			selectedRadioGroup = group;
			tooltipView.setItemInfo(tappedView.getItemInfo());

			if (leftRadioGroup.getCheckedRadioButtonId() != -1) {
				leftRadioGroup.clearCheck();
			}

			if (rightRadioGroup.getCheckedRadioButtonId() != -1) {
				rightRadioGroup.clearCheck();
			}
		}
		else if(selectedRadioGroup != null && selectedRadioGroup.getId() == group.getId())
		{
			// Reached when the reported button is not checked. The tooltip is hidden only if that
			// button's group is the one that last fed it, so an uncheck elsewhere leaves it shown.
			tooltipView.setVisibility(GONE);
		}
	}

}
