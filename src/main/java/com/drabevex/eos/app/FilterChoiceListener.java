/*
 * Receives the pick made in the filter dialog and hands its index to the list fragment's
 * applyFilter through the listener that built the dialog, then closes the dialog.
 */
package com.drabevex.eos.app;

import android.content.DialogInterface;

class FilterChoiceListener
    implements android.content.DialogInterface.OnClickListener
{

    final FilterDialogClickListener owner;

    FilterChoiceListener(FilterDialogClickListener filterdialogclicklistener)
    {
        owner = filterdialogclicklistener;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // i is the chosen row of the single-choice list, counted from 0 in array order.
        owner.owner.applyFilter(i);
        dialoginterface.dismiss();
    }
}
