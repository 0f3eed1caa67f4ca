/*
 * Reads a text file from the app's private files directory and passes its whole content to a
 * subclass's parseJson. Subclasses call load from their constructors, so parsing has finished by
 * the time construction returns.
 */
package com.drabevex.eos.common;

import android.content.Context;

import com.drabevex.eos.util.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public abstract class JsonFileLoader {

    protected final String rootKey = "root";

    private String readFile(Context context, String path) {
        try {
            StringBuilder builder = new StringBuilder();
            String filePath = context.getFilesDir().getAbsolutePath();
            filePath = new StringBuilder(filePath).append("/").append(path).toString();
            File file = new File(filePath);
            FileInputStream inputStream = new FileInputStream(file);
            LogUtil.warn(this,"[makeBase] path : " + path + " size : " +file.length());
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            // readLine strips line terminators, so lines are joined with nothing between them;
            // JSON still parses because raw line breaks can only be whitespace between tokens.
            while (true) {
                String line = reader.readLine();
                if(line == null) {
                    break;
                } else {
                    builder.append(line);
                }
            }
            reader.close();
            inputStream.close();

            return builder.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void load(Context context, String path) {
        String content = readFile(context, path);
        // On a failed read, parsing is skipped and the subclass's data is left as it was.
        if (content != null) {
            parseJson(content);
        }
    }

    /**
     * Receives the full file text; implementations read the array stored under rootKey in the
     * top-level object.
     */
    protected abstract void parseJson(String json);
}
