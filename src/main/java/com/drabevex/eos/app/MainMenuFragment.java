/*
 * Main menu screen: builds a grid of badge buttons from two parallel arrays, one of icons and one
 * of labels, and gives each button its array index as its view id, which onClick switches on to
 * open the matching screen. While its view exists, the fragment is registered as an observer of
 * UserDataManager. User-info callbacks refresh the background and the mail badge, and unread-mail
 * callbacks refresh only the badge. The mail badge is found by grid position, so the array order,
 * the indexMail constant and the onClick cases must stay in step.
 */
package com.drabevex.eos.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.StatusObserver;
import com.drabevex.eos.common.model.GameState;
import com.drabevex.eos.util.LogUtil;
import com.drabevex.eos.view.BadgeButton;
import com.drabevex.eos.view.TopTitleView;

import java.util.ArrayList;

public class MainMenuFragment extends BaseFragment
    implements android.view.View.OnClickListener, StatusObserver
{

    private GridView menuGrid;
    private RelativeLayout rootLayout;
    /**
     * Fetches the mail button as the adapter item at indexMail (2) and reads unreadMailCount from
     * the current game state, so it may only run once user info exists.
     */
    private void updateUnreadCount()
    {
        BadgeButton badgebutton = (BadgeButton)menuGrid.getItemAtPosition(indexMail);
        LogUtil.error(this, (new StringBuilder()).append(badgebutton).append(":setUnreadCnt").toString());
        if(badgebutton != null)
            badgebutton.setCount(UserDataManager.getInstance().getUserInfo().unreadMailCount);
    }

    private ArrayList createMenuItems()
    {
        ArrayList arraylist = new ArrayList();
        // The loop is bounded by menuIcons, so menuLabels needs at least as many entries. Both
        // arrays currently hold 10.
        for(int i = 0; i < menuIcons.length; i++)
        {
            BadgeButton badgebutton = new BadgeButton(getActivity());
            badgebutton.setBackgroundResource(menuIcons[i]);
            badgebutton.setText(menuLabels[i]);
            badgebutton.setOnClickListener(this);
            // the position in the grid doubles as the click id
            badgebutton.setId(i);
            arraylist.add(badgebutton);
        }

        return arraylist;
    }

    @Override
    public void onResumeAfterRefresh()
    {
        super.onResumeAfterRefresh();
        // Skipped until a game state exists, because updateUnreadCount reads getUserInfo().
        if(UserDataManager.getInstance().hasUserInfo())
        {
            updateUnreadCount();
            UserDataManager.getInstance().loadServerInfo(getActivity());
        }
    }

    @Override
    protected ViewGroup createContentView(LayoutInflater layoutinflater)
    {
        rootLayout = (RelativeLayout)layoutinflater.inflate(R.layout.f_mainmenu, null);
        menuGrid = (GridView)rootLayout.findViewById(R.id.main_gid_menu);
        menuGrid.setAdapter(new MainMenuAdapter(this, getActivity(), 0, createMenuItems()));
        // When user info is not loaded yet, the background stays as the layout sets it until
        // onUserInfo supplies the avatar.
        if(UserDataManager.getInstance().hasUserInfo())
            rootLayout.setBackgroundDrawable(UserDataManager.getInstance().getUserInfo().avatarImage);
        // Paired with removeObserver in onDestroyView, so each created view registers
        // exactly once.
        UserDataManager.getInstance().addObserver(this);
        return rootLayout;
    }

    @Override
    protected TopTitleView configureTitle(TopTitleView toptitleview)
    {
        toptitleview.setTitleName(R.string.menu_title);
        return toptitleview;
    }

    @Override
    public void onSoulJamsChanged(long soulJams)
    {
    }

    @Override
    public void onUserInfo(GameState gamestate)
    {
        super.onUserInfo(gamestate);
        // rootLayout is set here because registration happens in createContentView right after
        // rootLayout is assigned, and it is removed in onDestroyView.
        rootLayout.setBackgroundDrawable(gamestate.avatarImage);
        updateUnreadCount();
    }

    @Override
    public void onUnreadChatChanged(int count)
    {
    }

    @Override
    public void onMoneyChanged(long money)
    {
    }

    @Override
    public void onUnreadMailChanged(int count)
    {
        updateUnreadCount();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onDestroyView()
    {
        UserDataManager.getInstance().removeObserver(this);
        super.onDestroyView();
    }

    @Override
    public void onClick(View view)
    {
        // Ids are array positions. For example, a click on button 2 (mail) opens MailListFragment,
        // and ids outside 0 to 9 do nothing.
        switch(view.getId())
        {
        default:
            return;

        case 0: // '\0'
            FragmentNavigator.getInstance().showFragment(getActivity(), new TotalInfoFragment());
            return;

        case 1: // '\001'
            CommunityFragment communityfragment = new CommunityFragment();
            communityfragment.setType(0);
            // The community screen is opened with type 0 and a tag, unlike the other screens.
            FragmentNavigator.getInstance().showFragment(getActivity(), communityfragment, "CommunityFragment");
            return;

        case 2: // '\002'
            FragmentNavigator.getInstance().showFragment(getActivity(), new MailListFragment());
            return;

        case 3: // '\003'
            FragmentNavigator.getInstance().showFragment(getActivity(), new InventoryFragment());
            return;

        case 4: // '\004'
            FragmentNavigator.getInstance().showFragment(getActivity(), new AuctionMainFragment());
            return;

        case 5: // '\005'
            // A count of 0 shows a toast instead of opening the guild screen.
            if(UserDataManager.getInstance().getUserInfo().count == 0)
            {
                Toast.makeText(getActivity(), R.string.guild_listguildnone, Toast.LENGTH_LONG).show();
                return;
            } else
            {
                FragmentNavigator.getInstance().showFragment(getActivity(), new GuildFragment());
                return;
            }

        case 6: // '\006'
            FragmentNavigator.getInstance().showFragment(getActivity(), new ProSkillFragment());
            return;

        case 7: // '\007'
            FragmentNavigator.getInstance().showFragment(getActivity(), new OptionFragment());
            return;

        case 8: // '\b'
            // Logout uses break rather than return. Both end the method.
            FragmentNavigator.getInstance().backToLogin(getActivity());
            break;

        case 9:
            FragmentNavigator.getInstance().showFragment(getActivity(), new CashShopFragment());
            return;
        }
    }

    /**
     * Order defines each button's grid position and click id, and must match menuLabels and the
     * cases in onClick.
     */
    private final int menuIcons[] = {
        R.drawable.mainmenu_chara, R.drawable.mainmenu_commu, R.drawable.mainmenu_mail, R.drawable.mainmenu_inven, R.drawable.mainmenu_auction, R.drawable.mainmenu_guild, R.drawable.mm_btn_proskill, R.drawable.mm_btn_opt, R.drawable.mainmenu_logout, R.drawable.mainmenu_cashshop
    };
    private final int menuLabels[] = {
        R.string.menu_mycharater, R.string.menu_community, R.string.menu_mailbox, R.string.menu_inventory, R.string.menu_saleregist, R.string.menu_guild, R.string.menu_proskill, R.string.menu_option, R.string.menu_logout, R.string.menu_cashshop
    };
    /**
     * These constants mirror array positions. Of them, this class reads only indexMail.
     */
    private final int indexChara = 0;
    private final int indexCommunity = 1;
    private final int indexMail = 2;
    private final int indexInventory = 3;
    private final int indexAuction = 4;
    private final int indexGuild = 5;
    private final int indexProSkill = 6;
    private final int indexOption = 7;
    private final int indexLogout = 8;

}
