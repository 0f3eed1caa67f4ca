/*
 * One-method callback; TooltipCloseListener invokes it as a TooltipView's dismissListener.
 */
package com.drabevex.eos.view;

public interface TooltipCallback {

    void onAction();

}
