/*
 * Shows one cash-shop gift-box or event-box entry and lets the user receive it, pass it on, or
 * delete it. setMail has to run before the view is built. It picks present or event mode, and
 * createContentView then uses that mode to choose which list to show and calls updateView to fill
 * the header. onResumeAfterRefresh reloads the entry's details with a CancelableTask whose request
 * and callback depend on the mode. The receive and delete methods send their requests with the
 * mail id, and the delete methods then refresh a CashShopFragment page and go back.
 */
package com.drabevex.eos.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.GameDataManager;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.model.BattleEntry;
import com.drabevex.eos.common.model.Deck;
import com.drabevex.eos.dialog.MessagePopup;
import com.drabevex.eos.net.request.ChannelIdMessage;
import com.drabevex.eos.net.request.GroupIdMessage;
import com.drabevex.eos.net.request.ItemIdMessage;
import com.drabevex.eos.net.request.ItemIdRequest;
import com.drabevex.eos.net.request.OrderIdMessage;
import com.drabevex.eos.net.request.UserIdMessage;
import com.drabevex.eos.net.response.DetailResponse;
import com.drabevex.eos.net.response.LongValueMessage;
import com.drabevex.eos.net.response.LongValueReplyMessage;
import com.drabevex.eos.net.response.ResponseRecord727;
import com.drabevex.eos.net.task.CancelableTask;
import com.drabevex.eos.net.task.SimpleTask;
import com.drabevex.eos.util.GameUtil;
import com.drabevex.eos.view.TopTitleView;

import java.util.ArrayList;

