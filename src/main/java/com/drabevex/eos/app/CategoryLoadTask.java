/*
 * Page-load task for CategoryFragment. When cancelled, it drops the chosen sub category and clears
 * loading, which puts the browser back at the category level and lets scrolling load again.
 */
package com.drabevex.eos.app;

import android.content.Context;

import com.drabevex.eos.net.response.MessageBase;
import com.drabevex.eos.net.task.CancelableTask;

class CategoryLoadTask extends CancelableTask {
	final CategoryFragment fragment;

	CategoryLoadTask(CategoryFragment categoryFragment, Context context, MessageBase info, boolean showDialog) {
		super(context, info, showDialog);
		fragment = categoryFragment;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		fragment.subCategoryName = null;
		fragment.loading = false;
	}
}
