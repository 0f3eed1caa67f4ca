/*
 * Fills the mail detail screen from a loaded mail. It marks the mail read once, shows the sender,
 * title and body, formats the send date, sets up the attachment and money views, shows the days
 * left and toggles the reply button. Mail types 3 and 4 take their text through localization keys
 * and get a 90-day lifetime. All other types show raw text and get 30 days.
 */
package com.drabevex.eos.app;

import android.text.Html;

import com.drabevex.eos.R;
import com.drabevex.eos.common.GameDataManager;
import com.drabevex.eos.common.Item;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.AccountDetailMessage;
import com.drabevex.eos.util.GameUtil;

class MailDetailLoadCallback implements ResultCallback {
	final MailDetailFragment detail;

	MailDetailLoadCallback(MailDetailFragment detail) {
		this.detail = detail;
	}

	@Override
	public void onSuccess(Object loadingResponse) {
		// The unread count drops when an unread-flagged mail is first loaded; later loads count it as read.
		if (!detail.isRead) {
			UserDataManager.getInstance().getUserInfo().unreadMailCount--;
			detail.isRead = true;
		}

		AccountDetailMessage response = (AccountDetailMessage) loadingResponse;

		// mail types 3 and 4 carry localization keys instead of plain text
		if (4 == response.mailType || 3 == response.mailType) {
			detail.senderNameText.setText(GameDataManager.getInstance()
					.getLocalizedString(response.senderName));
			detail.titleText.setText(GameDataManager.getInstance()
					.getLocalizedString(response.title));
			// Only the body of a localized mail is parsed as HTML. Plain mail bodies are set as
			// raw text.
			detail.contentText.setText(Html.fromHtml(GameDataManager
					.getInstance().getLocalizedString(response.content)));
		} else {
			detail.senderNameText.setText(response.senderName);
			detail.titleText.setText(response.title);
			detail.contentText.setText(response.content);
		}

		try {
			// sendDate is expected in the form A-B-C D:E. The pieces A, B, C, D and E fill
			// mailbox_timereceived in that order. If a piece is missing, an exception is thrown
			// and the raw sendDate is shown instead.
			String[] date = response.sendDate.split(" ");
			String[] datePart = date[0].split("-");
			String[] timePart = date[1].split(":");
			String str = String.format(
					detail.getString(R.string.mailbox_timereceived),
					datePart[0], datePart[1], datePart[2], timePart[0],
					timePart[1]);

			detail.sendDateText.setText(str);
		} catch (Exception e) {
			detail.sendDateText.setText(response.sendDate);
		}

		// Receive is enabled when the mail has at least one item or nonzero money. With no items
		// and zero money, both controls are disabled.
		if (response.items.size() == 0 && response.money == 0) {
			detail.receiveButton.setEnabled(false);
			detail.attachmentImage.setEnabled(false);
		} else {
			detail.receiveButton.setEnabled(true);

			if (response.items.size() != 0) {
				// Only the first item is used. It is kept in attachedItem so ReceiveResultCallback
				// can add it to the user's pool after a successful receive.
				detail.attachedItem = (Item) response.items.get(0);

				detail.attachmentImage.setEnabled(true);
				detail.attachmentImage.setItem(
						(Item) response.items.get(0),
						UserDataManager.getInstance().getUserInfo(),
						false);
				detail.itemTooltip.setItemInfo((Item) response.items.get(0));
				detail.itemContentImage.setItemInfo((Item) response.items.get(0));
			} else {
				detail.attachmentImage.setEnabled(false);
			}

			// The full money amount goes to both the gold and the silver setters.
			detail.goldText.setMoneyToGold(response.money);
			detail.silverText.setMoneyToSilver(response.money);
		}

		int timeLeft = 0;
		if (4 == response.mailType || 3 == response.mailType) {
			// A negative result means the lifetime has passed, and it is clamped below, so expired
			// mail shows 0 days.
			timeLeft = GameUtil.remainingDays(90, response.sendDay);
		} else {
			timeLeft = GameUtil.remainingDays(30, response.sendDay);
		}

		if (timeLeft < 0) {
			timeLeft = 0;
		}
		String str = String.format(
				detail.getString(R.string.mailbox_daycnt),
				timeLeft);
		detail.sendDayText.setText(str);

		// Only type 4 disables reply; type 3 mail still allows it.
		if (4 == response.mailType) {
			detail.replyButton.setEnabled(false);
		} else {
			detail.replyButton.setEnabled(true);
		}
	}

	@Override
	public void onError() {
	}

	@Override
	public void onFailure(Object loadingResponse) {
	}
}
