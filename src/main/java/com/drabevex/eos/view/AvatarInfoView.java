/*
 * Shows a character's avatar screen. It has a detail/additional info pair switched by a
 * ViewFlipper, four named item slots, and two radio groups of equipment slots whose selection
 * drives a shared tooltip. setAvatarInfo resets the slots and then fills the named ones from the
 * equipment list by bag index. One listener serves all three radio groups. selectedGroupId and
 * lastCheckedGroup record the group touched last, so the tooltip's dismiss callback and later
 * events act on that group. Checking a slot in one equipment group clears the other, so at most
 * one slot is checked across both.
 */
package com.drabevex.eos.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ViewFlipper;

import com.drabevex.eos.R;
import com.drabevex.eos.common.Item;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.model.GameState;
import com.drabevex.eos.util.LogUtil;

import java.util.ArrayList;

public class AvatarInfoView extends LinearLayout implements RadioGroup.OnCheckedChangeListener {
    ItemRadioView specialItemView, costumeItemView, corsage1ItemView, corsage2ItemView;
    RadioGroup equipLeftGroup, equipRightGroup;

    RadioGroup infoTypeGroup, lastCheckedGroup;
    RadioButton defaultInfoButton, additionalInfoButton;
    
    CharaterDetailInfoView detailInfoView;
    CharacterAdditionalInfoView additionalInfoView;
    ViewFlipper infoFlipper;
    TooltipView tooltipView;
    
    /**
     * Id of the group whose last non-clear change arrived, or 0 before any change. The tooltip's
     * dismiss callback uses it to uncheck that group.
     */
    int selectedGroupId = 0;
    
    public AvatarInfoView(Context context) {
        super(context);
        initViews();
    }

