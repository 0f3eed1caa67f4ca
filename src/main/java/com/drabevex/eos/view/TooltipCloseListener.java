/*
 * Forwards a click to the TooltipView's dismissListener, and does nothing when no listener is set.
 */
package com.drabevex.eos.view;

import android.view.View;

class TooltipCloseListener implements View.OnClickListener {

    final TooltipView view;

    TooltipCloseListener( TooltipView view ) {
        this.view = view;
    }

    @Override
    public void onClick( View v ) {
        if ( view.dismissListener != null ) {
            view.dismissListener.onAction();
        }
    }

}
