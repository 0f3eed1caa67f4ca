/*
 * When a tooltip reports its action, unchecks the radio group whose id EquipmentView holds in
 * lastCheckedGroupId, and treats 0 as meaning no group.
 */
package com.drabevex.eos.view;

import android.view.View;
import android.widget.RadioGroup;

class EquipmentDismissListener implements TooltipCallback
{
    final EquipmentView equipmentView;

    EquipmentDismissListener(EquipmentView equipmentView)
    {
        this.equipmentView = equipmentView;
    }

    @Override
    public void onAction()
    {
        if (equipmentView.lastCheckedGroupId != 0)
        {
            View view = equipmentView.findViewById(
                    equipmentView.lastCheckedGroupId);
            // The class must match exactly, so a subclass of RadioGroup is left checked.
            if (view.getClass() == RadioGroup.class)
                ((RadioGroup)view).clearCheck();
        }
    }
}
