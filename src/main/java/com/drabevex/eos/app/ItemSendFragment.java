/*
 * Lets the user send selected items to a named character, either as a hold (mode 111, the default)
 * or as a present (mode 222). A caller configures the mode, items and options through setup,
 * openForItems or openForPresent before the view is created, because createContentView fills the
 * list from them. Pressing send runs local checks and then only queries the server for the name.
 * sendHoldRequest and sendPresentRequest build the request packets and run them through
 * CashShopTask, with result callbacks that show the outcome.
 */
package com.drabevex.eos.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.GameDataManager;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.net.request.ItemListPacket;
import com.drabevex.eos.net.request.MailRequest;
import com.drabevex.eos.net.request.NameQueryPacket;
import com.drabevex.eos.net.response.TransactionResponse;
import com.drabevex.eos.net.task.CancelableTask;
import com.drabevex.eos.net.task.CashShopTask;
import com.drabevex.eos.util.GameUtil;
import com.drabevex.eos.util.KeyboardManager;
import com.drabevex.eos.view.TopTitleView;

import java.util.ArrayList;

public class ItemSendFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * 111 means hold and 222 means present. The title uses the hold title only for 111, and the
	 * banned-word warning is chosen between these two values.
	 */
	int mode = 111;
	
	private ListView listView;
	EditText recipientNameInput;
	private EditText messageInput;
	private Button plusButton;
	
	/**
	 * Stays -1 unless openForPresent sets it, and it is only sent in the present packet.
	 */
	private long itemSerial = -1;
	private ArrayList selectedItems = new ArrayList();
	
	private String presetName = null;
	/**
	 * Read by HoldResultCallback and PresentResultCallback to decide whether to clear the user's
	 * basket after a success.
	 */
	boolean clearCacheOnSuccess = false;
	
	/**
	 * 선택된 아이템 셋업
	 */	
	private void setupList()
	{
		// A preset recipient fills the name field only when it is non-empty; otherwise the field
		// keeps what the layout gave it.
		if (presetName != null && presetName.length() != 0) {
			recipientNameInput.setText(presetName);
		} 
		
		// The adapter gets the list reference held in selectedItems at the moment the view is
		// built.
		SendItemAdapter adapter = new SendItemAdapter(this, getActivity(), 0, selectedItems);
		listView.setAdapter(adapter);
	}
	
	private void validateAndSend()
	{
		// check empty
		if (recipientNameInput.getText().toString().trim().length() == 0) {
			Toast.makeText(getActivity(), R.string.mailbox_empty_name, Toast.LENGTH_LONG).show();
			return;
		}
		
		
		// The message is matched against GameDataManager's item list. A hit stops the send in
		// every mode, but only modes 111 and 222 show a warning.
		if(GameUtil.containsAny(messageInput.getText().toString(), GameDataManager.getInstance().getItemList()))
		{
			if(111 == mode)
			{
				Toast.makeText(getActivity(), R.string.systemmessage_bannedwordwantgift_message, Toast.LENGTH_LONG).show();
			}
			else if(222 == mode)
			{
				Toast.makeText(getActivity(), R.string.systemmessage_bannedwordgift_message, Toast.LENGTH_LONG).show();
			}
			return;
		}
				
		// 본인 캐릭터에게 선물 요청시 에러 팝업
		// 본인 캐릭터 체크로직 (선물시 캐릭터 이름 필터) - 본인 캐릭터 예외처리
		if(UserDataManager.getInstance().getUserInfo().containsHistory(recipientNameInput.getText().toString()))
		{
			String errorMsg = String.format(getActivity().getString( R.string.charaterinfo_cutmode_message ), recipientNameInput.getText().toString());
			Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_LONG).show();			
			return;
		}		
		
		
		// Passing every local check only starts the server name check; no items are sent at this
		// point.
		checkRecipient( recipientNameInput.getText().toString() );
	}
	
	@Override
	protected ViewGroup createContentView(LayoutInflater inflater) 
	{
		ViewGroup v = (ViewGroup)inflater.inflate(R.layout.f_cashshophope, null);
		
		v.findViewById(R.id.cashshopchock_btn_cancel).setOnClickListener(this);
		v.findViewById(R.id.cashshopchock_btn_send).setOnClickListener(this);
		plusButton = (Button) v.findViewById(R.id.cashshopchock_btn_plus);
		plusButton.setOnClickListener(this);
		
		recipientNameInput = (EditText)v.findViewById(R.id.cashshopchock_edit_recivername);
		messageInput = (EditText)v.findViewById(R.id.cashshopchock_edit_message);
		listView = (ListView)v.findViewById(R.id.cashshopchock_listview);		
		
		setupList();
		
		return v;
	}
	
	@Override
	protected TopTitleView configureTitle(TopTitleView titleView) {
		
		if(111 == mode)
		{
			titleView.setTitleName(R.string.cashshop_holdtitle);
		}
		else
		{
			titleView.setTitleName(R.string.cashshop_title_presentingpage);
		}
		return titleView;
	}
	
	/**
	 * Keeps clearCacheOnSuccess false and leaves the serial and preset name untouched.
	 */
	public void openForItems(int mode, ArrayList items)
	{
		this.setup(mode, items, false);
	}
	
	public void setup(int mode, ArrayList items, boolean clearCache)
	{
		this.mode = mode;
		this.selectedItems = items;
		this.clearCacheOnSuccess = clearCache;
	}
	
	/**
	 * Forces present mode and records the serial and recipient name used by setupList and
	 * sendPresentRequest.
	 */
	public void openForPresent(long serial, String preset, ArrayList items, boolean clearCache)
	{
		mode = 222;
		itemSerial = serial;
		presetName = preset;
		selectedItems = items;
		clearCacheOnSuccess = clearCache;	
	}
	
	@Override
	protected void onItemResult(Object requestResult) 
	{		
		// Only String results are used, and they replace the recipient name; other result types
		// are ignored.
		if (requestResult instanceof String) 
		{
			recipientNameInput.setText((String)requestResult);
		}
	}

	@Override
	public void onClick(View view) {
		
		// Both fields lose the keyboard before any button action runs.
		KeyboardManager.getInstance(getActivity()).hideKeyboard(recipientNameInput);
		KeyboardManager.getInstance(getActivity()).hideKeyboard(messageInput);
		
		switch(view.getId())
		{
			case R.id.cashshopchock_btn_cancel:
			{
				FragmentNavigator.getInstance().goBack(getActivity());
				break;
			}
			case R.id.cashshopchock_btn_send:
			{
				validateAndSend();
				break;
			}
			case R.id.cashshopchock_btn_plus:
			{
				//Community 이동
				CommunityFragment  communityFragment = new CommunityFragment();
				communityFragment.setType(-2);
				
				// The community screen is shown under the tag CommunityFragment.
				FragmentNavigator.getInstance().showFragment(getActivity(), communityFragment, "CommunityFragment");
				
				break;
			}
		}
		
	}
	
	final void sendHoldRequest()
	{
		// The packet captures the current name, message and selected items, and HoldResultCallback
		// handles the reply.
		MailRequest req = new MailRequest(recipientNameInput.getText().toString(), messageInput.getText().toString(), selectedItems);
		
		CashShopTask task = new CashShopTask(getActivity());
		task.setListener(new HoldResultCallback(this));
		task.execute(req.toJsonString());
		
		
	}
	
	final void sendPresentRequest()
	{		
		// Unlike the hold packet, this one also carries itemSerial; PresentResultCallback handles
		// the reply.
		ItemListPacket itemPacket = new ItemListPacket(recipientNameInput.getText().toString(), messageInput.getText().toString(), itemSerial, selectedItems);
		
		CashShopTask task = new CashShopTask(getActivity());
		task.setListener(new PresentResultCallback(this));
		task.execute(itemPacket.toJsonString());		
	}
	
	//해당 이름이 유효한지 확인한다
	private void checkRecipient( String recipientName )
	{
		// The TransactionResponse passed here is the type CheckResultCallback casts the result to.
		NameQueryPacket p = new NameQueryPacket(recipientName);
		CancelableTask task = new CancelableTask(getActivity(), new TransactionResponse());
		task.setListener(new CheckResultCallback(this));
		task.execute(p.toJsonString());
	}
}
