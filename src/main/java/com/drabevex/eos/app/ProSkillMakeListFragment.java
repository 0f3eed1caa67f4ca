/*
 * Shows the recipes of one make type as tabs, one per entry in currentMake.names, with each tab
 * backed by a ListView in a ViewFlipper. setMakeType must run before the view is created, because
 * createContentView sizes the tabs from currentMake. filterItems supplies a tab's recipes: the
 * squad ids listed in the user's Phase for this make, kept when their tag matches the tab name,
 * sorted by priority and then trimmed by the filter picked through the title button. applyFilter
 * rebuilds the adapter of every tab, and the radio group switches which list the flipper shows.
 */
package com.drabevex.eos.app;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.drabevex.eos.R;
import com.drabevex.eos.common.GameDataManager;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.model.Inventory;
import com.drabevex.eos.common.model.Phase;
import com.drabevex.eos.common.model.Squad;
import com.drabevex.eos.util.GameUtil;
import com.drabevex.eos.view.CustomRadoiButton;
import com.drabevex.eos.view.HorizontalArrowRadiogroupView;
import com.drabevex.eos.view.ProSkillTitleLayout;
import com.drabevex.eos.view.RadioItemCheckListener;
import com.drabevex.eos.view.TopTitleView;

import java.util.ArrayList;

