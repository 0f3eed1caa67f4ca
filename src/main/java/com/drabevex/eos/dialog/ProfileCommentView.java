/*
 * Popup for editing a profile comment with a live character counter. createContentView inflates
 * the editor and counter, bind sets the title, length cap and initial text, and afterTextChanged
 * keeps the counter current. getResult returns whatever text is in the field when the popup asks
 * for its result.
 */
package com.drabevex.eos.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drabevex.eos.R;
import com.drabevex.eos.util.GameUtil;

public class ProfileCommentView extends BasePopup implements TextWatcher
{
    private View root;
    private EditText editText;
    private TextView counterText;
    
    private int maxLength;

    public ProfileCommentView(Context context)
    {
        super(context);
    }
    
    public ProfileCommentView bind(int msgResId, String description, int maxLength)
    {
        super.setTitleRes(msgResId);

        this.maxLength = maxLength;
        // The watcher is attached before setText, so the counter is filled for the initial text
        // too. The LengthFilter also cuts a longer description down to maxLength.
        editText.addTextChangedListener(this);
        InputFilter filters[] = {new InputFilter.LengthFilter(maxLength)};
        editText.setFilters(filters);
        editText.setText(description);
        
        GameUtil.matchBackgroundSize(root);

        return this;
    }
    
    public void afterTextChanged(Editable s)
    {
        // Shows used over allowed length, e.g. 12 characters with a cap of 40 reads 12/40.
        counterText.setText(s.length() + "/" + maxLength);
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }
    
    @Override
    protected View createContentView()
    {
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService("layout_inflater");
        root = inflater.inflate(R.layout.p_profilecomment, null);

        editText = (EditText)root.findViewById(R.id.profilecomment_edit);
        counterText = (TextView)root.findViewById(R.id.profilecomment_txt);
        
        return root;
    }
    
    @Override
    protected Object getResult()
    {
        return editText.getText().toString();
    }

}