public class PresentDetailFragment extends BaseFragment implements
		View.OnClickListener {
	private Button deleteButton;
	private Button allButton;
	private ImageView typeIcon;
	private TextView typeText;
	private TextView senderLabel;
	private TextView senderNameText;
	TextView messageText;
	private TextView sendDayText;
	private TextView sendDateText;
	ListView listView;
	BattleEntry mail;

	/**
	 * Mode constants: present mode is the default, and setMail switches to event mode when the
	 * entry has an event sender.
	 */
	private final int PRESENT_MODE = 0;
	private final int EVENT_MODE = 1;

	int mode = PRESENT_MODE;

	/**
	 * A raw list of Deck rows. sendSelectedItems forwards only the visible ones, and the receive
	 * methods compare its size with the free bag slots.
	 */
	public ArrayList items = new ArrayList<Deck>();

	/**
	 * Does nothing while mail is null. In present mode, types 0 and 2 are gifts and type 1 is a
	 * hope item. The hope-item branch only relabels the action button and leaves both buttons'
	 * enabled states unchanged.
	 */
	private void updateView() {

		if (mail != null) {

			String dateString;
			if (mode == PRESENT_MODE) {
				switch (mail.type) {

				case 0: // present
				case 2:
					typeIcon.setImageResource(R.drawable.cash_icon_present_80x32);
					typeText.setText(R.string.cashshop_gift);
					allButton.setText(R.string.cashshop_allget);

					// An opened gift can only be deleted, and an unopened one can only be
					// received. Event mode below applies the same rule.
					if (mail.opened == true) {
						deleteButton.setEnabled(true);
						allButton.setEnabled(false);
					} else {
						deleteButton.setEnabled(false);
						allButton.setEnabled(true);
					}

					break;

				case 1: // hopeitem
					typeIcon.setImageResource(R.drawable.cash_icon_hope_80x32);
					typeText.setText(R.string.cashshop_hold);
					allButton.setText(R.string.cashshop_allgift);
					break;
				default:
					break;

				}
				senderLabel.setText(R.string.mailbox_sender);
				senderNameText.setText(mail.senderName);
				dateString = mail.sendDate;
			} else {
				typeIcon.setImageResource(R.drawable.cash_icon_present_80x32);
				typeText.setText(R.string.cashshop_event);
				allButton.setText(R.string.cashshop_allget);

				senderLabel.setText(R.string.mailbox_sendtitle);
				senderNameText.setText(mail.eventSender);
				dateString = mail.eventDate;

				if (mail.opened == true) {
					deleteButton.setEnabled(true);
					allButton.setEnabled(false);
				} else {
					deleteButton.setEnabled(false);
					allButton.setEnabled(true);
				}
			}
			// The date must have the form "a-b-c h:m", a date part and a time part separated by a
			// space, to fill the five format arguments. A string with no space or too few parts
			// throws on the index, and the catch then shows the raw string instead. A null date
			// string also lands in the catch.
			try{
			String[] sendMetadata = dateString.split(" ");
			String[] sendDateSplit = sendMetadata[0].split("-");
			String[] sendTimesplit = sendMetadata[1].split(":");

			dateString = String.format(
					getString(R.string.mailbox_timereceived),
					sendDateSplit[0], sendDateSplit[1], sendDateSplit[2],
					sendTimesplit[0], sendTimesplit[1]);

			sendDateText.setText(dateString);
			} catch(Exception e) {
				e.printStackTrace();
				sendDateText.setText(dateString);
			}

			// The remaining time is converted to whole days by GameUtil.toDays and shown through
			// the day-count format.
			int remainingTime = GameUtil.toDays(mail.remainingTime);

			dateString = String.format(getString(R.string.mailbox_daycnt),
					remainingTime);
			sendDayText.setText(dateString);

		}

	}

	/**
	 * Collects the visible rows with their item info attached and opens a CashShopBuyFragment
	 * addressed to this mail's id and sender name.
	 */
	private void sendSelectedItems() {
		ArrayList<Deck> cards = new ArrayList<Deck>();
		for (Deck deck : (ArrayList<Deck>) items) {
			if(deck.visible)
				cards.add( GameDataManager.getInstance().attachItemInfo(deck, deck.index));
		}
		CashShopBuyFragment fragment = new CashShopBuyFragment();
		fragment.setReceiver(mail.id, mail.senderName, cards);
		FragmentNavigator.getInstance().pushFragment(getActivity(), fragment);
	}

	/**
	 * Both modes show the same title and message. Confirming runs MailReceiveListener with this
	 * fragment.
	 */
	private void confirmReceive() {
		MessagePopup tip = new MessagePopup(getActivity());
		tip.setDoneCallback(new MailReceiveListener(this));

		if (mode == PRESENT_MODE) {
			tip.setMessage(R.string.cashshop_itemget, R.string.cashshop_itempresentinventory_message).show();

		} else {
			tip.setMessage(R.string.cashshop_itemget,
					R.string.cashshop_itempresentinventory_message).show();
		}
	}

	/**
	 * If primaryPool has fewer empty slots than there are items, only a toast is shown. Otherwise
	 * a UserIdMessage with the mail id is sent, and the LongValueReplyMessage reply goes to
	 * PresentReceiveCallback.
	 */
	final void receiveAllPresents() {

		int itemcnt = items.size();

		if (UserDataManager.getInstance().getUserInfo().primaryPool.countEmptySlots() < itemcnt) {
			Toast.makeText(getActivity(), R.string.inventoryinfo_allbagfull,
					Toast.LENGTH_LONG).show();
		} else {
			CancelableTask fa = new CancelableTask(getActivity(),
					new LongValueReplyMessage());
			fa.setListener(new PresentReceiveCallback(this));
			fa.execute(new UserIdMessage(mail.id).toJsonString());
		}

	}

	/**
	 * The event version of receiveAllPresents: it makes the same slot check, then sends an
	 * ItemIdMessage and parses a LongValueMessage reply for EventReceiveCallback.
	 */
	final void receiveAllEvents() {
		int itemcnt = items.size();

		if (UserDataManager.getInstance().getUserInfo().primaryPool.countEmptySlots() < itemcnt) {
			Toast.makeText(getActivity(), R.string.inventoryinfo_allbagfull,
					Toast.LENGTH_LONG).show();
		} else {
			CancelableTask fa2 = new CancelableTask(getActivity(),
					new LongValueMessage());
			fa2.setListener(new EventReceiveCallback(this));
			fa2.execute(new ItemIdMessage(mail.id).toJsonString());
		}
	}

	/**
	 * The request is started, and without waiting for its reply, CashShopFragment page 3 is
	 * refreshed and the navigator goes back.
	 */
	final void deletePresent() {
		SimpleTask fa = new SimpleTask(getActivity());

		fa.execute(new ChannelIdMessage(mail.id).toJsonString());
		
		((CashShopFragment) FragmentNavigator.getInstance().findFragment(
				getActivity(), CashShopFragment.class.getName()))
				.onPageSelectedRefresh(3);
		FragmentNavigator.getInstance().goBack(getActivity());
	}

	/**
	 * Same as deletePresent, but it sends a GroupIdMessage and refreshes page 4.
	 */
	final void deleteEvent() {
		SimpleTask fa = new SimpleTask(getActivity());

		fa.execute(new GroupIdMessage(mail.id).toJsonString());

		((CashShopFragment) FragmentNavigator.getInstance().findFragment(
				getActivity(), CashShopFragment.class.getName()))
				.onPageSelectedRefresh(4);
		FragmentNavigator.getInstance().goBack(getActivity());
	}

	/**
	 * Fetches the present's details into a DetailResponse handled by PresentLoadCallback.
	 */
	private void loadPresentDetail(long id) {
		CancelableTask fa = new CancelableTask(getActivity(),
				new DetailResponse());
		fa.setListener(new PresentLoadCallback(this));

		fa.execute(new ItemIdRequest(id).toJsonString());
	}

	/**
	 * Fetches the event's details into a ResponseRecord727 handled by EventLoadCallback.
	 */
	private void loadEventDetail(long id) {
		CancelableTask fa3 = new CancelableTask(getActivity(),
				new ResponseRecord727());
		fa3.setListener(new EventLoadCallback(this));

		fa3.execute(new OrderIdMessage(id).toJsonString());
	}

	/**
	 * Needs mail to be set, because mail.id is read directly.
	 */
	@Override
	public void onResumeAfterRefresh() {
		super.onResumeAfterRefresh();

		if (mode == PRESENT_MODE)
			loadPresentDetail(mail.id);
		else
			loadEventDetail(mail.id);
	}

	@Override
	protected ViewGroup createContentView(LayoutInflater inflater) {
		
		ViewGroup parent = (ViewGroup) inflater.inflate(
				R.layout.f_cashshoppresentdetail, null);

		deleteButton = (Button) parent
				.findViewById(R.id.cashshoppresentdetail_btn_del);
		allButton = (Button) parent
				.findViewById(R.id.cashshoppresentdetail_btn_all);

		deleteButton.setOnClickListener(this);
		allButton.setOnClickListener(this);

		typeIcon = (ImageView) parent
				.findViewById(R.id.cashshoppresentdetail_img_type);
		typeText = (TextView) parent
				.findViewById(R.id.cashshoppresentdetail_txt_type);
		senderLabel = (TextView) parent
				.findViewById(R.id.cashshoppresentdetail_txt_sender);
		senderNameText = (TextView) parent
				.findViewById(R.id.cashshoppresentdetail_txt_sendername);
		sendDayText = (TextView) parent
				.findViewById(R.id.cashshoppresentdetailtxt_sendday);
		sendDateText = (TextView) parent
				.findViewById(R.id.cashshoppresentdetailtxt_senddate);

		messageText = (TextView) parent
				.findViewById(R.id.cashshoppresentdetail_edit_message);

		// Both lists are in the layout. The one for the current mode becomes listView, and the
		// other is set to GONE.
		ListView presentListView = (ListView) parent
				.findViewById(R.id.cashshoppresentdetail_listviewpresent);
		ListView eventListView = (ListView) parent
				.findViewById(R.id.cashshoppresentdetail_listviewevent);

		if (mode == PRESENT_MODE) {
			listView = presentListView;
			presentListView.setVisibility(View.VISIBLE);
			eventListView.setVisibility(View.GONE);
		} else {
			listView = eventListView;
			presentListView.setVisibility(View.GONE);
			eventListView.setVisibility(View.VISIBLE);
		}
		updateView();
		return parent;
	}

	@Override
	protected TopTitleView configureTitle(TopTitleView title) {
		// Mode 0 is PRESENT_MODE.
		if (mode == 0) {
			title.setTitleName(R.string.cashshop_giftboxtitle);
		} else {
			title.setTitleName(R.string.cashshop_eventboxlinfo);
		}
		return title;
	}

	/**
	 * A null or empty eventSender selects present mode, and any other value selects event mode.
	 */
	public void setMail(BattleEntry data) {
		mail = data;
		if (data.eventSender == null || data.eventSender.length() == 0) {
			mode = PRESENT_MODE;
		} else {
			mode = EVENT_MODE;
		}
	}

	/**
	 * Keeps the result through setSavedResult.
	 */
	@Override
	protected void onItemResult(Object item) {
		super.onItemResult(item);

		setSavedResult(item);
	}

	@Override
	public void onClick(View v) {
		// The delete button only opens a confirmation popup, and MailDeleteListener runs when it
		// is confirmed.
		switch (v.getId()) {
		case R.id.cashshoppresentdetail_btn_del: {
			MessagePopup tip = new MessagePopup(getActivity());
			tip.setDoneCallback(new MailDeleteListener(this));
			tip.setMessage(R.string.mailbox_maildelte_title,
					R.string.mailbox_delmessage).show();
		}
			break;
		case R.id.cashshoppresentdetail_btn_all: {
			// Type 1 skips the space check because it leads to sendSelectedItems, which puts
			// nothing into the bag. The check counts the rows in listView, not items. For example,
			// 3 rows and 2 empty slots shows the bag-full popup without buttons.
			if ((1 == mail.type || UserDataManager.getInstance().getUserInfo().primaryPool
					.countEmptySlots() >= listView.getCount())) {
				if (mode == 0) {
					switch (mail.type) {

					case 0: // present
					case 2:
						confirmReceive();
						break;

					case 1: // hopeitem
						sendSelectedItems();
						break;
					default:
						break;
					}
				} else {
					// In event mode, any entry type leads to the receive confirmation.
					confirmReceive();
				}
			} else {

				MessagePopup tip = new MessagePopup(getActivity());
				tip.setMessage(R.string.cashshop_inventorylack_message_title,
						R.string.inventoryinfo_allbagfull).hideButton().show();
			}
		}

			break;
		default:
			break;
		}
	}
}