    public AvatarInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }
    
    private void initViews() {
        inflate(getContext(), R.layout.v_avatarinfo, this);
        specialItemView = (ItemRadioView) findViewById(R.id.avatarinfo_equip_special);
        costumeItemView = (ItemRadioView) findViewById(R.id.avatarinfo_equip_costume);
        corsage1ItemView = (ItemRadioView) findViewById(R.id.avatarinfo_equip_corsage1);
        corsage2ItemView = (ItemRadioView) findViewById(R.id.avatarinfo_equip_corsage2);

        equipLeftGroup = (RadioGroup) findViewById(R.id.avatarinfo_equip_left);
        equipRightGroup = (RadioGroup) findViewById(R.id.avatarinfo_equip_right);
        
        infoFlipper = (ViewFlipper) findViewById(R.id.avatarinfo_flip_type);
        detailInfoView = (CharaterDetailInfoView) findViewById(R.id.avatar_lin_detailinfo);
        additionalInfoView = (CharacterAdditionalInfoView) findViewById(R.id.avatar_lin_additionalinfo);
        
        infoTypeGroup = (RadioGroup) findViewById(R.id.avatar_lin_infotype);
        defaultInfoButton = (RadioButton) findViewById(R.id.avatarinfo_btn_default);
        additionalInfoButton = (RadioButton) findViewById(R.id.avatarinfo_btn_additional);

        infoTypeGroup.setOnCheckedChangeListener(this);  
        equipLeftGroup.setOnCheckedChangeListener(this);
        equipRightGroup.setOnCheckedChangeListener(this);
        
        tooltipView = (TooltipView) findViewById(R.id.avatar_lin_tooltip);
        // After an info-type change, selectedGroupId holds that group's id, so a dismiss at that
        // point clears neither equipment group.
        tooltipView.setOnDismissListener(new TooltipCallback() {
            @Override
            public void onAction() {
                if(selectedGroupId == R.id.avatarinfo_equip_left) {
                    equipLeftGroup.clearCheck();
                }
                else if(selectedGroupId == R.id.avatarinfo_equip_right) {
                    equipRightGroup.clearCheck();
                }
            }
        });
    }
    
    /**
     * Every child of both equipment groups must be an ItemRadioView, or the cast fails.
     */
    private void clearSlots() {
        for (int i = 0; i < equipRightGroup.getChildCount(); ++i) {
            ((ItemRadioView) equipRightGroup.getChildAt(i)).setItemInfo(null);
        }
        
        for (int i = 0; i < equipLeftGroup.getChildCount(); ++i) {
            ((ItemRadioView) equipLeftGroup.getChildAt(i)).setItemInfo(null);
        }
        
        equipLeftGroup.clearCheck();
        equipRightGroup.clearCheck();
    }

    public void setAvatarInfo(GameState gameState, ArrayList equipList) {
        clearSlots();
        // The info-type switch is shown only when the viewed state's title equals the logged-in
        // user's title. A null user title throws here.
        if(UserDataManager.getInstance().getUserInfo().title.equals(gameState.title)) {
            infoTypeGroup.setVisibility(View.VISIBLE);
        }
        else {
            infoTypeGroup.setVisibility(View.GONE);
        }
        detailInfoView.setCharacterInfo(gameState);
        additionalInfoView.setAdditionalInfo(gameState);
        
        // The four named slots are blanked as well, so any slot missing from equipList stays
        // empty.
        specialItemView.setItemInfo(null);
        corsage1ItemView.setItemInfo(null);
        corsage2ItemView.setItemInfo(null);
        costumeItemView.setItemInfo(null);
        // Converts 40 dp to pixels for the current screen density, for example 80 px at density
        // 2.0.
        int itemSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getContext().getResources().getDisplayMetrics());
        
        for (Item item : (ArrayList<Item>) equipList) {
            LogUtil.warn(this, "info.EquipmentPart -> " + item.bagIndex);
            // Only bag indexes 6, 15, 16 and 17 fill a named slot; other entries are logged and
            // skipped. A later entry with the same index replaces an earlier one.
            switch (item.bagIndex)
            {
                case 6: // '\006'
                    specialItemView.setItem(item, itemSize);
                    break;
                case 15: // '\017'
                    corsage1ItemView.setItem(item, itemSize);
                    break;
                case 16: // '\020'
                    corsage2ItemView.setItem(item, itemSize);
                    break;
                case 17: // '\021'
                    costumeItemView.setItem(item, itemSize);
                    break;
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // clearCheck reports -1. Returning early keeps the clears issued below from overwriting
        // selectedGroupId or hiding the tooltip.
        if(checkedId == -1) return;
        
        selectedGroupId = group.getId();
        
        if(selectedGroupId == R.id.avatar_lin_infotype) {
            switch (checkedId) {
                case R.id.avatarinfo_btn_default:
                    infoFlipper.setDisplayedChild(0);
                    break;
                case R.id.avatarinfo_btn_additional:
                    infoFlipper.setDisplayedChild(1);
                    break;
            }   
        }
        else 
        {
            // Looked up inside the reporting group, so the checked id must belong to one of that
            // group's ItemRadioView children.
            ItemRadioView radio = (ItemRadioView)group.findViewById(checkedId);
            LogUtil.error(this, checkedId+":::"+radio);
            
            if(selectedGroupId == R.id.avatarinfo_equip_left && radio.isChecked()) {
                lastCheckedGroup = group;
                
                tooltipView.setItemInfo(radio.getItemInfo());
                // Unchecking the other group makes the new slot the only checked one across both
                // groups.
                if(equipRightGroup.getCheckedRadioButtonId() != -1) {
                    equipRightGroup.clearCheck();
                }
            }
            else if(selectedGroupId == R.id.avatarinfo_equip_right && radio.isChecked()) {
                lastCheckedGroup = group;
                
                tooltipView.setItemInfo(radio.getItemInfo());
                if(equipLeftGroup.getCheckedRadioButtonId() != -1) {
                    equipLeftGroup.clearCheck();
                }
            }
            else if(lastCheckedGroup != null && lastCheckedGroup.getId() == group.getId()) {
                tooltipView.setVisibility(View.GONE);
            }
            
        }
    }
}
