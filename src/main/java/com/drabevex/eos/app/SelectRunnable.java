/*
 * Selects the row just above position in the owning ChattingFragment's chat list; position 10
 * selects row 9.
 */
package com.drabevex.eos.app;

class SelectRunnable implements Runnable {
    final ChatScrollListener owner;
    private final int position;


    SelectRunnable(ChatScrollListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        owner.owner.chatListView.setSelection(position - 1);
    }
}
