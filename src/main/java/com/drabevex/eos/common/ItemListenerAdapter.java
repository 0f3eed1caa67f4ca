package com.drabevex.eos.common;

import com.drabevex.eos.net.ResultCallback;

/**
 * On success, hands the user's productData to the owner's listener. An error and a failure are ignored,
 * so the listener hears nothing when a request fails.
 */
class ItemListenerAdapter implements ResultCallback {
    final ProductData owner;

    ItemListenerAdapter(ProductData productdata)
    {
        super();
        owner = productdata;
    }

    @Override
    public void onFailure(Object obj)
    {
    }

    @Override
    public void onError()
    {
    }

    @Override
    public void onSuccess(Object obj)
    {
        if (owner.listener != null)
            owner.listener.onAttached(UserDataManager.getInstance().getUserInfo().storage);
    }
}
