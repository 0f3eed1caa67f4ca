/*
 * Prepares the app's start-up by wiring ten response objects to a single handler. The constructor
 * creates a ResponseDispatcher that holds this starter. start() stores the callback and context,
 * then registers that handler with the SocketClient singleton for the head code of each response
 * object. refresh() copies the 500 response's data into the user info held by UserDataManager and
 * loads the item list when no stage is recorded. start() must run before refresh(), because
 * context is assigned only in start().
 */
package com.drabevex.eos.net.task;

import android.content.Context;

import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.net.MessageHandler;
import com.drabevex.eos.net.SocketClient;
import com.drabevex.eos.net.response.ConfigResponse;
import com.drabevex.eos.net.response.MemberListResponse;
import com.drabevex.eos.net.response.OptionResponse;
import com.drabevex.eos.net.response.ResponseAcList428;
import com.drabevex.eos.net.response.ResponseCounterUpdate921;
import com.drabevex.eos.net.response.ResponseDetails500;
import com.drabevex.eos.net.response.ResponseSlotList426;
import com.drabevex.eos.net.response.ResponseSlotList427;
import com.drabevex.eos.net.response.SettingsResponse;
import com.drabevex.eos.net.response.StageMapResponse;

public class AppStarter
{
    private final int version = 1;

    private MessageHandler listener;
    /**
     * Package-private, so classes in this package such as ResponseDispatcher can read the callback
     * and context.
     */
    TaskCallback callback;
    Context context;

    /**
     * These instances supply the head codes registered in start; the dispatcher holds this
     * starter, through which it can reach them.
     */
    SettingsResponse configInfo = new SettingsResponse();
    OptionResponse userInfo = new OptionResponse();
    ResponseDetails500 deviceInfo = new ResponseDetails500();
    ResponseAcList428 sessionInfo = new ResponseAcList428();
    MemberListResponse cacheInfo = new MemberListResponse();
    ResponseCounterUpdate921 locationInfo = new ResponseCounterUpdate921();
    ResponseSlotList426 permissionInfo = new ResponseSlotList426();
    ResponseSlotList427 networkInfo = new ResponseSlotList427();
    ConfigResponse pushInfo = new ConfigResponse();
    StageMapResponse adInfo = new StageMapResponse();

    public AppStarter()
    {
        listener = new ResponseDispatcher(this);
    }

    public void refresh()
    {
        deviceInfo.copyTo(UserDataManager.getInstance().getUserInfo());
        // A maxStage of zero or below means no stage data arrived, so the item list is loaded
        // using the context saved by start.
        if (UserDataManager.getInstance().getUserInfo().maxStage <= 0)
            UserDataManager.getInstance().loadItemList(context);
    }

    public void start(TaskCallback callback, Context context)
    {
        // Assigned before the handler is registered, so both values are already in place by the
        // time routed messages can arrive.
        this.callback = callback;
        this.context = context;

        // register receipient of solicited messages here.
        SocketClient.getInstance().setMessageHandler(listener,
                configInfo.getHeadCode(),
                userInfo.getHeadCode(),
                deviceInfo.getHeadCode(),
                sessionInfo.getHeadCode(),
                cacheInfo.getHeadCode(),
                locationInfo.getHeadCode(),
                permissionInfo.getHeadCode(),
                networkInfo.getHeadCode(),
                pushInfo.getHeadCode(),
                adInfo.getHeadCode());


    }
}
