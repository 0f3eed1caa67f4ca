/*
 * ArrayAdapter that keeps a weak reference to every view its getView returns. These views are
 * passed to GameUtil.releaseView all at once on clear, or one at a time on remove, while the
 * garbage collector can still reclaim them.
 */
package com.drabevex.eos.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.drabevex.eos.util.GameUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * getView에서 만든 화면부지들을 WeakReference로 보관하였다가 clear, remove때 해제하는 ArrayAdapter.
 * */
public class WeakViewAdapter extends ArrayAdapter {
    /**
     * Grows by one entry on each getView call, including calls with a recycled convertView, so the
     * same view can appear more than once.
     */
    private List viewRefs = new ArrayList();

    public WeakViewAdapter(Context context, int resource, List objects) {
        super(context, resource, objects);
    }

    public WeakViewAdapter(Context context, int resource, Object[] objects) {
        super(context, resource, objects);
    }

    public void recycleViews() {
        // A reference whose view has been collected yields null, which is passed on to releaseView
        // as is.
        for (Object obj : viewRefs) {
            GameUtil.releaseView(((WeakReference<View>) obj).get());
        }
    }

    @Override
    public void clear() {
        // Views are released before super.clear empties the items.
        recycleViews();
        super.clear();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        v = super.getView(position, convertView, parent);
        viewRefs.add(new WeakReference<View>(v));
        return v;
    }

    @Override
    public void remove(Object object) {
        int idx = getPosition(object);
        GameUtil.releaseView(((WeakReference<View>) viewRefs.get(idx)).get());
        viewRefs.remove(idx);
        super.remove(object);
    }
}
