/*
 * Options screen: shows the app version and a support phone number, and offers two radio groups
 * whose starting selection comes from AppPreferences. The auto-login group reads and writes the
 * chat-filter flag. Turning push on sends a registration request, and the stored flag is set only
 * when the callback reports success. Turning it off sends a device message and clears the flag
 * right away. A tap on the tip row or the tip button opens the tip list, and any other click opens
 * the dialer.
 */
package com.drabevex.eos.app;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drabevex.eos.R;
import com.drabevex.eos.common.AppPreferences;
import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.net.request.DeviceMessage;
import com.drabevex.eos.net.request.NamedDataMessage;
import com.drabevex.eos.net.response.OptionalStatusMessage;
import com.drabevex.eos.net.task.CancelableTask;
import com.drabevex.eos.net.task.SimpleTask;
import com.drabevex.eos.view.TopTitleView;

public class OptionFragment extends BaseFragment
    implements android.view.View.OnClickListener, android.widget.RadioGroup.OnCheckedChangeListener
{

    public OptionFragment()
    {
    }

    @Override
    protected ViewGroup createContentView(LayoutInflater layoutinflater)
    {
        ViewGroup viewgroup = (ViewGroup)layoutinflater.inflate(R.layout.f_option, null);
        viewgroup.findViewById(R.id.option_ly_tip).setOnClickListener(this);
        viewgroup.findViewById(R.id.option_btn_tip).setOnClickListener(this);
        // settings must exist before the check() calls below. The listeners are already attached,
        // and check() runs onCheckedChanged whenever it changes the selection.
        settings = new AppPreferences(getActivity());
        phoneNumber = getString(R.string.center_call);
        pushGroup = (RadioGroup)viewgroup.findViewById(R.id.option_rg_pushset);
        pushGroup.setOnCheckedChangeListener(this);
        autoLoginGroup = (RadioGroup)viewgroup.findViewById(R.id.option_rg_autologin);
        autoLoginGroup.setOnCheckedChangeListener(this);
        versionText = (TextView)viewgroup.findViewById(R.id.option_txt_appver);
        callText = (TextView)viewgroup.findViewById(R.id.option_txt_call);
        try
        {
            // When the package lookup fails, the stack trace is printed and versionText keeps
            // whatever text the layout gave it.
            String s = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
            versionText.setText((new StringBuilder()).append("v ").append(s).toString());
        }
        catch(android.content.pm.PackageManager.NameNotFoundException namenotfoundexception)
        {
            namenotfoundexception.printStackTrace();
        }
        callText.setText(phoneNumber);
        callText.setOnClickListener(this);
        if(settings.isChatFilterState())
            autoLoginGroup.check(R.id.option_rb_autologin_on);
        else
            autoLoginGroup.check(R.id.option_rb_autologin_off);
        if(settings.isPushState())
            pushGroup.check(R.id.option_rb_pushset_on);
        else
            pushGroup.check(R.id.option_rb_pushset_off);
        return viewgroup;
    }

    @Override
    protected TopTitleView configureTitle(TopTitleView toptitleview)
    {
        toptitleview.setTitleName(R.string.menu_option);
        return toptitleview;
    }

    @Override
    public void onCheckedChanged(RadioGroup radiogroup, int i)
    {
        switch(i)
        {
        default:
            break;

        case R.id.option_rb_autologin_off:
            settings.setChatFilterState(false);
            break;

        case R.id.option_rb_autologin_on:
            settings.setChatFilterState(true);
            break;

        case R.id.option_rb_pushset_on:
            // push is only marked as enabled once the server accepts the registration
            OptionPushCallback optionpushcallback = new OptionPushCallback(this);
            // The task is built with an OptionalStatusMessage as its response type. Its request
            // body is the login id and push id serialised to JSON.
            CancelableTask cancelabletask = new OptionPushTask(this, getActivity(), new OptionalStatusMessage());
            cancelabletask.setListener(optionpushcallback);
            cancelabletask.execute(new String[] {
                (new NamedDataMessage(UserDataManager.getInstance().getLoginId(), settings.getPushId())).toJsonString()
            });
            break;

        case R.id.option_rb_pushset_off:
            (new SimpleTask(getActivity())).execute(new String[] {
                (new DeviceMessage(settings.getPushId())).toJsonString()
            });
            settings.setPushState(false);
            break;
        }
    }

    @Override
    public void onClick(View view)
    {
        switch(view.getId())
        {
        case R.id.option_ly_tip:
        case R.id.option_btn_tip:
            FragmentNavigator.getInstance().showFragment(getActivity(), new TipListFragment());
            return;
          
        // Any other clicked view, in practice callText, lands here. ACTION_DIAL opens the dialer
        // with the number filled in but does not place the call.
        default:
            Intent intent = new Intent();
            intent.setAction("android.intent.action.DIAL");
            intent.setData(Uri.parse((new StringBuilder()).append("tel:").append(phoneNumber).toString()));
            startActivity(intent);
            break;
        }
    }

    private TextView callText;
    private RadioGroup autoLoginGroup;
    private RadioGroup pushGroup;
    private TextView versionText;
    /**
     * Package-private so that OptionPushCallback can set the push state on success.
     */
    AppPreferences settings;
    private String phoneNumber;
}
