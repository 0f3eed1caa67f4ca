/*
 * Shows one mail and its attachment, and lets the player reply, delete it or take the attachment.
 * setMail must be called first, because each resume after refresh loads the mail by mailIndex
 * through MailDetailLoadCallback. Delete and receive each open a confirmation popup with its own
 * listener. deleteMail and receiveAttachment send the matching requests with their own result
 * callbacks. Reply takes the sender name and title from the text views, so it relies on the load
 * having filled them.
 */
package com.drabevex.eos.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.Item;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.net.request.PlayerMessage;
import com.drabevex.eos.net.request.PointRequest;
import com.drabevex.eos.net.request.StageRequest;
import com.drabevex.eos.net.response.AccountDetailMessage;
import com.drabevex.eos.net.response.PairReplyMessage;
import com.drabevex.eos.net.response.ValuePairMessage;
import com.drabevex.eos.net.task.CancelableTask;
import com.drabevex.eos.dialog.MessagePopup;
import com.drabevex.eos.view.ItemImageView;
import com.drabevex.eos.view.MoneyTextView;
import com.drabevex.eos.view.TooltipContentView;
import com.drabevex.eos.view.TopTitleView;

public class MailDetailFragment extends BaseFragment implements View.OnClickListener {
	TextView senderNameText;
	TextView sendDateText;
	TextView sendDayText;
	TextView titleText;
	ItemImageView attachmentImage;
	MoneyTextView goldText;
	MoneyTextView silverText;
	TextView contentText;
	Button receiveButton;
	Button replyButton;
	TooltipContentView itemTooltip;
	ItemImageView itemContentImage;
	private RelativeLayout itemContentLayout;
	/**
	 * Index of the mail to show. setMail sets it, and the load, delete and receive requests send
	 * it.
	 */
	int mailIndex;
	boolean isRead;
	/**
	 * Attachment checked against the primary pool before receiving. When it is null, that local
	 * check is skipped.
	 */
	Item attachedItem;

	@Override
	protected ViewGroup createContentView(LayoutInflater inflater) {
		ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.f_maildetail, null);

		receiveButton = (Button) layout.findViewById(R.id.maildetail_btn_received);
		receiveButton.setOnClickListener(this);
		replyButton = (Button) layout.findViewById(R.id.maildetail_btn_reply);
		replyButton.setOnClickListener(this);
		layout.findViewById(R.id.maildetail_btn_delete).setOnClickListener(this);
		senderNameText = (TextView) layout.findViewById(R.id.maildetail_txt_sendername);
		sendDateText = (TextView) layout.findViewById(R.id.maildetail_txt_senddate);
		sendDayText = (TextView) layout.findViewById(R.id.maildetail_txt_sendday);
		titleText = (TextView) layout.findViewById(R.id.maildetail_txt_sendtitle);
		attachmentImage = (ItemImageView) layout.findViewById(R.id.maildetail_img_item);
		attachmentImage.setOnClickListener(this);
		goldText = (MoneyTextView) layout.findViewById(R.id.maildetail_txt_gold);
		silverText = (MoneyTextView) layout.findViewById(R.id.maildetail_txt_silver);
		contentText = (TextView) layout.findViewById(R.id.maildetail_txt_content);

		itemContentLayout = (RelativeLayout) layout.findViewById(R.id.maildetail_lay_itemcontent);
		itemContentLayout.setOnClickListener(this);
		itemContentImage = (ItemImageView) layout.findViewById(R.id.maildetail_rad_itemcontent);
		itemTooltip = (TooltipContentView) layout.findViewById(R.id.maildetail_view_itemcontent);

		return layout;
	}

	@Override
	protected TopTitleView configureTitle(TopTitleView titleView) {
		titleView.setTitleName(R.string.mailbox_mailreading);
		return titleView;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.maildetail_btn_reply:
			sendReply();
			break;

		// Tapping the attachment image toggles the item details, and tapping the details panel
		// hides them.
		case R.id.maildetail_img_item:
			if (itemContentLayout.isShown()) {
				itemContentLayout.setVisibility(View.GONE);
			} else {
				itemContentLayout.setVisibility(View.VISIBLE);
			}
			break;

		case R.id.maildetail_lay_itemcontent:
			itemContentLayout.setVisibility(View.GONE);
			break;

		case R.id.maildetail_btn_delete:
			MessagePopup delPopup = new MessagePopup(getActivity());
			delPopup.setDoneCallback(new DeleteConfirmListener(this));
			// While the receive button is enabled, the warning about deleting a mail with an
			// attachment is used instead of the plain delete message.
			if (receiveButton.isEnabled()) {
				delPopup.setMessage(R.string.mailbox_maildelte_title, R.string.mailbox_attachdelmessage).show();
			} else {
				delPopup.setMessage(R.string.mailbox_maildelte_title, R.string.mailbox_delmessage).show();
			}
			break;

		case R.id.maildetail_btn_received:
			MessagePopup recPopup = new MessagePopup(getActivity());
			recPopup.setDoneCallback(new ReceiveConfirmListener(this));
			recPopup.setMessage(R.string.mailbox_mailattachrecive, R.string.mailbox_mailattachrecive_message).show();
			break;
		}
	}

	public void setMail(int mailIndex, boolean isRead) {
		this.mailIndex = mailIndex;
		this.isRead = isRead;
	}

	/**
	 * Reloads the mail on each resume after refresh, so the shown details come from the server
	 * reply rather than from setMail.
	 */
	@Override
	public void onResumeAfterRefresh() {
		super.onResumeAfterRefresh();

		CancelableTask<AccountDetailMessage> task = new CancelableTask<AccountDetailMessage>(
				getActivity(), new AccountDetailMessage());
		task.setListener(new MailDetailLoadCallback(this));
		task.execute(new StageRequest(mailIndex).toJsonString());
	}

	void deleteMail(int mailIndex) {
		CancelableTask<ValuePairMessage> task = new CancelableTask<ValuePairMessage>(
				getActivity(), new ValuePairMessage());
		task.setListener(new DeleteResultCallback(this));
		task.execute(new PointRequest(mailIndex).toJsonString());

	}

	private void sendReply() {
		// With no sends left the player only sees the limit popup. Otherwise the reply button is
		// disabled and the send screen opens prefilled with the shown sender name and title.
		if (UserDataManager.getInstance().getUserInfo().mailSendCount == 0) {
			MessagePopup popup = new MessagePopup(getActivity());
			popup.setMessage(R.string.mailbox_send, R.string.mailbox_sendlimit_message).show();

		} else {
			replyButton.setEnabled(false);
			MailSendFragment fragment = new MailSendFragment();
			fragment.setPresets(senderNameText.getText().toString(), titleText.getText().toString());
			FragmentNavigator.getInstance().showFragment(getActivity(), fragment);
		}
	}

	/**
	 * The pool check runs first. If there is an attachment and primaryPool.addItem returns false,
	 * a bag-full toast is shown and no request is sent. With no attachment the request goes out at
	 * once.
	 */
	void receiveAttachment(int mailIndex) {
		if (attachedItem != null && !UserDataManager.getInstance().getUserInfo().primaryPool.addItem(attachedItem)) {
			Toast.makeText(getActivity(), R.string.inventoryinfo_allbagfull, Toast.LENGTH_LONG).show();
		} else {
			CancelableTask<PairReplyMessage> task = new CancelableTask<PairReplyMessage>(getActivity(), new PairReplyMessage());
			task.setListener(new ReceiveResultCallback(this));
			task.execute(new PlayerMessage(mailIndex).toJsonString());
		}
	}
}
