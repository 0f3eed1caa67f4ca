/*
 * Handles one incoming JSON message by trying five parsers in turn: a StatusResponse, an
 * AccountResponse chat line, a NamedItemMessage member join, an ItemListMessage group listing and
 * a NamedItemReplyMessage member leave. It acts on the first that parses. Each branch looks up the
 * current fragment through FragmentNavigator and then appends to an open ChattingFragment, reloads
 * a CommunityFragment or shows a toast, depending on which view is showing. Chat lines and join or
 * leave notices go through host.insertMessage and, in most branches, onto host.pendingMessages.
 * Group membership lives in the host's openChatIds, groupChatIds and groupChatters, which the
 * join, listing and leave branches read and update.
 */
package com.drabevex.eos.net.task;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.app.ChattingFragment;
import com.drabevex.eos.app.CommunityFragment;
import com.drabevex.eos.common.AppPreferences;
import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.GameDataManager;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.model.Tag;
import com.drabevex.eos.net.SocketClient;
import com.drabevex.eos.net.request.FlaggedPacket;
import com.drabevex.eos.net.response.AccountResponse;
import com.drabevex.eos.net.response.ItemListMessage;
import com.drabevex.eos.net.response.NamedItemMessage;
import com.drabevex.eos.net.response.NamedItemReplyMessage;
import com.drabevex.eos.net.response.StatusResponse;
import com.drabevex.eos.util.GameUtil;
import com.drabevex.eos.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Each instance carries one message. host supplies the Android context used for toasts and
 * strings, and the shared chat state that run reads and changes.
 */
class ChatEventTask implements Runnable {

    final ChatManager host;
    private final JSONObject message;

    ChatEventTask(ChatManager host, JSONObject message) {
        this.host = host;
        this.message = message;
    }

