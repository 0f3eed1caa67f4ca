package com.drabevex.eos.net.task;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.net.MessageHandler;
import com.drabevex.eos.net.SocketClient;
import com.drabevex.eos.net.request.CharacterMessage;
import com.drabevex.eos.net.response.AccountResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Chat of the loaded character, one instance on the MainActivity context. Lines are sent as head
 * code 200 off the UI thread; the pushed codes 201 and 220-223 go to ChatEventTask on the UI
 * thread. Messages are kept in a SQLite table, the open rooms and their members in memory.
 */
public class ChatManager implements MessageHandler {
    /** Older messages are loaded a page at a time when the chat list is scrolled to the top. */
    public static boolean pagingEnabled = true;
    private static final int PAGE_SIZE = 20;
    private static final int[] PUSH_CODES = { 201, 220, 221, 222, 223 };
    /** One-to-one messages exchanged with a partner, who is either the sender or the talker. */
    private static final String PARTNER = "type=? AND (sender=? OR talker=?)";
    private static ChatManager instance;

    final Context context;
    int pageOffset;
    final Stack<AccountResponse> pendingMessages = new Stack<AccountResponse>();
    /** Every room of the room list, group and one-to-one. */
    final Collection<Integer> openChatIds = new LinkedHashSet<Integer>();
    /** The rooms that are server groups. */
    final Collection<Integer> groupChatIds = new HashSet<Integer>();
    /** Member names per room; a one-to-one room holds only the partner. */
    final HashMap<Integer, List<String>> groupChatters = new HashMap<Integer, List<String>>();
    private final ArrayList<String> chatters = new ArrayList<String>();
    private final SQLiteDatabase db;
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    /** Name of the character whose messages are read and written. */
    private String owner = "";

