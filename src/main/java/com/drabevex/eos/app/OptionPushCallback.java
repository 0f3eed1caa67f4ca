package com.drabevex.eos.app;

import com.drabevex.eos.net.ResultCallback;

//Referenced classes of package com.drabevex.eos.app:
//         OptionFragment

class OptionPushCallback
    implements ResultCallback
{
    final OptionFragment owner;

    OptionPushCallback(OptionFragment optionfragment)
    {
        owner = optionfragment;
    }

    @Override
    public void onError()
    {
    }

    @Override
    public void onSuccess(Object obj)
    {
        // Only success sets the flag. An error and a failure leave the stored push state as it was.
        owner.settings.setPushState(true);
    }

    @Override
    public void onFailure(Object obj)
    {
    }
}
