package com.drabevex.eos.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardManager {

    /**
     * Only the first context passed to getInstance() is used. Later contexts are ignored.
     */
    private static KeyboardManager instance;
    private InputMethodManager inputMethodManager;

    private KeyboardManager() {
    }

    /**
     * Constructor.
     *
     * @param context Context object
     */
    private KeyboardManager(Context context) {
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Get the single instance of KeyboardManager object.
     *
     * @param context Context object
     * @return KeyboardManager object
     */
    public static KeyboardManager getInstance(Context context) {
        if(instance == null) {
            instance = new KeyboardManager(context);
        }
        return instance;
    }

    /**
     * Toggle the keyboard.
     *
     * @param view View object
     */
    public void showKeyboard(View view) {
        // This toggles the keyboard, so it may hide a keyboard that is already shown. SHOW_FORCED
        // keeps it open until it is hidden explicitly.
        inputMethodManager.toggleSoftInputFromWindow(view.getWindowToken(), InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Hide the keyboard.
     *
     * @param view View object
     */
    public void hideKeyboard(View view) {
        // Flag 0 hides the keyboard whether it was shown implicitly or not.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
