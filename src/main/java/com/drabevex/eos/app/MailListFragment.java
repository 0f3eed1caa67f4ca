/*
 * Mail inbox screen. It builds the layout, wires the write, previous and next buttons, and loads a
 * page from the server each time it resumes. Each page load runs through a CancelableTask with
 * MailListLoadCallback. That callback writes the adapter, currentPage, totalPages, the page label
 * and the today-send text back into this fragment, so the page fields always reflect the last
 * successful load.
 */
package com.drabevex.eos.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.drabevex.eos.R;
import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.net.request.LevelRequest;
import com.drabevex.eos.net.response.CourseListMessage;
import com.drabevex.eos.net.task.CancelableTask;
import com.drabevex.eos.view.TopTitleView;

public class MailListFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * 1-based page numbers. loadPage never changes them; only the load callback sets them from the
	 * reply.
	 */
	int currentPage = 1;
	int totalPages = 1;
	
	TextView pageText;
	TextView todaySendText;
	ListView mailListView;

	@Override
	protected ViewGroup createContentView(LayoutInflater inflater) {
		ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.f_mail, null);

		layout.findViewById(R.id.mail_rad_write).setOnClickListener(this);
		layout.findViewById(R.id.mail_btn_left).setOnClickListener(this);
		layout.findViewById(R.id.mail_btn_right).setOnClickListener(this);

		pageText = (TextView) layout.findViewById(R.id.mail_txt_page);
		// Placeholder label until the first successful load replaces it.
		pageText.setText("1 / 1");
		todaySendText = (TextView) layout.findViewById(R.id.mail_txt_todaysend);
		
		mailListView = (ListView) layout.findViewById(R.id.mail_ly_receivedlist);
		mailListView.setOnItemClickListener(new MailItemClickListener(this));

		// Keeps the paging controls drawn above the list.
		layout.findViewById(R.id.mail_ly_page).bringToFront();

		return layout;
	}

	@Override
	protected TopTitleView configureTitle(TopTitleView titleView) {
		titleView.setTitleName(R.string.mailbox_title);
		return titleView;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.mail_rad_write:
			openWriteMail();
			break;
		case R.id.mail_btn_left:
			// Previous does nothing on page 1, and next does nothing once currentPage reaches
			// totalPages. Example: with 3 pages, on page 3 only previous triggers a load.
			if (currentPage != 1)
				loadPage(currentPage - 1);
			break;
		case R.id.mail_btn_right:
			if (currentPage < totalPages)
				loadPage(currentPage + 1);
			break;
		}
	}

	private void openWriteMail() {
		MailSendFragment sendFragment = new MailSendFragment();
		FragmentNavigator.getInstance().showFragment(getActivity(), sendFragment);
	}

	@Override
	public void onResumeAfterRefresh() {
		super.onResumeAfterRefresh();
		// The current page is reloaded on every resume, so the list is refreshed after coming back
		// from a detail or send screen.
		loadPage(currentPage);
	}

	private void loadPage(int page) {
		CancelableTask<CourseListMessage> task = new CancelableTask<CourseListMessage>(
				getActivity(), new CourseListMessage(), true);
		task.setListener(new MailListLoadCallback(this));
		task.execute(new LevelRequest(page).toJsonString());
	}
}
