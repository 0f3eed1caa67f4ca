/*
 * Takes the amount chosen in the money popup, stores it on the mail screen, and splits it into the
 * gold and silver displays.
 */
package com.drabevex.eos.app;

import com.drabevex.eos.dialog.DoneCallback;

class MailMoneyListener implements DoneCallback {
    final MailSendFragment owner;

    MailMoneyListener(final MailSendFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onDone(Object param) {
        // param must be a Long; any other type throws ClassCastException.
        long money = (Long) param;
        owner.selectedMoney = money;
        owner.goldField.setMoneyToGold(money);
        owner.silverField.setMoneyToSilver(money);

        return true;
    }
}
