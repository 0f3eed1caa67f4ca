/*
 * Base for the app's screens. onCreateView places a subclass's content under a shared title bar,
 * in a root that swallows touches, and registers the fragment with UserDataManager as its data
 * sink. onResume runs onFirstResume once after each onCreate, and then onResumeAfterRefresh unless
 * direct back is set. The listener callbacks are empty defaults for subclasses to override, and
 * several lifecycle overrides only log.
 */
package com.drabevex.eos.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drabevex.eos.R;
import com.drabevex.eos.common.BagListener;
import com.drabevex.eos.common.DataSink;
import com.drabevex.eos.common.Item;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.model.AchievementInfo;
import com.drabevex.eos.common.model.GameState;
import com.drabevex.eos.util.GameUtil;
import com.drabevex.eos.util.LogUtil;
import com.drabevex.eos.view.TopTitleView;

import java.util.ArrayList;

public abstract class BaseFragment extends Fragment implements BagListener,
		DataSink {

	private ViewGroup contentRoot;
	private Object savedResult;

	protected TopTitleView titleView;

	private boolean firstResumePending;
	private boolean directBack;

	/**
	 * The default only logs; subclasses refresh their views here on each resume that is not a
	 * direct back.
	 */
	public void onResumeAfterRefresh() {
		LogUtil.warn(this, "onResumeAffterRefresh");
	}

	public BaseFragment() {
		firstResumePending = false;
		directBack = false;
	}

	public Object getSavedResult() {
		return savedResult;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// This is inflated without a parent; the fragment manager attaches the returned root.
		contentRoot = (ViewGroup) inflater.inflate(R.layout.base, null);
		contentRoot.setOnTouchListener(new BlockTouchListener(this));

		// configureTitle sets up the view it is given, and its return value is what is kept in
		// titleView.
		titleView = configureTitle((TopTitleView) contentRoot.findViewById(R.id.base_top));

		// A subclass may return null, in which case only the base layout with its title bar is
		// shown.
		ViewGroup contentView = createContentView(inflater);

		if (contentView != null) {
			contentRoot.addView(contentView);
			contentView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
		}
		// The fragment becomes the data sink, and the user info then applies its update to it,
		// after the content views exist.
		UserDataManager.getInstance().setDataSink(this);
		UserDataManager.getInstance().getUserInfo().applyUpdate(this);

		return contentRoot;
	}

	protected abstract ViewGroup createContentView(LayoutInflater inflater);

	protected abstract TopTitleView configureTitle(TopTitleView view);

	@Override
	public void onBagRemoved(int bag, int position) {
	}

	@Override
	public void onBagItemChanged(int bag, int position, Item item) {
	}

	@Override
	public void onBagItemAdded(int bag, int position, Item item, int quantity) {
	}

	@Override
	public void onBagsLoaded(SparseArray bags) {
	}

	@Override
	public void onProfile(AchievementInfo profile) {
	}

	@Override
	public void onUserInfo(GameState userInfo) {
	}

	protected void onItemResult(Object item) {
	}

	@Override
	public void onServerList(ArrayList list) {
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		LogUtil.warn(this, "onHiddenChanged:" + hidden);
	}

	@Override
	public void onBagMoved(int fromBagId, int toBagId) {
	}

	@Override
	public void onBagsReplaced(SparseArray bags) {
	}

	/**
	 * Stores a result for getSavedResult; nothing else here reads it.
	 */
	protected void setSavedResult(Object item) {
		savedResult = item;
	}

	@Override
	public void onItemList(ArrayList items) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Marks the next onResume() call as the first resume after onCreate(Bundle).
		firstResumePending = true;
		LogUtil.warn(this, "onCreate");
	}

	@Override
	public void setUserVisibleHint(boolean visible) {
		super.setUserVisibleHint(visible);
		LogUtil.warn(this, "setUserVisibleHint:" + visible);
	}

	/**
	 * While this is true, each onResume skips onResumeAfterRefresh, and the flag stays until it is
	 * set again.
	 */
	public void setDirectBack(boolean value) {
		directBack = value;
		LogUtil.error(this, "setDirectBack::" + value);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		LogUtil.warn(this, "onSaveInstanceState:" + outState);
	}

	@Override
	public final void onResume() {
		super.onResume();
		
		LogUtil.warn(this, "onResume");
		
		// The flag is cleared only after onFirstResume returns, so it runs once for each
		// onCreate(Bundle).
		if (firstResumePending) {
			onFirstResume();
			firstResumePending = false;
		}
		
		LogUtil.error(this, "isDirectBack::" + directBack);
		
		if (!directBack)
			onResumeAfterRefresh();
	}

	@Override
	public void onDestroyView() {
		// contentRoot is released before super.onDestroyView() runs.
		GameUtil.releaseView(contentRoot);
		// This is only a request; the VM may skip the collection.
		System.gc();
		super.onDestroyView();
	}

	/**
	 * The default only logs; CashShopFragment, for example, loads its data here.
	 */
	public void onFirstResume() {
		LogUtil.warn(this, "onFirstCallAffterResume");
	}
}
