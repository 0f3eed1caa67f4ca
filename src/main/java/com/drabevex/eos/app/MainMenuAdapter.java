/*
 * Adapter for the main menu grid whose list items are already built views, one badge button per
 * menu entry.
 */
package com.drabevex.eos.app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

//Referenced classes of package com.drabevex.eos.app:
//         MainMenuFragment

class MainMenuAdapter extends ArrayAdapter
{
    final MainMenuFragment owner;

    public MainMenuAdapter(MainMenuFragment mainmenufragment, Context context, int i, List list)
    {
        super(context, i, list);
        owner = mainmenufragment;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        // The item is returned as the row view itself, so convertView is ignored and each position
        // always shows the same button instance.
        return (View)getItem(i);
    }
}
