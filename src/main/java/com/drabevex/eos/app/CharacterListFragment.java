/*
 * Shows either a server's character list or a character name search, chosen by mode; setServerInfo
 * switches to list mode, and search is the default. In list mode, createContentView requests the
 * list and CharacterListCallback puts it into the adapter. In search mode, the name field sends a
 * lookup whose reply fills findFriendView, and tapping that card opens the friend request popup.
 * Tapping a listed character inside MainActivity either enters the world at once or first sends a
 * refresh request, with a second password dialog before entry when flagF is set.
 */
package com.drabevex.eos.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabevex.eos.R;
import com.drabevex.eos.common.AppPreferences;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.model.Reward;
import com.drabevex.eos.dialog.ProfilePopup;
import com.drabevex.eos.dialog.SecondPasswordDialog;
import com.drabevex.eos.net.request.NameQueryPacket;
import com.drabevex.eos.net.request.RefreshRequest;
import com.drabevex.eos.net.request.StateMessage;
import com.drabevex.eos.net.response.AckResponse;
import com.drabevex.eos.net.response.GroupMember;
import com.drabevex.eos.net.response.GroupResponse;
import com.drabevex.eos.net.response.TransactionResponse;
import com.drabevex.eos.net.task.CancelableTask;
import com.drabevex.eos.util.LogUtil;
import com.drabevex.eos.view.TopTitleView;

import java.util.ArrayList;

/**
 * 캐릭터 리스트 및 검색 프레그 먼트
 */
public class CharacterListFragment extends BaseFragment implements AdapterView.OnItemClickListener
{
	public static final int MODE_LIST = 0;
	public static final int MODE_SEARCH = 1;

	private ViewGroup rootView;

	/**
	 * Has to be set through setServerInfo before the view is created for list mode to take effect.
	 */
	int mode = MODE_SEARCH;

	private CharacterListAdapter adapter;
	/**
	 * Backing list shared with the adapter; setCharacterList refills this same object rather than
	 * replacing it, so the adapter keeps seeing it.
	 */
	private ArrayList characters = new ArrayList();

	TextView			noCharacterText;

	int worldId;
	String serverName;

	Reward selectedCharacter;
	/** The last search's reply while it found a character, so a rebuilt view shows its card again. */
	TransactionResponse found;

	private RelativeLayout	editView;
	RelativeLayout			findFriendView;

	private EditText		nameEdit;

	private void requestCharacterList()
	{
		CancelableTask task = new CancelableTask(getActivity(), new GroupResponse());
		task.setListener(new CharacterListCallback(this));
		task.execute(new StateMessage(worldId).toJsonString());
	}


	final void showFriendRequestDialog()
	{
		// Nothing opens when the found character's name equals the user's own title. The second
		// argument to show3 is 11 when hasUserName is true for that name and 22 otherwise.
		if(!UserDataManager.getInstance().getUserInfo().title.equals(selectedCharacter.name))
		{
			ProfilePopup popup = new CommunityLeaveDialog(this, getActivity());
			if(UserDataManager.getInstance().hasUserName(selectedCharacter.name))
			{
				popup.show3(selectedCharacter, 11).show();
			}
			else
			{
				popup.show3(selectedCharacter, 22).show();
			}
		}
	}

	void requestCharacterInfo(String characterName)
	{
		CancelableTask task = new CancelableTask(getActivity(), new TransactionResponse());
		task.setListener(new CharacterInfoCallback(this));
		task.execute(new NameQueryPacket(characterName).toJsonString());
	}

	void enterWorld(int characterId)
	{
		LogUtil.error(this, UserDataManager.getInstance().flagF + "::");
		// With flagF set, the change waits for the second password dialog, whose
		// SecondPasswordConfirmListener makes the same changeCharacter call.
		if(UserDataManager.getInstance().flagF)
		{
			// 2차 암호 체크
			SecondPasswordDialog secondPwDialog = new SecondPasswordDialog(getActivity());
			secondPwDialog.setDoneCallback(new SecondPasswordConfirmListener(this, characterId));
			secondPwDialog.show4(R.string.login_secondpwcheck, characterId, worldId).show();
		}
		else
		{
			((MainActivity)getActivity()).changeCharacter(worldId, characterId, serverName);
		}
	}