public class ProSkillMakeListFragment extends BaseFragment
    implements RadioItemCheckListener
{

    /**
     * Filter labels from arryst_proskillmake_filters, indexed by the filter number in applyFilter.
     */
    private String filterNames[];
    private HorizontalArrowRadiogroupView tabRadioGroup;
    /**
     * One button per tab name, in the same order as the ListViews added to flipper.
     */
    private CustomRadoiButton tabButtons[];
    private ProSkillTitleLayout titleLayout;
    /**
     * Holds one ListView per tab. Child j lists the recipes for names index j.
     */
    private ViewFlipper flipper;
    private ImageView typeImage;
    private TextView filterNameText;
    /**
     * Tab checked when the content view is built. onItemChecked keeps it current.
     */
    private int selectedTab = 0;
    /**
     * Make data for typeIndex, loaded in setMakeType. The adapters and listeners read it through
     * package access.
     */
    Inventory currentMake;
    /**
     * Filter number: 0 keeps every recipe, 1 drops those whose computeLimit is 0, 2 drops those
     * whose value at 30 in counts is below the user's span, and 3 drops both.
     */
    int filterIndex;
    private int typeIndex;

    public ProSkillMakeListFragment()
    {
        // Filter 2 is the default, and it hides exactly the rows FilterItemAdapter would colour
        // grey.
        filterIndex = 2;
    }

    /**
     * i is the tab index into currentMake.names and j is the filter number.
     */
    private ArrayList filterItems(int i, int j)
    {
        ArrayList arraylist = new ArrayList();
        // When the user has no pages, or the phase has no children list, the method returns an
        // empty list.
        if(UserDataManager.getInstance().getUserInfo().pages != null && UserDataManager.getInstance().getUserInfo().pages != null
                && ((Phase)UserDataManager.getInstance().getUserInfo().pages.get(currentMake.version)).children != null)
        {
            for(Integer integer : (ArrayList<Integer>)((Phase)UserDataManager.getInstance().getUserInfo().pages.get(currentMake.version)).children)
            {
                int l = integer.intValue();
                // children holds squad ids. Each id is looked up in currentMake.squads and kept
                // when the squad's tag equals the name of tab i.
                Squad squad = (Squad)currentMake.squads.get(l);
                if(squad.tag.equals(currentMake.names.get(i)))
                {
                    arraylist.add(squad);
                }
            }
            // sort by descending priority
            for(int k = 1; k < arraylist.size(); k++)
            {
                Squad squad1 = (Squad)arraylist.get(k);
                for(int i1 = 0; i1 < k; i1++)
                {
                    // Insertion sort: squad k moves in front of the first earlier squad with a
                    // strictly lower priority, and the squads in between shift right, so equal
                    // priorities keep their order. Example: priorities 3,5,4 become 5,3,4 and then
                    // 5,4,3.
                    if(((Squad)arraylist.get(i1)).priority < squad1.priority)
                    {
                        for(int j1 = k; j1 > i1; j1--)
                        {
                            arraylist.set(j1, arraylist.get(j1 - 1));
                        }

                        arraylist.set(i1, squad1);
                        break;
                    }
                }
            }
            // span of the user's Phase for this make. It is the same figure FilterItemAdapter
            // compares when colouring rows.
            int span = ((Phase)UserDataManager.getInstance().getUserInfo().pages.get(currentMake.version)).span;
            for(int k = 0; k < arraylist.size(); k++)
            {
                Squad squad2 = (Squad)arraylist.get(k);
                if(j == 1 && squad2.computeLimit(UserDataManager.getInstance().getUserInfo()) == 0)
                {
                    // After a removal, k-- makes the next pass look at the element that slid into
                    // index k.
                    arraylist.remove(k);
                    k--;
                } else
                if(j == 2 && span > squad2.counts.get(30))
                {
                    arraylist.remove(k);
                    k--;
                } else
                if(j == 3 && (squad2.computeLimit(UserDataManager.getInstance().getUserInfo()) == 0 || span > squad2.counts.get(30)))
                {
                    arraylist.remove(k);
                    k--;
                }
            }
            return arraylist;
        }
        arraylist = new ArrayList();
        return arraylist;
    }

    /**
     * Stores the new filter, shows its label and gives every tab a new adapter over a freshly
     * filtered list. It therefore needs filterNames, filterNameText and one flipper child per name
     * to exist already.
     */
    void applyFilter(int i)
    {
        String s = "";
        filterIndex = i;
        // Each case wraps the same label with filterNames[i]. An index outside 0 to 3 leaves s
        // empty, so no label shows while the lists still filter with that index.
        switch(i)
        {
        case 0:
            s = GameUtil.wrapColored(getResources().getColor(R.color.onlinegrey), getString(R.string.proskill_filter1), filterNames[0]);
            break;

        case 1:
            s = GameUtil.wrapColored(getResources().getColor(R.color.onlinegrey), getString(R.string.proskill_filter1), filterNames[1]);
            break;

        case 2:
            s = GameUtil.wrapColored(getResources().getColor(R.color.onlinegrey), getString(R.string.proskill_filter1), filterNames[2]);
            break;

        case 3:
            s = GameUtil.wrapColored(getResources().getColor(R.color.onlinegrey), getString(R.string.proskill_filter1), filterNames[3]);
            break;

        default:
            break;
        }
        filterNameText.setText(Html.fromHtml(s));
        for(int j = 0; j < currentMake.names.size(); j++)
        {
            // Child j is the ListView added by addTabView(j), so the tab order and the list order
            // agree.
            ListView listview = (ListView)flipper.getChildAt(j);
            listview.setAdapter(new FilterItemAdapter(this, getActivity(), 0, filterItems(j, filterIndex)));
        }
    }

    /**
     * Creates tab i's button and its list. The list becomes the next flipper child and the button
     * fills tabButtons[i], so both follow the call order.
     */
    private void addTabView(int i)
    {
        CustomRadoiButton button = new CustomRadoiButton(getActivity());
        button.setBackgroundResource(R.drawable.mtab_btn_w164check);
        button.setText((CharSequence)currentMake.names.get(i));
        // Gravity 17 is CENTER.
        button.setGravity(17);
        button.setTextAppearance(getActivity(), R.style.btn_normal);
        ListView listview = new ListView(getActivity());
        listview.setCacheColorHint(getResources().getColor(R.color.temp));
        listview.setSelector(R.color.temp);
        listview.setDivider(null);
        listview.setFadingEdgeLength(0);
        listview.setOnItemClickListener(new FilterListItemClickListener(this));
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        listview.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
        flipper.addView(listview);
        tabButtons[i] = button;
    }

    @Override
    protected ViewGroup createContentView(LayoutInflater layoutinflater)
    {
        ViewGroup viewgroup = (ViewGroup)layoutinflater.inflate(R.layout.f_proskillmakelist, null);
        typeImage = (ImageView)viewgroup.findViewById(R.id.proskillmake_img_type);
        titleLayout = (ProSkillTitleLayout)viewgroup.findViewById(R.id.proskillmake_ly_proskilltitle);
        tabRadioGroup = (HorizontalArrowRadiogroupView)viewgroup.findViewById(R.id.proskillmake_rel_charaterinfobuttonayout);
        tabRadioGroup.setOnIndexCheckedChangeListener(this);
        flipper = (ViewFlipper)viewgroup.findViewById(R.id.proskillmake_ly_flipper);
        filterNameText = (TextView)viewgroup.findViewById(R.id.proskillmake_txt_filtername);
        filterNames = getResources().getStringArray(R.array.arryst_proskillmake_filters);
        // The array is sized from currentMake.names, so setMakeType must have run first.
        tabButtons = new CustomRadoiButton[currentMake.names.size()];
        for(int i = 0; i < currentMake.names.size(); i++)
        {
            addTabView(i);
        }

        // The buttons reach the group before a tab is checked, and applyFilter fills every list
        // first.
        tabRadioGroup.setRadioButtons(tabButtons);
        applyFilter(filterIndex);
        tabRadioGroup.setIndexCheck(selectedTab);
        // The title is bound to the user's page for typeIndex.
        titleLayout.bindSkill(currentMake, UserDataManager.getInstance().getUserInfo().getPage(typeIndex));
        typeImage.setImageResource(GameUtil.getTitleJobIcon(currentMake.version));
        return viewgroup;
    }

    @Override
    protected TopTitleView configureTitle(TopTitleView toptitleview)
    {
        toptitleview.setTitleName(R.string.menu_proskill);
        Button button = new Button(getActivity());
        button.setBackgroundResource(R.drawable.title_btn_w132);
        button.setTextAppearance(getActivity(), R.style.btn_red);
        button.setText(getString(R.string.proskill_fillter));
        button.setPadding(0, -4, 0, 0);
        button.setTextColor(getResources().getColor(R.color.titlebtntext));
        button.setOnClickListener(new FilterDialogClickListener(this));
        toptitleview.addRightButton(button);
        return toptitleview;
    }

    @Override
    public void onItemChecked(RadioGroup radiogroup, int i, boolean flag)
    {
        // Only the newly checked index switches the flipper. Calls for an unchecked button are
        // ignored.
        if(flag)
        {
            flipper.setDisplayedChild(i);
            selectedTab = i;
        }
    }

    /**
     * Loads the make data for type i and rebuilds its names. createContentView reads the result
     * later.
     */
    public void setMakeType(int i)
    {
        typeIndex = i;
        currentMake = GameDataManager.getInstance().getUnitInfo(typeIndex);
        currentMake.rebuildNames();
    }
}
