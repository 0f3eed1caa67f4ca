/*
 * Callback that reports a selected position as an int.
 */
package com.drabevex.eos.view;

public interface SelectionListener
{
    public void onSelected(int position);
}