    @Override
    public void run() {
        // Only the first parser whose parseMessage returns true is used, so the order of the
        // else-if chain is the priority: a status reply is recognized before any chat, join,
        // listing or leave payload.
        AccountResponse ack = new AccountResponse();
        NamedItemMessage ackChat = new NamedItemMessage();
        ItemListMessage ackCreate = new ItemListMessage();
        NamedItemReplyMessage ackRemove = new NamedItemReplyMessage();
        StatusResponse error = new StatusResponse();

        LogUtil.warn(this, "get Received!!!");
        if (error.parseMessage(message)) {
            // The fragment checks below compare getClass() exactly, so a subclass of
            // ChattingFragment or CommunityFragment takes the fallback path.
            Fragment currentFragment = FragmentNavigator.getInstance().getCurrentFragment(host.context);
            LogUtil.warn(this, "error first?");

            // Each known status state maps to one toast string; a state matching none of these
            // branches shows nothing.
            if (error.state == StatusResponse.kindOne) {
                Toast.makeText(host.context, R.string.systemmessage_servererror_message, Toast.LENGTH_SHORT).show();
            } else if (error.state == StatusResponse.kindTwo) {
                Toast.makeText(host.context, R.string.systemmessage_ownfail_message, Toast.LENGTH_SHORT).show();
            } else if (error.state == StatusResponse.rangeOne) {
                Toast.makeText(host.context, R.string.systemmessage_notguildmember_message, Toast.LENGTH_SHORT).show();
            } else if (error.state == StatusResponse.kindThree) {
                Toast.makeText(host.context, R.string.systemmessage_usernotfind_message, Toast.LENGTH_SHORT).show();
                // For kindThree and rangeThree the open chat view is also marked offline; other
                // states leave the view as it is.
                if (currentFragment.getClass() == ChattingFragment.class) {
                    ((ChattingFragment) currentFragment).setOffline();
                }
            } else if (error.state == StatusResponse.rangeTwo) {
                Toast.makeText(host.context, R.string.systemmessage_notgroupchating_message, Toast.LENGTH_SHORT).show();
            } else if (error.state == StatusResponse.rangeThree) {
				Toast.makeText(host.context, R.string.communityinfo_fail_restricteduser, Toast.LENGTH_SHORT).show();
				if (currentFragment.getClass() == ChattingFragment.class) {
                    ((ChattingFragment) currentFragment).setOffline();
                }
            } else if (error.state == StatusResponse.kindFour) {
                // kindFour is shown only while a chat view is open, because its text is formatted
                // with that view's chat target.
                if (currentFragment.getClass() == ChattingFragment.class) {
                	String str = host.context.getString(R.string.charaterinfo_cutmode_message, ((ChattingFragment) currentFragment).getChatTarget());
                    Toast.makeText(host.context, str, Toast.LENGTH_SHORT).show();
                }
            } else if (error.state == StatusResponse.kindFive || error.state == StatusResponse.kindSix) {
                Toast.makeText(host.context, R.string.communityinfo_warchattingfail_message, Toast.LENGTH_SHORT).show();
            } else if (error.state == StatusResponse.kindSeven) {
                Toast.makeText(host.context, R.string.communityinfo_ringchattingcut_message, Toast.LENGTH_SHORT).show();
            }
        } else if (ack.parseMessage(message)) {
            // Masking rewrites ack.code before any branch, so the toast, the chat view,
            // insertMessage and the pushed record all carry the filtered text.
            if (new AppPreferences(host.context).isChatFilterState()) {
                ack.code = GameUtil.maskWords(ack.code, GameDataManager.getInstance().getItemList());
            }
            Fragment currentFragment = FragmentNavigator.getInstance().getCurrentFragment(host.context);
            // chatType picks the channel: 4, 2 or 11. Any other value is neither shown nor
            // inserted but is still pushed at the end. A kind-4 message from a sender for which
            // containsHistory is true is skipped the same way.
            if (4 == ack.chatType && !UserDataManager.getInstance().getUserInfo().containsHistory(ack.senderName)) {
                // Kind 4 always gets extra 1. In the 2 and 11 branches extra is 1 only when the
                // line is appended to the open chat view, and 0 when it is only toasted.
                ack.extra = 1;
                // Without window focus and outside the chat view, the message is inserted but not
                // shown, as a whisper is.
                if (!((Activity) host.context).hasWindowFocus() || currentFragment.getClass() == ChattingFragment.class) {
                    if (currentFragment.getClass() == ChattingFragment.class) {
                        // Inside the chat view the line is appended only in chat mode 10; in any
                        // other mode it is toasted instead, and the insertion below does not
                        // depend on the mode.
                        if (((ChattingFragment) currentFragment).getChatMode() == 10) {
                            ((ChattingFragment) currentFragment).addMessage(ack);
                        } else {
                            Toast.makeText(host.context, ack.senderName + " : " + Html.fromHtml(ack.code).toString(), Toast.LENGTH_SHORT).show();
                        }
                        // A line whose sender equals the user's title is not inserted from the
                        // chat view, while the other kind-4 paths insert without this check.
                        if (!UserDataManager.getInstance().getUserInfo().title.equals(ack.senderName)) {
                            host.insertMessage(ack);
                        }
                    } else {
                        host.insertMessage(ack);
                    }
                } else {
                    // With the window focused and outside the chat view, the line is both toasted
                    // and inserted.
                    Toast.makeText(host.context, ack.senderName + " : " + Html.fromHtml(ack.code).toString(), Toast.LENGTH_SHORT).show();
                    host.insertMessage(ack);
                }
            } else if (2 == ack.chatType) {
                if (currentFragment.getClass() == ChattingFragment.class) {
                    if (((ChattingFragment) currentFragment).getChatMode() == 11) {
                        // The open conversation matches if its target equals either senderName or
                        // name. With target Ann, a line from Bob whose name is Ann is still
                        // appended.
                        if (((ChattingFragment) currentFragment).getChatTarget().equals(ack.senderName) || ((ChattingFragment) currentFragment).getChatTarget().equals(ack.name)) {
                            ack.extra = 1;
                            // A line from the current target switches an offline view back online
                            // before it is appended.
                            if (!((ChattingFragment) currentFragment).online) {
                                ((ChattingFragment) currentFragment).setOnline();
                            }
                            ((ChattingFragment) currentFragment).addMessage(ack);
                        } else {
                            ack.extra = 0;
                            Toast.makeText(host.context, ack.senderName + " : " + Html.fromHtml(ack.code).toString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        ack.extra = 0;
                        Toast.makeText(host.context, ack.senderName + " : " + Html.fromHtml(ack.code).toString(), Toast.LENGTH_SHORT).show();
                    }
                    // In the chat view every type-2 line is inserted, whether it was appended or
                    // toasted.
                    host.insertMessage(ack);
                } else if (currentFragment.getClass() == CommunityFragment.class) {
                    ack.extra = 0;
                    host.insertMessage(ack);
                    ((CommunityFragment) currentFragment).onChatNameChanged(ack.senderName);
                    Toast.makeText(host.context, ack.senderName + " : " + Html.fromHtml(ack.code).toString(), Toast.LENGTH_SHORT).show();
                } else {
                    ack.extra = 0;
                    // Outside both views the toast needs window focus, but the line is inserted
                    // either way.
                    if (((Activity) host.context).hasWindowFocus()) {
                        Toast.makeText(host.context, ack.senderName + " : " + Html.fromHtml(ack.code).toString(), Toast.LENGTH_SHORT).show();
                    }
                    host.insertMessage(ack);
                }
            } else if (11 == ack.chatType) {
                LogUtil.warn(this, "ack.SenderName -> " + ack.senderName + " ack.TalkerName -> " + ack.name);
                // mode is cleared to 0 for lines whose sender equals the user's title, before the
                // line is displayed or inserted.
                if (ack.senderName.equals(UserDataManager.getInstance().getUserInfo().title)) {
                    ack.mode = 0;
                }
                if (currentFragment.getClass() == ChattingFragment.class) {
                    // For chatType 11 the group id travels in ack.grade and is compared with the
                    // chat view's target id; a line for another group is only toasted.
                    if (((ChattingFragment) currentFragment).getTargetId() == ack.grade) {
                        ack.extra = 1;
                        ((ChattingFragment) currentFragment).addMessage(ack);
                    } else {
                        ack.extra = 0;
                        Toast.makeText(host.context, ack.senderName + " : " + Html.fromHtml(ack.code).toString(), Toast.LENGTH_SHORT).show();
                    }
                    // Lines whose sender equals the user's title are kept out of insertMessage
                    // here and in the community branch, but the fallback branch inserts them.
                    if (!ack.senderName.equals(UserDataManager.getInstance().getUserInfo().title)) {
                        host.insertMessage(ack);
                    }
                } else if (currentFragment.getClass() == CommunityFragment.class) {
                    ack.extra = 0;
                    if (!ack.senderName.equals(UserDataManager.getInstance().getUserInfo().title)) {
                        host.insertMessage(ack);
                    }
                    ((CommunityFragment) currentFragment).reloadChat(ack.grade);
                    Toast.makeText(host.context, ack.senderName + " : " + Html.fromHtml(ack.code).toString(), Toast.LENGTH_SHORT).show();
                } else {
                    ack.extra = 0;
                    host.insertMessage(ack);
                    Toast.makeText(host.context, ack.senderName + " : " + Html.fromHtml(ack.code).toString(), Toast.LENGTH_SHORT).show();
                }
            }
            host.pendingMessages.push(ack);
        } else if (ackChat.parseMessage(message)) {
            LogUtil.warn(this, "GroupChat Received!!! " + ackChat.memberName);
            Fragment currentFragment = FragmentNavigator.getInstance().getCurrentFragment(host.context);
            // A join becomes a synthetic chat line. grade carries the group id so the chatType-11
            // checks and reloads treat it like a group message. Mode 2 and the text Entered mark
            // it as an entry notice. extra is set to 1 whether or not it is shown.
            AccountResponse ackMsg = new AccountResponse();
            ArrayList<AccountResponse> clist = new ArrayList<>();
            ackMsg.grade = ackChat.groupId;
            ackMsg.extra = 1;
            ackMsg.senderName = ackChat.memberName;
            ackMsg.name = ackChat.memberName;
            ackMsg.mode = 2;
            ackMsg.chatType = 11;
            ackMsg.code = "Entered";
            
            // Member lists are kept only for groups in openChatIds. The add does not check for an
            // existing entry, so a member reported twice is listed twice.
            if (host.openChatIds.contains(ackChat.groupId)) {
            	List<String> chatterlist;
            	chatterlist = host.groupChatters.get(ackChat.groupId);
            	chatterlist.add(ackChat.memberName);
            	host.groupChatters.put(ackChat.groupId, chatterlist);
            	LogUtil.warn(this, " ackChat GroupID : " + ackChat.groupId + " chatterlist Size " + chatterlist.size());
            }
            
            if (currentFragment.getClass() == ChattingFragment.class) {
            	// If the chat view already shows this group, the notice is appended.
            	if (((ChattingFragment) currentFragment).getTargetId() == ackChat.groupId) {
            		((ChattingFragment) currentFragment).addMessage(ackMsg);
                } else if (!host.isGroupChat(((ChattingFragment) currentFragment).getTargetId()) && ((ChattingFragment) currentFragment).getReceiverName() != null) {
                	host.pageOffset = 0;
                	clist = host.loadGroupChat(ackChat.groupId);
                	
                	LogUtil.warn(this, "clist length : " + clist.size() + " name : " + ackChat.memberName);
                	((ChattingFragment) currentFragment).setTarget(ackChat.groupId);
    				((ChattingFragment) currentFragment).setMode(12, true);
    				((ChattingFragment) currentFragment).setChatList(clist,
    						new String[] { ackChat.memberName });
    				((ChattingFragment) currentFragment).addMessage(ackMsg);
                }
            	// The join notice is inserted in every view, for any group, whether open or not.
            	host.insertMessage(ackMsg);
            } else if (currentFragment.getClass() == CommunityFragment.class) {
    			host.insertMessage(ackMsg);
            	// The community view reloads only for groups present in openChatIds.
            	if (host.openChatIds.contains(ackChat.groupId)) {
            		((CommunityFragment) currentFragment).reloadChat(ackChat.groupId);
            	}
            } else {
            	host.insertMessage(ackMsg);
			}
            // Unlike the listing branch, join notices are pushed to pendingMessages.
            host.pendingMessages.push(ackMsg);
        } else {
			if (ackCreate.parseMessage(message)) {
				LogUtil.warn(this, "GroupChatInfo Received!!!");
				Fragment currentFragment = FragmentNavigator.getInstance().getCurrentFragment(host.context);
				AccountResponse ackDetail;
				List<String> clist = new ArrayList<>();
				// items is cast to ArrayList<Tag>, and each tag key is taken as a member name.
				// Each one yields an inserted Entered notice and an entry in clist; these notices
				// are never pushed to pendingMessages.
				for (Tag t : (ArrayList<Tag>) ackCreate.items) {
					ackDetail = new AccountResponse();
					ackDetail.grade = ackCreate.groupId;
					ackDetail.extra = 1;
					ackDetail.senderName = t.key;
					ackDetail.name = t.key;
					ackDetail.mode = 2;
					ackDetail.chatType = 11;
					ackDetail.code = "Entered";
					LogUtil.warn(this, "GroupId : " + ackCreate.groupId + " Name : "
							+ t.key);
                    clist.add(t.key);
					host.insertMessage(ackDetail);
				}
				
				// An unknown group is registered in both openChatIds and groupChatIds with the new
				// member list. A known group only has its list replaced, so group 7 holding [A, B]
				// and a listing of [B, C] leaves [B, C]. Entered notices are inserted for every
				// listed member in both cases.
				if (!host.openChatIds.contains(ackCreate.groupId)) {
                    LogUtil.warn(this, " GroupId is not contained");
					host.openChatIds.add(ackCreate.groupId);
					host.groupChatIds.add(ackCreate.groupId);
					host.groupChatters.put(ackCreate.groupId, clist);
				} else {
					LogUtil.warn(this, " GroupId is contained");
					host.groupChatters.remove(ackCreate.groupId);
					host.groupChatters.put(ackCreate.groupId, clist);
				}
				
				if (currentFragment.getClass() == ChattingFragment.class) {
					// With a receiver name in the chat view, a FlaggedPacket carrying the group id
					// and that receiver name is sent, and its AckCallback ignores any reply.
					// Without a receiver name, only the toast is shown.
					if (((ChattingFragment) currentFragment).getReceiverName() != null) {
						LogUtil.warn(this, "go add friend more...");
                        SocketClient.getInstance().send(new FlaggedPacket(ackCreate.groupId, ((ChattingFragment) currentFragment).getReceiverName(), false).toJsonString(), new AckCallback(this));
					} else {
						Toast.makeText(host.context,
								R.string.communityinfo_groupchttinginvite,
								Toast.LENGTH_SHORT).show();
					}
				} else {
					// Outside the chat view the toast is always shown, and a community view is
					// also reloaded for the group.
					Toast.makeText(host.context,
							R.string.communityinfo_groupchttinginvite,
							Toast.LENGTH_SHORT).show();
					if (currentFragment.getClass() == CommunityFragment.class) {
						((CommunityFragment) currentFragment)
								.reloadChat(ackCreate.groupId);
					}
				}
			} else if (ackRemove.parseMessage(message)) {
				LogUtil.warn(this, "GroupChatRemove Received!!!");
				Fragment currentFragment = FragmentNavigator.getInstance().getCurrentFragment(host.context);
				AccountResponse ackDetail;
				// A leave becomes a synthetic group line like a join, but with mode 3 and the text
				// Leaved.
				ackDetail = new AccountResponse();
				ackDetail.extra = 1;
				ackDetail.senderName = ackRemove.memberName;
				ackDetail.name = ackRemove.memberName;
				ackDetail.mode = 3;
				ackDetail.chatType = 11;
				ackDetail.code = "Leaved";
				ackDetail.grade = ackRemove.groupId;
				
				List<String> chatterlist;
				
				// All leave handling, including insertion and the push, happens only for groups in
				// openChatIds; a leave for any other group is dropped.
				if (host.openChatIds.contains(ackRemove.groupId)) {
					// ackDetail.grade was set from ackRemove.groupId, so this reads the same key
					// as the put below.
					chatterlist = host.groupChatters.get(ackDetail.grade);
					
					// List.remove(Object) drops only the first match, so a name listed twice after
					// repeated joins keeps one entry.
					if (chatterlist.contains(ackRemove.memberName)) {
						chatterlist.remove(ackRemove.memberName);
					}
					
					host.groupChatters.put(ackRemove.groupId, chatterlist);
					
					LogUtil.warn(this, "ackRemove.GroupID : " + ackRemove.groupId);

					if (currentFragment.getClass() == ChattingFragment.class) {
						if (((ChattingFragment) currentFragment).getTargetId() == ackRemove.groupId) {
							((ChattingFragment) currentFragment).addMessage(ackDetail);
						}
						host.insertMessage(ackDetail);
					} else if (currentFragment.getClass() == CommunityFragment.class) {
						host.insertMessage(ackDetail);
						((CommunityFragment) currentFragment).reloadChat(ackRemove.groupId);
					} else {
						host.insertMessage(ackDetail);
					}
					host.pendingMessages.push(ackDetail);
				}
			}
        }

    }
}