	private void loadSelectedCharacter(int characterId)
	{
		// SilentRequestTask returns null from createProgressDialog; CharacterSelectCallback enters
		// the world only on a success reply.
		CancelableTask task = new SilentRequestTask(this, getActivity(), new AckResponse());
		task.setListener(new CharacterSelectCallback(this, characterId));

		task.execute(new RefreshRequest().toJsonString());
	}

	@Override
	protected ViewGroup createContentView(LayoutInflater inflater)
	{
		// Pan mode moves the window so the focused name field stays visible when the keyboard
		// opens, instead of resizing the layout.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		rootView = (ViewGroup)inflater.inflate(R.layout.f_characterlist, null);
		// 배경 이미지의 높이로 View 의 높이를 맞춘다.
		rootView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rootView.getBackground()
				.getIntrinsicHeight()));

		ListView characterListView = (ListView)rootView.findViewById(R.id.characterlist_list_characterlist);
		characterListView.setSelector(R.color.temp);
		adapter = new CharacterListAdapter(this, getActivity(), 0, characters);
		characterListView.setAdapter(adapter);
		characterListView.setOnItemClickListener(this);
		// 캐릭터 없음 글자
		noCharacterText = (TextView)rootView.findViewById(R.id.characterlist_txt_noncharacter);

		editView = (RelativeLayout)rootView.findViewById(R.id.characterlist_rel_edit);
		findFriendView = (RelativeLayout)rootView.findViewById(R.id.characterlist_rel_findfriend);
		findFriendView.setOnClickListener(new FindFriendClickListener(this));
		nameEdit = (EditText)rootView.findViewById(R.id.characterlist_edt_charactername);
		nameEdit.setOnEditorActionListener(new CharacterNameEditorListener(this));
		// Back to this screen from one opened over it rebuilds the view, with the card hidden.
		if(found != null)
		{
			new CharacterInfoCallback(this).onSuccess(found);
		}
		
		if(mode == MODE_LIST)
		{
			requestCharacterList();
			editView.setVisibility(View.GONE);
		}
		else
		{
			editView.setVisibility(View.VISIBLE);
		}

		return rootView;
	}

	@Override
	protected TopTitleView configureTitle(TopTitleView titleView)
	{
		if(mode == MODE_LIST)
		{
			titleView.setTitleName(R.string.characterlist_title);
		}
		else
		{
			titleView.setTitleName(R.string.charactersearch_title);
		}

		return titleView;
	}

	public void setServerInfo(int worldId, String worldName)
	{
		this.worldId = worldId;
		this.serverName = worldName;
		// Switching to list mode here decides the title, hides the edit field and makes
		// createContentView request the list.
		mode = MODE_LIST;
	}

	public void setCharacterList(ArrayList list)
	{
		characters.clear();
		for(Object tmp:list)
		{
			characters.add(tmp);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id)
	{
		Class clazz = getActivity().getClass();
		// An exact class match: taps do nothing when the fragment sits in any other activity,
		// including a subclass of MainActivity.
		if(MainActivity.class == clazz)
		{
			int status = MODE_SEARCH;
			// The tap counts as the logged-in server only when user info exists and the saved
			// server index equals worldId. For example, saved index 3 with worldId 3 enters
			// directly, while worldId 5 first sends the refresh request.
			if(UserDataManager.getInstance().hasUserInfo()
					&& new AppPreferences(getActivity()).getServerIndex() == worldId)
			{
				status = MODE_LIST;
			}

			GroupMember info = (GroupMember)parent.getItemAtPosition(position);
			final int serverId = info.memberId;

			if(status == MODE_LIST) // 선택한 서버가 이미 로그인된 서버이다.
			{
				enterWorld(serverId);
			}
			else
			{
				loadSelectedCharacter(serverId);
			}
		}
	}
}
