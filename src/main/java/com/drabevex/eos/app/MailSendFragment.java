/*
 * Mail compose screen: collects a recipient, title, body, an optional inventory item and an amount
 * of money, then validates them and sends one payment request. Other screens feed back through
 * onItemResult, either a name or a one-entry slot-to-item array from the inventory.
 * MailMoneyListener writes the chosen money into selectedMoney and the gold and silver fields. The
 * send button is disabled while a request is out; MailSendCallback re-enables it on every outcome
 * except success, which leaves the screen.
 */
package com.drabevex.eos.app;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.Item;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.net.request.LevelRequest;
import com.drabevex.eos.net.request.PaymentRequest;
import com.drabevex.eos.net.response.CourseListMessage;
import com.drabevex.eos.net.response.StatusMessage;
import com.drabevex.eos.net.task.CancelableTask;
import com.drabevex.eos.dialog.MessagePopup;
import com.drabevex.eos.dialog.MoneyInputPopup;
import com.drabevex.eos.util.KeyboardManager;
import com.drabevex.eos.view.ItemImageView;
import com.drabevex.eos.view.MoneyTextView;
import com.drabevex.eos.view.TopTitleView;

/** Feature for sending a mail. */
public class MailSendFragment extends BaseFragment implements View.OnClickListener {
    /** Preset recipient name. */
    private String presetRecipient;

    /** Recipient of a mail. */
    private EditText recipientField;

    /** Preset mail title. */
    private String presetTitle;

    /** Subject of the mail. */
    private EditText titleField;

    /** Body text of mail. */
    private EditText contentField;

    /** Selected item used in this feature. */
    private Item selectedItem;

    /** Slot position of the selected item. */
    int selectedItemSlot = -1;

    /** View for item attachment. */
    ItemImageView itemImage;

    /** Selected gold and silver amount composed in the view. */
    long selectedMoney;

    /** Display for gold. */
    MoneyTextView goldField;

    /** Display for silver. */
    MoneyTextView silverField;

    /** Button for sending message. */
    Button sendButton;

    /** Text message for daily mail count limit. */
    TextView dailyCountText;

    /** Listener for typing title message. */
    private TextWatcher titleWatcher;

    /** Flag for edited title text. */
    boolean titleEdited = false;

    /**
     * Validates user input for sending a mail.
     * 
     * @return <tt>true</tt> if the user data is appropriate for sending the mail, <tt>false</tt> otherwise.
     */
    private boolean validateInput() {
        // Checks run in order, and only the first failing one shows its message. For example, an
        // empty recipient with an empty title reports only the recipient.
        if (UserDataManager.getInstance().getUserInfo().mailSendCount == 0) { // 메일 보내기의 갯수 제한
            new MessagePopup(getActivity()).setMessage(R.string.mailbox_send, R.string.mailbox_sendlimit_message).show();
        }
        else if (recipientField.getText().toString().trim().length() == 0) { // 캐릭터명을 입력하지 않은 경우
            Toast.makeText(getActivity(), R.string.mailbox_empty_name, Toast.LENGTH_LONG).show();
        }
        else if (UserDataManager.getInstance().getUserInfo().title.equals(recipientField.getText().toString())) { // 자기 자신에게 메일 보내기.
            Toast.makeText(getActivity(), R.string.cashshop_totheme_message, Toast.LENGTH_SHORT).show();
            recipientField.setText("");
        }
        else if (titleField.getText().toString().trim().length() == 0) { // 제목을 입력하지 않은 경우
            Toast.makeText(getActivity(), R.string.mailbox_empty_title, Toast.LENGTH_LONG).show();
        }
        else if (UserDataManager.getInstance().getUserInfo().containsHistory(recipientField.getText().toString())) {
            String message = String.format(getActivity().getString(R.string.charaterinfo_cutmode_message), recipientField.getText().toString());
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        }
        else {
            return true;
        }
        return false;
    }

