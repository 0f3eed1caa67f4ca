/*
 * Routes server pushes to the matching message objects on an AppStarter owner. onMessage reads
 * MSG.HeadCode and compares it with each owner message's head code in turn. The first match parses
 * the JSON into that message, then notifies a callback, posts UI-thread runnables that copy items
 * into the user's primaryPool, or copies data onto the stored user info. Nothing is dispatched
 * while owner.callback is null, and JSON errors are only printed.
 */
package com.drabevex.eos.net.task;

import android.support.v4.app.Fragment;

import com.drabevex.eos.app.ProSkillMakeFragment;
import com.drabevex.eos.app.ProSkillOtherFragment;
import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.Item;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.net.MessageHandler;
import com.drabevex.eos.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ResponseDispatcher implements MessageHandler {
    final AppStarter owner;

    ResponseDispatcher(AppStarter app) {
        owner = app;
    }

    @Override
    public int getHeadCode() {
        // Returns 0 as its own head code; each message's head code is read from the JSON instead.
        return 0;
    }

    @Override
    public void onMessage(JSONObject jsonObject) {
        try {
            JSONObject msg = jsonObject.getJSONObject("MSG");
            final int headCode = msg.getInt("HeadCode");
            if (owner.callback != null) {
                // The order of the checks sets priority: if two messages shared a head code, the
                // earlier branch would take it.
                if (owner.configInfo.getHeadCode() == headCode) {
                    owner.configInfo.parseMessage(jsonObject);
                    owner.callback.onLoginResult(owner.configInfo);
                } else if (owner.userInfo.getHeadCode() == headCode) {
                    owner.userInfo.parseMessage(jsonObject);
                    owner.callback.onResult(owner.userInfo);

                } else if (owner.deviceInfo.getHeadCode() == headCode) {
                    // deviceInfo, sessionInfo, cacheInfo and locationInfo are only parsed and kept
                    // on the owner, with no further notice.
                    owner.deviceInfo.parseMessage(jsonObject);

                } else if (owner.sessionInfo.getHeadCode() == headCode) {
                    owner.sessionInfo.parseMessage(jsonObject);

                } else if (owner.cacheInfo.getHeadCode() == headCode) {
                    owner.cacheInfo.parseMessage(jsonObject);

                } else if (owner.locationInfo.getHeadCode() == headCode) {
                    owner.locationInfo.parseMessage(jsonObject);
                } else if (owner.permissionInfo.getHeadCode() == headCode) {
                    // permissionInfo is parsed only while a ProSkillMakeFragment or
                    // ProSkillOtherFragment is showing; one ListItemRunnable per item is posted to
                    // that fragment's activity.
                    Fragment currentFragment = FragmentNavigator.getInstance().getCurrentFragment(owner.context);
                    if (currentFragment instanceof ProSkillMakeFragment || currentFragment instanceof ProSkillOtherFragment) {
                        owner.permissionInfo.parseMessage(jsonObject);
                        for (int i = 0; i < owner.permissionInfo.items.size(); i++) {
                            currentFragment.getActivity().runOnUiThread(new ListItemRunnable(this, i));
                        }
                    }
                } else if (owner.networkInfo.getHeadCode() == headCode) {
                    Fragment currentFragment = FragmentNavigator.getInstance().getCurrentFragment(owner.context);
                    // networkInfo is parsed whatever fragment is showing. On the two skill screens
                    // every item is applied; elsewhere only the first item with level 1 is
                    // applied.
                    owner.networkInfo.parseMessage(jsonObject);
                    if (currentFragment instanceof ProSkillMakeFragment || currentFragment instanceof ProSkillOtherFragment) {
                        for (int i = 0; i < owner.networkInfo.items.size(); i++) {
                            currentFragment.getActivity().runOnUiThread(new ListUpdateRunnable(this, i));
                        }
                    } else {
                        for (int i = 0; i < owner.networkInfo.items.size(); i++) {
                            Item item = owner.networkInfo.items.get(i);
                            LogUtil.error("updateItemAck", "-->" + item.id);
                            LogUtil.error("updateItemAck", "-->" + item.level);

                            // 只更新第一個 level 為 1 的項目
                            if (item.level == 1) {
                                // For example, levels 3, 1, 1 post one ItemAckRunnable for index 1
                                // and then stop.
                                currentFragment.getActivity().runOnUiThread(new ItemAckRunnable(this, i));
                                break;
                            }
                        }
                    }
                } else if (owner.pushInfo.getHeadCode() == headCode) {
                    owner.pushInfo.parseMessage(jsonObject);
                    // pushInfo goes to the result callback held by UserDataManager, not to
                    // owner.callback, which only gates the dispatch.
                    if (UserDataManager.getInstance().getResultCallback() != null) {
                        UserDataManager.getInstance().getResultCallback().onResult(owner.pushInfo);
                    }

                } else if (owner.adInfo.getHeadCode() == headCode) {
                    owner.adInfo.parseMessage(jsonObject);
                    // Copies adInfo.stages onto the stored user info.
                    UserDataManager.getInstance().getUserInfo().pages = owner.adInfo.stages;
                }
            }
        } catch (JSONException ex) {
            // A missing MSG or HeadCode key, or any JSONException raised in the branches, drops
            // the whole message after the stack trace is printed.
            ex.printStackTrace();
        }
    }
}
