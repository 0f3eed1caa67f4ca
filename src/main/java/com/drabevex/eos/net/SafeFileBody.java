/*
 * Multipart file part that accepts a null file and writes no bytes for empty files.
 */
package com.drabevex.eos.net;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.mime.content.FileBody;

public class SafeFileBody extends FileBody {
    public SafeFileBody(File file) {
        // A null file becomes new File(""), whose length() is 0, so writeTo only flushes for it.
        super(file != null ? file : new File(""));
    }

    // 空文件不写入内容，只刷新输出流
    @Override
    public void writeTo(OutputStream out) throws IOException {
        if (out == null) {
            throw new IllegalArgumentException("Output stream may not be null");
        }
        if (getFile().length() == 0) {
            out.flush();
        } else {
            super.writeTo(out);
        }
    }
}