    /**
     * Sends a command to the server to send this mail.
     */
    private void sendMail() {
        final CancelableTask task = new CancelableTask(getActivity(), new StatusMessage());
        task.setListener(new MailSendCallback(this));
        // The amount is gold times 1000 plus silver; for example, 3 gold and 250 silver give 3250.
        long money = goldField.getMoney() * 1000L + silverField.getMoney();
        final Item item = itemImage.getItemInfo();
        final PaymentRequest request;
        // Without an item the short request form is used. With an item, the request also carries
        // 0, the bag slot chosen in the inventory and the item id, and MailSendCallback later
        // removes the item locally using selectedItemSlot.
        if (item == null) {
            request = new PaymentRequest(recipientField.getText().toString(), titleField.getText().toString(), contentField.getText().toString(), money);
        }
        else {
            request = new PaymentRequest(recipientField.getText().toString(), titleField.getText().toString(), contentField.getText().toString(), money, 0, selectedItemSlot, item.id);
        }

        // Disabled before execute so a second tap cannot send a duplicate mail while the first is
        // out; the callback re-enables it.
        sendButton.setEnabled(false);
        task.execute(request.toJsonString());
    }

    @Override
    public void onResumeAfterRefresh() {
        super.onResumeAfterRefresh();
        // Restores values kept in fields into the views on each resume after refresh.
        if (presetRecipient != null) { recipientField.setText(presetRecipient); }
        // A reply title gets the mailbox_retitle text in front; for example, a preset "Hello"
        // becomes that prefix followed by "Hello".
        if (presetTitle != null) { titleField.setText(getString(R.string.mailbox_retitle) + presetTitle);}
        if (selectedItem != null) { itemImage.setItem(selectedItem, UserDataManager.getInstance().getUserInfo(), false);}
        // Zero money leaves the gold and silver displays as they are.
        if (selectedMoney != 0) {
            goldField.setMoneyToGold(selectedMoney);
            silverField.setMoneyToSilver(selectedMoney);
        }
    }

