package com.drabevex.eos.app;

import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.common.AppPreferences;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.net.SocketClient;
import com.drabevex.eos.net.request.FlaggedPacket;
import com.drabevex.eos.net.response.AccountResponse;
import com.drabevex.eos.net.task.ChatManager;
import com.drabevex.eos.util.KeyboardManager;
import com.drabevex.eos.util.LogUtil;
import com.drabevex.eos.view.DetectsSoftKeyboardRelayout;
import com.drabevex.eos.view.TopTitleView;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Chat screen for three modes held in chatMode. setMode, setChatList and setTarget must run before
 * createContentView and configureTitle, because both read chatMode, online and chatTarget.
 */
public class ChattingFragment extends BaseFragment implements View.OnClickListener{
	private EditText inputEdit;
	private LinearLayout inputLayout;
	private String receiverName;
	
	ArrayList messages = new ArrayList();
	// 현재 채팅 상대의 이름
	String chatTarget;
	ListView chatListView;
	ChatListAdapter chatAdapter;
	TextView headerText;
	
	// 자신의 암호화된 프로필에서 비속어 필터 기능 여부를 얻어오기 위한 객체
	AppPreferences encryptionHelper;
	
	// switchMode에 넘기는 모드 값
	private final int modeOneToOne = 1;
	/**
	 * switchMode maps these values to chatMode: modeGuild to 10, modeOneToOne to 11, modeGroup to
	 * 12.
	 */
	private final int modeGuild = 2;
	private final int modeGroup = 4;
	// 채팅 메시지의 표현 형식을 정하기 위한 변수. 기본값은 guild임
	// 가능한 값은 1) 길드 : 10 2) 일반 쪽지 : 11 3) 한방쪽지 : 12
	int chatMode = 10;
	// 친구 또는 게스트가 현재 온라인인지 여부
	public boolean online = false;
	
	// 단체채팅 여부
	private boolean groupChat = false;
	// 쪽지에서 사용할 타겟 아이디
	int targetId = 0;
	// 채팅 목록의 현재 스크롤 상태
	int scrollState = 0;
    
    public ChattingFragment(){
    }
    
    /** 주어진 최대 길이로 String을 나눠서 여러 줄의 텍스트를 만들어 사용한다 */
    void setHtmlText(TextView tv, String text) {
		// Drops the HTML markup, then splits the plain text into lines no wider than 274 pixels in
		// the view's paint. Example: text about 600 pixels wide becomes three lines. Empty text
		// gives an empty view.
		Paint paint = tv.getPaint();
		String whole = Html.fromHtml(text).toString();
		int offset = paint.breakText(whole, true, 274, null);
		String whole2 = whole.substring(0, offset);
		
		while(true){
			whole = whole.substring(offset);
			if(whole.length() == 0){
				tv.setText(whole2);
				return;
			}
			offset = paint.breakText(whole, true, 274, null);
			whole2 = whole2 + "\n" + whole.substring(0, offset);
		}
	}
    
    /**
     * Sets the mapped chatMode and keeps the current online flag. Any other value changes nothing.
     */
    private void switchMode(int myMode){
    	// 길드 채팅인 경우
    	if(myMode == modeGuild){
        	setMode(10, online);
        }
        // 일반 쪽지인 경우
        else if(myMode == modeOneToOne){
        	setMode(11, online);
        }
        // 한방 쪽지인 경우
        else if(myMode == modeGroup){
        	setMode(12, online);
        }
    }
    
    @Override
    public void onResumeAfterRefresh(){
    	super.onResumeAfterRefresh();
    	getActivity().getWindow().setSoftInputMode(  
    			WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE  
    			| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);  
    }
    
    public int getTargetId(){
    	LogUtil.warn(this, "come in? " + targetId);
    	return targetId;
    }
    
    public String getReceiverName(){
    	return receiverName;
    }
    
    public String getChatTarget(){
    	return chatTarget;
    }
    
    public int getChatMode(){
    	return chatMode;
    }
    
    // 채팅방에 초대했던 친구 또는 솔로채팅중이던 게스트가 다시 채팅이 가능해졌음을 알림
    public void setOnline(){
    	// Offline notices are the only messages built without a code, so any message whose code is
    	// null is removed here.
    	online = true;
    	// 최초에 접속하고 있지않음을 알렸던 메시지가 있다면 지워줌
		Iterator iterator = messages.iterator();
		while(iterator.hasNext()){
			AccountResponse message = (AccountResponse) iterator.next();
			if(message.code == null)
				iterator.remove();
		}
    	inputLayout.setVisibility(View.VISIBLE);
    	inputLayout.postInvalidate();
    	chatAdapter.notifyDataSetChanged();
    	chatListView.invalidate();
    }
    // 채팅방에 초대했던 친구 또는 솔로채팅중이던 게스트가 접속하지 않고 있음을 알림
    public void setOffline(){
    	online = false;
    	AccountResponse message = new AccountResponse();
    	message.name = chatTarget;
    	messages.add(message);
    	inputLayout.setVisibility(View.GONE);
    }

