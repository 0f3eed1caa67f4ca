/*
 * Drives screen changes in the main_content container of the given activity: showFragment replaces
 * the shown fragment, pushFragment adds one over it, and both record a back stack entry named by
 * the fragment's tag. popToTag and popToRoot unwind that stack, marking fragments for direct back
 * before they are popped. Every method casts the Context to FragmentActivity, and popToTag and
 * goBack to MainActivity.
 */
package com.drabevex.eos.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.drabevex.eos.R;
import com.drabevex.eos.app.BaseFragment;
import com.drabevex.eos.app.LoadingActivity;
import com.drabevex.eos.app.MainActivity;
import com.drabevex.eos.util.LogUtil;

import java.util.ArrayList;

public class FragmentNavigator
{
    /**
     * Created on the first getInstance call; it holds no other state, so each method works only
     * through the Context it is given.
     */
    private static FragmentNavigator instance;

    public static FragmentNavigator getInstance()
    {
        if (instance != null)
        {
            return instance;
        }
        else
        {
            instance = new FragmentNavigator();
            return instance;
        }
    }

    private FragmentNavigator()
    {
    }

    public int getBackStackCount(Context context)
    {
        FragmentManager fManager = ((FragmentActivity) context).getSupportFragmentManager();
        return fManager.getBackStackEntryCount();
    }

    //Findfragment
    public Fragment findFragment(Context context, String tag)
    {
        FragmentManager fManager = ((FragmentActivity) context).getSupportFragmentManager();
        Fragment fragment = fManager.findFragmentByTag(tag);
        return fragment;
    }
    
    /**
     * Tags and back-stacks frg under its class name, so findFragment with that name finds it.
     * Needs a fragment already in main_content, such as one from setRootFragment: with none,
     * currentF is null and getClass throws. Does nothing when the shown fragment already has frg's
     * class.
     */
    public void showFragment(Context context, BaseFragment frg)
    {
        FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
        Fragment currentF = fm.findFragmentById(R.id.main_content);
        String fragmentTag = frg.getClass().getName();

        if (currentF.getClass() != frg.getClass())
        {
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            // Queued before the replace so the removals and the replace commit in one transaction.
            removeStacked(fm, fragmentTransaction);
            fragmentTransaction.replace(R.id.main_content, frg, fragmentTag);
            fragmentTransaction.addToBackStack(fragmentTag);
            fragmentTransaction.commit();
        }
    }

    /**
     * fragmentTag names both the fragment and its back stack entry; removeStacked and popToTag
     * look fragments up by the entry name, so the two must match.
     */
    public void showFragment(Context context, BaseFragment frg, String fragmentTag)
    {
        FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
        Fragment currentF = fm.findFragmentById(R.id.main_content);

        if (currentF.getClass() != frg.getClass())
        {
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            removeStacked(fm, fragmentTransaction);
            fragmentTransaction.replace(R.id.main_content, frg, fragmentTag);
            fragmentTransaction.addToBackStack(fragmentTag);
            fragmentTransaction.commit();
        }
    }
    
    /**
     * Removes, top first, each screen in main_content that the back stack names, so the replace
     * that follows leaves only the new one: support-v4 r7's replace walks the added fragments while
     * it removes them and misses every other one. Back adds them again in their order.
     */
    private void removeStacked(FragmentManager fm, FragmentTransaction fragmentTransaction)
    {
        ArrayList<Fragment> removed = new ArrayList<Fragment>();
        for (int i = fm.getBackStackEntryCount() - 1; i >= 0; i--)
        {
            Fragment f = fm.findFragmentByTag(fm.getBackStackEntryAt(i).getName());
            if (f != null && f.isAdded() && f.getId() == R.id.main_content && !removed.contains(f))
            {
                removed.add(f);
                fragmentTransaction.remove(f);
            }
        }
    }

    public Fragment getCurrentFragment(Context context)
    {
        FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
        return fm.findFragmentById(R.id.main_content);
    }

    /**
     * The shown fragment stays added under frg, so popping this entry removes only frg; same
     * precondition and same-class check as showFragment.
     */
    public void pushFragment(Context context, BaseFragment frg)
    {
        FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
        Fragment currentF = fm.findFragmentById(R.id.main_content);
        String fragmentTag = frg.getClass().getName();

        if (currentF.getClass() != frg.getClass())
        {
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            fragmentTransaction.add(R.id.main_content, frg, fragmentTag);
            fragmentTransaction.addToBackStack(fragmentTag);
            fragmentTransaction.commit();
        }
    }

    public void pushFragment(Context context, BaseFragment frg, String fragmentTag)
    {
        FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
        Fragment currentF = fm.findFragmentById(R.id.main_content);

        if (currentF.getClass() != frg.getClass())
        {
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            fragmentTransaction.add(R.id.main_content, frg, fragmentTag);
            fragmentTransaction.addToBackStack(fragmentTag);
            fragmentTransaction.commit();
        }
    }

    /**
     * Presses back once per entry above the newest entry named tag. With entries A, B, C and tag
     * "A": i=2 pops C, i=1 pops B, i=0 matches and stops. With no entry named tag, every entry is
     * popped. Each fragment looked up must be a BaseFragment.
     */
    public void popToTag(Context context, String tag)
    {
    	int stackCnt = getBackStackCount(context);
    	LogUtil.error(this, "stackCnt->" + stackCnt);
        if (stackCnt != 0)
        {
            FragmentManager fManager = ((FragmentActivity) context).getSupportFragmentManager();
            for (int i = stackCnt - 1; i >= 0; i--)
            {
                String tagName = fManager.getBackStackEntryAt(i).getName();
                if (tag.equals(tagName))
                {
                    break;
                }
                else
                {
                    BaseFragment frg = (BaseFragment) fManager.findFragmentByTag(tagName);
                    frg.setDirectBack(true);
                    ((MainActivity) context).onBackPressed();
                }
            }
        }
    }

    public void goBack(Context context)
    {
    	((MainActivity) context).onBackPressed();
    }

    /**
     * No tag and no back stack entry, so no pop removes it and it is what remains after popToRoot.
     */
    public void setRootFragment(Context context, BaseFragment frg)
    {
        FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.add(R.id.main_content, frg);
        fragmentTransaction.commit();
    }

    /**
     * Pops all stackCnt entries: the loop marks the fragments of entries stackCnt-2 down to 0 and
     * pops once for each, and the pop after it covers the last. With 3 entries, entries 1 and 0
     * are marked and three pops are queued.
     */
    public void popToRoot(Context context)
    {
    	int stackCnt = getBackStackCount(context);
        if (stackCnt != 0)
        {
            FragmentManager fManager = ((FragmentActivity) context).getSupportFragmentManager();
            for (int i = 1; i < stackCnt; i++)
            {
                String tagName = fManager.getBackStackEntryAt(stackCnt - i - 1).getName();
                BaseFragment frg = (BaseFragment) fManager.findFragmentByTag(tagName);
                frg.setDirectBack(true);
                fManager.popBackStack();
            }
            fManager.popBackStack();
            // The queued pops run now, so callers find the root on top when this returns.
            fManager.executePendingTransactions();
        }
    }

	/**
	 * The context must be an Activity, since it is finished once LoadingActivity starts.
	 */
	public void backToLogin(Context context) {
		
		LogUtil.error(this,"backToLogin");
		UserDataManager.getInstance().returnToLogin = true;
		Intent intent = new Intent(context, LoadingActivity.class);
		intent.putExtra("onback", "onback");
		context.startActivity(intent);
		((Activity)context).finish();
	}
}
