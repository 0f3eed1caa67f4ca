/*
 * Holds one id and name pair from an ItemListResponse, with a reference back to that response.
 */
package com.drabevex.eos.net.response;

public class ItemEntry
{
    public int itemId;

    public String itemName;

    final ItemListResponse owner;

    public ItemEntry(ItemListResponse owner)
    {
        this.owner = owner;
    }
}
