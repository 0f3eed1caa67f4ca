/*
 * A ProgressDialog that, after creation, uses reflection to find the TextView held in
 * ProgressDialog's field named mProgressNumber and calls setVisibility on it to hide the numeric
 * progress text. If the lookup fails, a warning is logged and the dialog is left as it is.
 */
package com.drabevex.eos.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import com.drabevex.eos.util.LogUtil;

class SilentProgressDialog extends ProgressDialog {
    final PatchManager patchManager;

    public SilentProgressDialog(PatchManager patchManager, Context context) {
        super(context);
        this.patchManager = patchManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs after super.onCreate so the dialog's views exist before the field is read.
        super.onCreate(savedInstanceState);

        // hide the progress number text through reflection
        try {
            Method method = TextView.class.getMethod("setVisibility", new Class[] {
                Integer.TYPE
            });
            // getSuperclass of the runtime class is ProgressDialog only while this class is not
            // subclassed further; a subclass would make this scan this class's own fields instead.
            Field fs[] = this.getClass().getSuperclass().getDeclaredFields();
            Field afield[] = fs;
            int j = afield.length;

            for(int i = 0; i < j; i++) {
                Field f = afield[i];

                // The name is compared ignoring case, and every matching field is handled.
                if(f.getName().equalsIgnoreCase("mProgressNumber")) {
                    f.setAccessible(true);
                    // If the field holds null, invoke throws and the catch logs the warning.
                    method.invoke((TextView) f.get(this), new Object[] {
                        Integer.valueOf(8)
                    });
                }
            }
        } catch(Exception ex) {
            LogUtil.warn(this, "Fail to Invisible !!!");
        }
    }
}