    private ChatManager(Context context) {
        this.context = context;
        db = context.openOrCreateDatabase("chat.db", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS chat (owner TEXT, type INTEGER, sender TEXT, talker TEXT,"
                + " msg TEXT, grp INTEGER, mode INTEGER, extra INTEGER)");
    }

    public static ChatManager getInstance(Context context) {
        if (instance == null) {
            instance = new ChatManager(context);
        }
        return instance;
    }

    /**
     * Starts chat for the character just loaded: its stored messages, the pushed codes and the
     * unread count on the community badge. Rooms of another character are forgotten. Runs on
     * every entry into the world, which a new connection needs, so the handlers are registered
     * again on the connection of each entry (a new connection starts without them).
     */
    public void initialize() {
        String title = UserDataManager.getInstance().getUserInfo().title;
        if (!title.equals(owner)) {
            owner = title;
            openChatIds.clear();
            groupChatIds.clear();
            groupChatters.clear();
            chatters.clear();
        }
        for (int code : PUSH_CODES) {
            SocketClient.getInstance().registerHandler(code, this);
        }
        updateBadge();
    }

    /** Stops chat on exit: no more sends, and the store is closed. */
    public void close() {
        sender.shutdown();
        db.close();
        pendingMessages.clear();
        instance = null;
    }

    /** Registered under each pushed code, so it is never used as a reply handler. */
    @Override
    public int getHeadCode() {
        return -1;
    }

    @Override
    public void onMessage(JSONObject json) {
        ((Activity) context).runOnUiThread(new ChatEventTask(this, json));
    }

    /** Sends a chat line off the UI thread and stores the user's own copy as read. */
    public void sendMessage(CharacterMessage packet, AccountResponse localCopy) {
        sender.execute(new SendRequestTask(this, packet));
        localCopy.extra = 1;
        insertMessage(localCopy);
    }

    void insertMessage(AccountResponse message) {
        ContentValues values = new ContentValues();
        values.put("owner", owner);
        values.put("type", message.chatType);
        values.put("sender", message.senderName);
        values.put("talker", message.name);
        values.put("msg", message.code);
        values.put("grp", message.grade);
        values.put("mode", message.mode);
        values.put("extra", message.extra);
        db.insert("chat", null, values);
        updateBadge();
    }

    /** Shows the number of unread messages (extra 0) on the community badge of the bottom bar. */
    private void updateBadge() {
        UserDataManager.getInstance().notifyUnreadChat((int) DatabaseUtils.queryNumEntries(db, "chat",
                "owner=? AND extra=0", new String[] { owner }));
    }

    /**
     * Stored messages of the owner matching where, oldest first: all of them when limit is null,
     * else the newest limit ones (an SQL limit such as "offset,count").
     */
    private ArrayList<AccountResponse> query(String where, String limit, String... args) {
        ArrayList<AccountResponse> list = new ArrayList<AccountResponse>();
        Cursor cursor = db.query("chat", null, "owner=? AND " + where, args, null, null,
                limit == null ? "rowid" : "rowid DESC", limit);
        while (cursor.moveToNext()) {
            AccountResponse message = new AccountResponse();
            message.chatType = cursor.getInt(1);
            message.senderName = cursor.getString(2);
            message.name = cursor.getString(3);
            message.code = cursor.getString(4);
            message.grade = cursor.getInt(5);
            message.mode = cursor.getInt(6);
            message.extra = cursor.getInt(7);
            list.add(limit == null ? list.size() : 0, message);
        }
        cursor.close();
        return list;
    }

    private String page() {
        return pageOffset + "," + PAGE_SIZE;
    }

    /** All stored messages of the given chat types, never null. */
    public ArrayList<AccountResponse> loadMessagesByChatType(int[] types) {
        String[] args = new String[types.length + 1];
        String marks = "";
        args[0] = owner;
        for (int i = 0; i < types.length; i++) {
            args[i + 1] = String.valueOf(types[i]);
            marks += i == 0 ? "?" : ",?";
        }
        return query("type IN (" + marks + ")", null, args);
    }

    /** The page at pageOffset of the messages of a type exchanged with talker. */
    public ArrayList<AccountResponse> loadChatHistory(int type, String talker) {
        return query(PARTNER, page(), owner, String.valueOf(type), talker, talker);
    }

    /** The page at pageOffset of the messages of a group room. */
    public ArrayList<AccountResponse> loadGroupChat(int groupId) {
        return query("type=? AND grp=?", page(), owner, "11", String.valueOf(groupId));
    }

    /** Text of the last one-to-one message with name, or "" when there is none. */
    public String getLastMessage(String name) {
        ArrayList<AccountResponse> last = query(PARTNER, "1", owner, "2", name, name);
        return last.isEmpty() ? "" : last.get(0).code;
    }

    private void markRead(String where, String... args) {
        ContentValues values = new ContentValues();
        values.put("extra", 1);
        db.update("chat", values, "owner=? AND " + where, args);
        updateBadge();
    }

    /** Marks the one-to-one messages with name as read, once the chat is open. */
    public void markChatRead(String name) {
        markRead(PARTNER, owner, "2", name, name);
    }

    /** Marks the messages of a group room as read, once the chat is open. */
    public void markGroupRead(int groupId) {
        markRead("type=? AND grp=?", owner, "11", String.valueOf(groupId));
    }

    /** Deletes the one-to-one messages with name, who leaves the chat list. */
    public void deleteChat(String name) {
        db.delete("chat", "owner=? AND " + PARTNER, new String[] { owner, "2", name, name });
        chatters.remove(name);
        updateBadge();
    }

    /** Deletes the messages of a group room. */
    public void deleteChatGroup(int groupId) {
        db.delete("chat", "owner=? AND type=? AND grp=?", new String[] { owner, "11", String.valueOf(groupId) });
        updateBadge();
    }

    /** Forgets a room and its members. */
    public void removeChatGroup(int groupId) {
        openChatIds.remove(groupId);
        groupChatIds.remove(groupId);
        groupChatters.remove(groupId);
    }

    public Collection<Integer> getOpenChatIds() {
        return openChatIds;
    }

    public boolean isGroupChat(int groupId) {
        return groupChatIds.contains(groupId);
    }

    /** Members of a room, or null for a room not open. */
    public ArrayList<String> getGroupChatters(int groupId) {
        return (ArrayList<String>) groupChatters.get(groupId);
    }

    /** Adds a member to a group room; a group first met in the stored messages opens as a room. */
    public void addChatter(int groupId, String name) {
        List<String> members = groupChatters.get(groupId);
        if (members == null) {
            members = new ArrayList<String>();
            groupChatters.put(groupId, members);
            openChatIds.add(groupId);
            groupChatIds.add(groupId);
        }
        if (!members.contains(name)) {
            members.add(name);
        }
    }

    public void removeChatter(int groupId, String name) {
        List<String> members = groupChatters.get(groupId);
        if (members != null) {
            members.remove(name);
        }
    }

    /**
     * Id of the one-to-one room with talker; when there is none, a free id below start and below
     * every room id in use (server groups have positive ids).
     */
    public int findGroupIdForTalker(int start, String talker) {
        int free = start;
        for (int id : openChatIds) {
            if (!groupChatIds.contains(id) && groupChatters.get(id).contains(talker)) {
                return id;
            }
            free = Math.min(free, id);
        }
        return free - 1;
    }

    /** Opens the one-to-one room roomId with talker, unless it is open already. */
    public void setWhisperChat(int roomId, String talker) {
        if (!openChatIds.contains(roomId)) {
            List<String> members = new ArrayList<String>();
            members.add(talker);
            groupChatters.put(roomId, members);
            openChatIds.add(roomId);
        }
    }

    /** Puts name first in the list of one-to-one partners. */
    public void toggleChatter(String name) {
        chatters.remove(name);
        chatters.add(0, name);
    }

    public ArrayList<String> getChatterList() {
        return chatters;
    }

    public int getPageOffset() {
        return pageOffset;
    }

    public void setPageOffset(int offset) {
        pageOffset = offset;
    }
}
