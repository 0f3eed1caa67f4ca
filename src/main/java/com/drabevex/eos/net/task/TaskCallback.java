/*
 * Two result hooks: onLoginResult takes a SettingsResponse, and onResult takes an OptionResponse.
 */
package com.drabevex.eos.net.task;

import com.drabevex.eos.net.response.OptionResponse;
import com.drabevex.eos.net.response.SettingsResponse;

public interface TaskCallback {
    public void onLoginResult(SettingsResponse result);

    public void onResult(OptionResponse result);
}
