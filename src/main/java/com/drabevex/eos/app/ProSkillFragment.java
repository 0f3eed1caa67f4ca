/*
 * Professional-skill screen with one main and two sub skill views. On each resume it fills them
 * from the cached user pages, then reloads user info, the primary pool and the title list.
 * ProSkillCallback refills the views once the titles arrive. The views are looked up in
 * createContentView, so loadSkills must run only after that.
 */
package com.drabevex.eos.app;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.drabevex.eos.R;
import com.drabevex.eos.common.GameDataManager;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.model.Phase;
import com.drabevex.eos.util.LogUtil;
import com.drabevex.eos.view.ProSkillMainView;
import com.drabevex.eos.view.TopTitleView;

public class ProSkillFragment extends BaseFragment
{

    public ProSkillFragment()
    {
    }

    /**
     * Walks the pages in key order. A phase whose unit info description is "PRIMARY" goes to the
     * main view, the first other phase goes to sub view 1, and every later one goes to sub view 2.
     * With pages A (primary), B, C and D, sub view 1 shows B and sub view 2 is set to C and then
     * D, so D is what it shows. A null pages array leaves the views unchanged.
     */
    final void loadSkills()
    {
        LogUtil.error(this, "setProSkill111");
        SparseArray sparsearray = UserDataManager.getInstance().getUserInfo().pages;
        int i = 0;
        if(sparsearray != null)
        {
            for(int j = 0; j < sparsearray.size(); j++)
            {
                Phase phase = (Phase)sparsearray.get(sparsearray.keyAt(j));
                // primary skill goes to the main view, the others fill the two sub views in order
                if("PRIMARY".equals(GameDataManager.getInstance().getUnitInfo(phase.column).description))
                    mainSkillView.setSkill(phase);
                else
                if(i == 0)
                {
                    subSkillView1.setSkill(phase);
                    i++;
                } else
                {
                    subSkillView2.setSkill(phase);
                }
            }

        }
    }

	@Override
	public void onResumeAfterRefresh()
	{
	    super.onResumeAfterRefresh();
	    // Fills the views from cached data at once, before the reloads below, which reach back
	    // through ProSkillCallback.
	    loadSkills();
	    UserDataManager.getInstance().loadUserInfo(getActivity(), new ProSkillCallback(this));
	    // getUserInfo() is read right away here, so this assumes user info is already present.
	    UserDataManager.getInstance().getUserInfo().primaryPool.load(getActivity(), false);
	    UserDataManager.getInstance().loadTitleList(getActivity());
	}

    @Override
    protected ViewGroup createContentView(LayoutInflater layoutinflater)
    {
        ViewGroup viewgroup = (ViewGroup)layoutinflater.inflate(R.layout.f_proskillmain, null);
        mainSkillView = (ProSkillMainView)viewgroup.findViewById(R.id.proskill_ly_pro);
        subSkillView1 = (ProSkillMainView)viewgroup.findViewById(R.id.proskill_ly_sub1);
        subSkillView2 = (ProSkillMainView)viewgroup.findViewById(R.id.proskill_ly_sub2);
        // Only the two sub views are marked as not primary. The main view keeps its default type.
        subSkillView1.setProtype(false);
        subSkillView2.setProtype(false);
        return viewgroup;
    }

    @Override
    protected TopTitleView configureTitle(TopTitleView toptitleview)
    {
        toptitleview.setTitleName(R.string.menu_proskill);
        return toptitleview;
    }

    private ProSkillMainView mainSkillView;
    private ProSkillMainView subSkillView1;
    private ProSkillMainView subSkillView2;
}
