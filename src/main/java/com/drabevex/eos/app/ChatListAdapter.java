/*
 * Builds each row of a ChattingFragment's chat list, reusing a recycled row or inflating
 * r_chatitem, then styling it from the message's chatType and mode. The adapter reads and writes
 * the fragment's state directly: its messages list, chatAdapter, chatListView, headerText,
 * chatMode, targetId and online flag. setItems refills the fragment's message list and asks
 * fragment.chatAdapter to redraw. While drawing, getView also rewrites the header in chatMode 12
 * and pins the list to its newest row when the last row is drawn.
 */
package com.drabevex.eos.app;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drabevex.eos.R;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.net.task.ChatManager;
import com.drabevex.eos.net.response.AccountResponse;
import com.drabevex.eos.view.WeakViewAdapter;

import java.util.ArrayList;
import java.util.List;

class ChatListAdapter extends WeakViewAdapter {
    /**
     * Owning chat screen. getView reads its mode, header view, list view and message list, so
     * those must be set up before the list first draws.
     */
    final ChattingFragment fragment;
    /**
     * One params object, full width and content height, shared by every newly inflated row. Rows
     * are ListView children, so AbsListView params are the type the list expects.
     */
    private AbsListView.LayoutParams itemLayoutParams;

    {
        this.itemLayoutParams 		  = new AbsListView.LayoutParams (
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public ChatListAdapter(ChattingFragment fragment, Context context,
                           int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
        this.fragment = fragment;
    }

    /**
     * Clears and refills fragment.messages in place, so the same list object is kept, then
     * notifies fragment.chatAdapter. An empty values list leaves the chat empty; a null one makes
     * addAll throw.
     */
    public void setItems (ArrayList values) {
        fragment.messages.clear();
        fragment.messages.addAll(values);
        fragment.chatAdapter.notifyDataSetChanged();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout chatView ;
        // A recycled row keeps whatever the previous message set, which is why the styled branches
        // below set visibility, background and params themselves.
        if (null == convertView) {
            LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the layout root's own params are not applied; the shared
            // full-width params are set in their place.
            chatView = (LinearLayout) inflater.inflate(R.layout.r_chatitem, null);
            chatView.setLayoutParams(itemLayoutParams);
        } else {
            chatView= (LinearLayout) convertView;
        }

        TextView charName = (TextView) chatView.findViewById(R.id.r_chatitem_name);
        TextView charContent = (TextView) chatView.findViewById(R.id.r_chatitem_chat);
        LinearLayout conditionView = (LinearLayout) chatView.findViewById(R.id.r_chatitem_l_condition);
        TextView message = (TextView) chatView.findViewById(R.id.r_chatitem_condition_name);
        ImageView icon = (ImageView) chatView.findViewById(R.id.r_chatitem_condition_image);
        TextView state = (TextView) chatView.findViewById(R.id.r_chatitem_condition_txt);
        // Every item must be an AccountResponse, or this cast throws ClassCastException.
        final AccountResponse response = (AccountResponse) getItem(position);


        // Runs for each row drawn. The header shows a label, the last name in the chatter list for
        // targetId, and the count of the others. With chatters [a, b, c] it reads "label [c
        // others(2)]". The list must hold at least one name, since get(size - 1) fails on an empty
        // list.
        if (fragment.chatMode == 12) {
            fragment.headerText.setVisibility(View.VISIBLE);
            ArrayList<String> groupChatters = ChatManager.getInstance(fragment.getActivity()).getGroupChatters(fragment.targetId);
            String userNameList = fragment.getResources().getText(R.string.communityinfo_chatter) + " [" + groupChatters.get(groupChatters.size() - 1) + " " + String.format(fragment.getString(R.string.communityinfo_others), groupChatters.size() - 1) + "]";

            fragment.headerText.setText(userNameList);

        }

        // Drawing the last row switches to always-scroll transcript mode and selects that row,
        // keeping the newest message in view. With 5 messages, drawing position 4 calls
        // setSelection(4).
        if (position == fragment.messages.size() - 1) {
            fragment.chatListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            fragment.chatListView.setSelection(fragment.messages.size() - 1);
        }


        // chatType picks the row style. For 11 and 2, mode then picks a bubble or an enter or
        // leave notice.
        switch (response.chatType) {

            case 11:
            case 2:
                // Mode 1 shows the sender's name above a white bubble on the left, with a 6 px
                // left margin and a wider left padding (15 against 9).
                if (response.mode == 1) {
                    charContent.setVisibility(View.VISIBLE);
                    charName.setVisibility(View.VISIBLE);
                    conditionView.setVisibility(View.GONE);
                    charName.setText(response.senderName);
                    charContent.setBackgroundResource(R.drawable.chat_msg_bg_white);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.LEFT;
                    layoutParams.leftMargin = 6;
                    charContent.setPadding(15, 6, 9, 6);
                    charContent.setLayoutParams(layoutParams);
                    fragment.setHtmlText(charContent, response.code);
                } else if (response.mode == 2) {
                    charContent.setVisibility(View.GONE);
                    charName.setVisibility(View.GONE);
                    conditionView.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    if (position == 0)
                        layoutParams.topMargin = 35;
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    conditionView.setLayoutParams(layoutParams);
                    message.setText(response.senderName);
                    message.setTextColor(fragment.getResources().getColor(R.color.chatadd));
                    icon.setBackgroundResource(R.drawable.chat_icon_add);
                    state.setText(R.string.communityinfo_enter_chatroom);
                } else if (response.mode == 3) {
                    charContent.setVisibility(View.GONE);
                    charName.setVisibility(View.GONE);
                    conditionView.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    if (position == 0)
                        layoutParams.topMargin = 35;
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    conditionView.setLayoutParams(layoutParams);
                    message.setText(response.senderName);
                    message.setTextColor(fragment.getResources().getColor(R.color.chatlogout));
                    icon.setBackgroundResource(R.drawable.chat_icon_logout);
                    state.setText(R.string.communityinfo_leave_chatroom);
                } else {
                    charContent.setVisibility(View.VISIBLE);
                    charName.setVisibility(View.GONE);
                    conditionView.setVisibility(View.GONE);
                    charContent.setBackgroundResource(R.drawable.chat_msg_bg_green);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.RIGHT;
                    layoutParams.rightMargin = 6;
                    charContent.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    charContent.setPadding(12, 6, 15, 6);
                    charContent.setLayoutParams(layoutParams);
                    fragment.setHtmlText(charContent, response.code);
                }
                break;
            // Type 4 picks the side from the sender, not from mode. A senderName that differs from
            // the user's own title gets the left white bubble with the name. A match gets the
            // right green bubble.
            case 4:
                if (!UserDataManager.getInstance().getUserInfo().title.equals(response.senderName)) {
                    charContent.setVisibility(View.VISIBLE);
                    charName.setVisibility(View.VISIBLE);
                    conditionView.setVisibility(View.GONE);
                    charName.setText(response.senderName);

                    charContent.setBackgroundResource(R.drawable.chat_msg_bg_white);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.LEFT;
                    layoutParams.leftMargin = 6;
                    charContent.setPadding(15, 6, 9, 6);
                    charContent.setLayoutParams(layoutParams);
                    fragment.setHtmlText(charContent, response.code);

                } else {

                    charContent.setVisibility(View.VISIBLE);
                    charName.setVisibility(View.GONE);
                    conditionView.setVisibility(View.GONE);
                    charContent.setBackgroundResource(R.drawable.chat_msg_bg_green);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.RIGHT;
                    layoutParams.rightMargin = 6;
                    charContent.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    charContent.setPadding(12, 6, 15, 6);
                    charContent.setLayoutParams(layoutParams);
                    fragment.setHtmlText(charContent, response.code);
                }


                break;
            // Other chat types are styled only in chatMode 11 while the fragment is offline. They
            // show an offline notice built from response.name, not senderName. In any other case
            // the row keeps whatever the recycled or fresh view held.
            default:
                if (!fragment.online && fragment.chatMode == 11) {
                    charContent.setVisibility(View.GONE);
                    charName.setVisibility(View.GONE);
                    conditionView.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    if (position == 0)
                        layoutParams.topMargin = 35;
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    conditionView.setLayoutParams(layoutParams);
                    message.setText(response.name);
                    message.setTextColor(fragment.getResources().getColor(R.color.chatlogout));
                    icon.setBackgroundResource(R.drawable.chat_icon_logout);
                    state.setText(R.string.communityinfo_chatoffline);
                }
        }
        return chatView;
    }
}
