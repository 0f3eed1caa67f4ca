/*
 * On each click, switches the equipment view's character flipper between its first two children
 * and relabels infoTypeButton to match the child now shown.
 */
package com.drabevex.eos.view;

import android.view.View;

import com.drabevex.eos.R;

class EquipmentToggleListener implements View.OnClickListener
{
    final EquipmentView equipmentView;

    EquipmentToggleListener(EquipmentView equipmentView)
    {
        this.equipmentView = equipmentView;
    }

    @Override
    public void onClick(View v)
    {
        // The test is by view identity. While detailInfoView is showing, child 1 is shown next;
        // any other current child, including child 1, leads back to child 0.
        if (equipmentView.characterFlipper.getCurrentView() == 
                equipmentView.detailInfoView)
        {
            equipmentView.characterFlipper.setDisplayedChild(1);
            equipmentView.infoTypeButton.setText(R.string.charaterinfo_basis);
        }
        else
        {
            equipmentView.characterFlipper.setDisplayedChild(0);
            equipmentView.infoTypeButton.setText(R.string.charaterinfo_add);
        }
    }
}