    @Override
    protected ViewGroup createContentView(final LayoutInflater inflater) {
        final ViewGroup content = (ViewGroup) inflater.inflate(R.layout.f_mailsend, null);

        content.findViewById(R.id.mailsend_btn_pluse).setOnClickListener(this);
        content.findViewById(R.id.mailsend_img_item).setOnClickListener(this);
        content.findViewById(R.id.mailsend_ly_money).setOnClickListener(this);
        content.findViewById(R.id.mailsend_btn_cancel).setOnClickListener(this);
        sendButton = (Button) content.findViewById(R.id.mailsend_btn_send);
        sendButton.setOnClickListener(this);
        // Any text change made while the watcher is attached, typed or set in code, marks the
        // title as edited. The watcher is detached around an item pick so the automatic title does
        // not count as an edit.
        titleWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                titleEdited = true;
            }
        };

        recipientField = (EditText) content.findViewById(R.id.mailsend_edit_recivername);
        titleField = (EditText) content.findViewById(R.id.mailsend_edit_sendtitle);
        contentField = (EditText) content.findViewById(R.id.mailsend_edit_content);

        itemImage = (ItemImageView) content.findViewById(R.id.mailsend_img_item);
        goldField = (MoneyTextView) content.findViewById(R.id.mailsend_txt_gold);
        silverField = (MoneyTextView) content.findViewById(R.id.mailsend_txt_silver);

        dailyCountText = ((TextView) content.findViewById(R.id.mailsend_txt_enablemailcnt));

        // The remaining daily count is shown when the view is built, then as loaded (MailCountCallback).
        final String countText = String.format(getString(R.string.mailbox_todaycnt), UserDataManager.getInstance().getUserInfo().mailSendCount);
        dailyCountText.setText(countText);
        final CancelableTask<CourseListMessage> countTask = new CancelableTask<CourseListMessage>(getActivity(), new CourseListMessage());
        countTask.setListener(new MailCountCallback(this));
        countTask.execute(new LevelRequest(1).toJsonString());
        return content;
    }

    @Override
    protected TopTitleView configureTitle(final TopTitleView title) {
        title.setTitleName(R.string.mailbox_send);
        return title;
    }

    @Override
    protected void onItemResult(final Object result) {
        // Exact class checks, not instanceof: a String is a recipient name and a SparseArray is an
        // item selection. Any other result is ignored.
        if (String.class == result.getClass()) {
            presetRecipient = (String) result;
            recipientField.setText((String) result);
        }
        else if (SparseArray.class == result.getClass()) {
            SparseArray<Item> selected = (SparseArray<Item>) result;
            // Only the first entry is read, so any other selected slots are ignored.
            selectedItemSlot = selected.keyAt(0);
            selectedItem = selected.get(selectedItemSlot);
            itemImage.setItem(selectedItem, UserDataManager.getInstance().getUserInfo(), false);

            // The title is replaced only when it is empty or has not been edited. For example, 5
            // of an item named Potion gives "Potion X 5", and a single one gives just "Potion".
            if (titleField.getText().length() == 0 || !titleEdited) {
                titleField.setText(((Item) selected.get(selectedItemSlot)).name);
    
                if (((Item) selected.get(selectedItemSlot)).count > 1)
                    titleField.append(" X " + ((Item) selected.get(selectedItemSlot)).count);
                
                // Reset so the next item pick can overwrite this generated title.
                titleEdited = false;
            }

            // Reattached here because it was removed when the inventory was opened.
            titleField.addTextChangedListener(titleWatcher);
        }
    }

    /**
     * Sets the preset recipient and title.
     * 
     * @param name Character name.
     * @param title Message title.
     */
    public void setPresets(final String name, final String title) {
        // Only stores the values; they reach the fields in onResumeAfterRefresh, so this can be
        // called before the view exists.
        presetRecipient = name;
        presetTitle = title;
    }

    @Override
    public void onClick(final View v) {
        // All three fields drop the keyboard before any action runs.
        KeyboardManager.getInstance(getActivity()).hideKeyboard(recipientField);
        KeyboardManager.getInstance(getActivity()).hideKeyboard(titleField);
        KeyboardManager.getInstance(getActivity()).hideKeyboard(contentField);

        switch (v.getId()) {
        case R.id.mailsend_btn_pluse:
            final CommunityFragment f = new CommunityFragment();
            f.setType(-2);
            FragmentNavigator.getInstance().pushFragment(getActivity(), f, "CommunityFragment");
            break;

        case R.id.mailsend_img_item:
            // Detached so that the item-based title set in onItemResult does not mark the title as
            // edited.
            titleField.removeTextChangedListener(titleWatcher);
            final InventoryFragment p = new InventoryFragment();
            p.selectMode(2);
            FragmentNavigator.getInstance().pushFragment(getActivity(), p);
            break;

        case R.id.mailsend_ly_money:
            // Money of zero or less shows a notice instead of the popup; the popup opens at 0, and
            // its result goes to MailMoneyListener.
            if (UserDataManager.getInstance().getUserInfo().money <= 0) {
                Toast.makeText(getActivity(), R.string.systemmessage_zeromoney_message, Toast.LENGTH_LONG).show();
            }
            else {
                final MoneyInputPopup moneyPopup = new MoneyInputPopup(getActivity());
                moneyPopup.setDoneCallback(new MailMoneyListener(this));
                moneyPopup.setAmount(R.string.mailbox_addmoneypopup_title, R.string.mailbox_addmoneypopup_message, 0L).show();
            }
            break;

        case R.id.mailsend_btn_cancel:
            FragmentNavigator.getInstance().goBack(getActivity());
            break;

        case R.id.mailsend_btn_send:
            // Invalid input only shows a message, and nothing is sent.
            if (validateInput()) {
                sendMail();
            }
            break;
        }
    }

    @Override
    public void onFirstResume() {
        super.onFirstResume();

        // The watcher is first attached here, after the first resume.
        titleField.addTextChangedListener(titleWatcher);
    }
}