    @Override
    protected ViewGroup createContentView(LayoutInflater inflater) {

    	// ChatInputActionListener reads the filter setting from this object when sending.
    	encryptionHelper = new AppPreferences(getActivity());
    	
    	// 키보드가 나타나면 화면 크기를 조정해 채팅창이 가려지지 않게 함
    	getActivity().getWindow().setSoftInputMode(  
    			WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    	
        DetectsSoftKeyboardRelayout contentView = (DetectsSoftKeyboardRelayout) inflater.inflate(
        		R.layout.f_chatting, null);
        contentView.setOnSoftKeyboardListener(new SoftKeyboardListener(this));

        inputLayout = (LinearLayout)contentView.findViewById(R.id.chatting_layout_input);
        inputEdit = (EditText)contentView.findViewById(R.id.chatting_edit_chatinput);
        inputEdit.setOnClickListener(this);
        inputEdit.setOnEditorActionListener(new ChatInputActionListener(this));
        chatListView = (ListView) contentView.findViewById(R.id.chatting_list_chatlist);
        
        headerText = (TextView) contentView.findViewById(R.id.chatting_list_header);
        
        // The adapter keeps the list passed here. If setChatList later replaces messages, the
        // adapter only sees the new list in mode 12, where it is rebuilt.
        chatAdapter = new ChatListAdapter(this,getActivity(), 0, messages);
        
        chatListView.setDivider(null);
        chatListView.setClickable(false);
        chatListView.setLongClickable(false);
        chatListView.setAdapter(chatAdapter);
        
        // List를 드래그-스크롤 할 때 검은색 배경이 잠깐 나오는 현상을 없애기 위해 설정
        chatListView.setCacheColorHint(getResources().getColor(R.color.temp));
        chatListView.setSelector(R.color.temp);
        chatListView.setBackgroundResource(R.drawable.chat_bg_h792);
        chatListView.setOnItemClickListener(null);
        // Always-scroll keeps the newest message in view. ChatScrollListener switches to normal
        // mode while it adds older history.
        chatListView.setTranscriptMode( ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL );
        
        // 들어온 채팅방에 따라 모드와 헤더 표시를 설정
        if(chatMode == 10){
        	switchMode(modeGuild);
        	
        	headerText.setVisibility(View.GONE);
        }else if(chatMode == 11){

        	switchMode(modeOneToOne);
        	
        	ChatManager.getInstance(getActivity()).markChatRead(chatTarget);
        	headerText.setVisibility(View.GONE);
        	
        }else if (chatMode == 12){
        	switchMode(modeGroup);
        	
        	ChatManager.getInstance(getActivity()).markGroupRead(targetId);
        	headerText.setVisibility(View.VISIBLE);
        }

        // Guild mode leaves the input row as the layout defines it. Mode 12 always shows the row,
        // and mode 11 hides it while the partner is offline.
        if(chatMode != 10){
        	if(!online && chatMode == 11){// 친구 오프라인일 시 채팅창을 가려줌
        		inputLayout.setVisibility(View.GONE);
        	}
        	else
        		inputLayout.setVisibility(View.VISIBLE);
        }
        LogUtil.warn(this, "is here? 1");
        chatListView.setSelection(chatAdapter.getCount() - 1);
        
        // 페이징이 가능한 경우 스크롤로 이전 채팅을 불러온다
        if(ChatManager.pagingEnabled){
        	chatListView.setOnScrollListener(new ChatScrollListener(this));
        }
        
        return contentView;
    }

    @Override
    protected TopTitleView configureTitle(TopTitleView titleView) {
    	// Guild mode hides both the invite and exit buttons.
    	if(chatMode == 10)
    		titleView.setTitleName(R.string.guild_chatting_title);
    	else
    		titleView.setTitleName(R.string.chatting_title);
    	
    	ImageButton headButton = new ImageButton(getActivity());
		headButton.setBackgroundResource(R.drawable.title_add_btn);
		headButton.setOnClickListener(new OpenCommunityClickListener(this));
    	titleView.addRightImageButton(headButton);
    	
    	Button deleteRoomButton = new Button(getActivity());
    	deleteRoomButton.setBackgroundResource(R.drawable.title_btn_w110);
		deleteRoomButton.setText(getResources().getString(R.string.communityinfo_exit));
		deleteRoomButton.setPadding(4, 2, 4, 2);
		deleteRoomButton.setTextAppearance(getActivity(), R.style.title_btn_red);
		deleteRoomButton.setOnClickListener(new RoomDeleteClickListener(
				this));
    	titleView.addLeftButton(deleteRoomButton);
		
		if(chatMode == 10){
	    	deleteRoomButton.setVisibility(View.GONE);
			headButton.setVisibility(View.GONE);
		}
		
    	return titleView;
    }
    
    // 채팅 모드와 상대의 온라인 여부를 설정
    public void setMode(int mode, boolean onlineState){
    	chatMode = mode;
    	online = onlineState;
    }
    // 메시지가 전달되었을 경우
    public void addMessage(AccountResponse detailResponse){

		// 현재 채팅방에 해당하는 메시지만 추가한다.
		if(chatMode == 10 ||
			(chatMode == 11 && detailResponse.chatType == 2 && detailResponse.mode == 1) ||
			chatMode == 12)
			messages.add(detailResponse);
    	chatAdapter.notifyDataSetChanged();
    	chatListView.invalidate();
	}
    
    // 채팅방 추가 시 목록 리스트 선택
	@Override
	protected void onItemResult(Object resultObject) {
    	// The checks run in this order. In a group: already a member, then self. Otherwise: the
    	// current partner, an offline partner, then self. After that the ban list in history is
    	// checked for both cases. The first failing check shows a toast and nothing is sent.
    	receiverName = String.valueOf(resultObject);
    	
    	// 이미 입장해있는 목록인지 검사한다.
		if(ChatManager.getInstance(getActivity()).isGroupChat(targetId)){
			if(ChatManager.getInstance(getActivity()).getGroupChatters(targetId).contains
					(receiverName)){
				Toast.makeText(getActivity(), R.string.communityinfo_fail_nowchatting, Toast.LENGTH_SHORT).show();
				return;
			}
	    	// 자기 본인의 캐릭터 이름은 필터링한다
			else if(receiverName.equals(
	    			UserDataManager.getInstance().getUserInfo().title)){
				Toast.makeText(getActivity(), R.string.communityinfo_fail_nowchatting, Toast.LENGTH_SHORT).show();
				return;
			}
    	} else{if(receiverName.equals(chatTarget)){
			Toast.makeText(getActivity(), R.string.communityinfo_fail_nowchatting, Toast.LENGTH_SHORT).show();
			return;
		}
    	// 상대가 오프라인인 경우
    	else if(!online){
			Toast.makeText(getActivity(), R.string.systemmessage_notinvite_message, Toast.LENGTH_SHORT).show();
			return;
		}
    	// 자기 본인의 캐릭터 이름은 필터링한다
		else if(receiverName.equals(
    			UserDataManager.getInstance().getUserInfo().title)){
			Toast.makeText(getActivity(), R.string.communityinfo_fail_nowchatting, Toast.LENGTH_SHORT).show();
			return;
		}}
    	
    	// 이미 밴된 목록인지 검사한다.
    	for(String bannedIds : 
    			(ArrayList<String>) UserDataManager.getInstance().getUserInfo().history){
    		if(bannedIds.equals(receiverName)){
    			Toast.makeText(getActivity(), R.string.communityinfo_fail_bannedcharacter, Toast.LENGTH_SHORT).show();
    			return;
    		}
        }
    	
    	// 단체채팅 여부에 따라 요청을 보낸다.
    	if(groupChat){
    		SocketClient.getInstance().send(new FlaggedPacket(targetId, 
    				receiverName, false).toJsonString(),
					new NoOpCallback(this));
    	}
    	else{
    		SocketClient.getInstance().send(new FlaggedPacket(0, 
    				chatTarget, true).toJsonString(),
					new LoggingCallback(this));
    	}
	}
    
    // 채팅 목록과 채팅 상대를 설정하고, 1:1 대화 상대가 오프라인이면 이를 알리는 메시지를 추가한다.
    public void setChatList(ArrayList itemList, String... chatTarget){
    	// A null list starts an empty one. Only the first chatTarget argument is used, and with
    	// none the old target stays.
    	if (itemList == null) {
			messages = new ArrayList();
		}
		else {
			messages = itemList;
			// 단체 채팅인 경우 어댑터를 새 목록으로 교체한다.
			if(chatAdapter != null && chatMode == 12){
				chatAdapter.clear();
				chatAdapter = new ChatListAdapter(this,getActivity(), 0, itemList);
				chatListView.setAdapter(chatAdapter);
				
				headerText.setVisibility(View.VISIBLE);
			}
		}
        if(chatTarget!= null && chatTarget.length != 0)
        	this.chatTarget = chatTarget[0];
        
        LogUtil.warn(this, "[setChat] isOnline? " + online);
        
        if(chatMode == 11 && !online){
        	// 접속하고 있지 않음을 알리는 메시지. code가 없는 메시지로 표시된다.
        	AccountResponse message = new AccountResponse();
        	message.name = this.chatTarget;
    		messages.add(message);
        }
    }
    
    /**
     * groupChat is only ever set to true, never back to false, on this instance.
     */
    public void setTarget(int grade){
    	// 1:1 또는 단체 중 현재 채팅창의 위치가 어디인지 확인
    	if(ChatManager.getInstance(getActivity()).isGroupChat(grade))
    		groupChat = true;
    	targetId = grade;
    }
    
    @Override
    public void onPause() {
        super.onPause();

    	KeyboardManager.getInstance(getActivity()).hideKeyboard(inputEdit);
        ((MainActivity) getActivity()).setBottomVisible(true);
        
        getActivity().getWindow().setSoftInputMode(  
        		WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN  
        		| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);  
    }
    
    @Override
    public void onDestroyView(){
    	super.onDestroyView();
    }

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.chatting_edit_chatinput:
			LogUtil.warn(this, "is here? 3");
			// Tapping the input field jumps to the last message.
			chatListView.setSelection(chatAdapter.getCount() - 1);
			break;
		default:
			break;
		}
	}
	
	
}
