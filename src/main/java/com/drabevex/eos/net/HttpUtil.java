/*
 * Static helpers for plain HTTP. fetchString and fetchBitmap open a URLConnection with ten-second
 * connect and read timeouts, then read the whole body as text or decode it as an image.
 * multiPartUpload posts text fields and files as a multipart form through a one-off Apache HTTP
 * client. The public static URL and charset fields are shared settings that callers read;
 * charsetName both decodes fetched text and encodes the multipart text fields.
 */
package com.drabevex.eos.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.drabevex.eos.util.LogUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.HttpVersion;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

/**
 * HTTP POST/GET请求工具类
 */
public class HttpUtil {
    /** 连接超时时间(毫秒) */
    private static final int CONNECT_TIME_OUT = 1000 * 10;

    /** 请求编码 */
    public static String charsetName = "utf-8";

    public static String profileUrl = "http://203.0.113.27:8080/mobile_profile";
    public static String mobileUrl = "http://203.0.113.27:8090/mobile";
    public static String websiteUrl = "http://www.game-portal.example/";


    public static String liveVersionUrl = "http://192.168.0.108/mobile/THA/S1.5/version/live/EOSAppVersion.json";
    public static String qaVersionUrl = "http://192.168.0.108/mobile/THA/S1.5/version/qa/EOSAppVersion.json";
    public static String serverVersionUrl = "http://203.0.113.27:8090/mobile/0/EOSAppVersion.json";
    public static String mirrorVersionUrl = "http://mirror.game-portal.example/mobileversion/0/EOSAppVersion.json";

    /**
     * Copies the reference at class load, so reassigning liveVersionUrl later does not change this
     * value.
     */
    public static String defaultVersionUrl = liveVersionUrl;

    /**
     * 返回指定地址的字符串信息
     */
    public static String fetchString(String address) throws IOException {
        LogUtil.debug("getStringResult", address);
        URL url = new URL(address);
        URLConnection conn = url.openConnection();
        conn.setConnectTimeout(CONNECT_TIME_OUT);
        conn.setReadTimeout(CONNECT_TIME_OUT);
        InputStream in = conn.getInputStream();
        try {
            InputStreamReader isReader = new InputStreamReader(in, charsetName);
            // 压入缓冲流
            StringBuffer sb = new StringBuffer();
            int c;
            // Reads one char at a time until -1 and appends each, so the whole body is held in
            // memory before it is returned.
            while ((c = isReader.read()) != -1) {
                sb.append(String.valueOf((char) c));
            }
            String filein = sb.toString();
            isReader.close();
            return filein;
        } finally {
            // Closes the raw stream even when decoding throws; on success the reader has already
            // been closed just before this.
            in.close();
        }
    }

    public static void multiPartUpload(String url
            , HashMap<String, String> params
            , HashMap<String, File> images
            , ResponseHandler<String> response) throws IOException {
        HttpParams httpParameters = new BasicHttpParams();

        httpParameters.setParameter("http.protocol.version", HttpVersion.HTTP_1_1);

        DefaultHttpClient client = new DefaultHttpClient(httpParameters);
        HttpPost httpPost = new HttpPost(url);
        MultipartEntity httpEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
        // Each text field becomes a StringBody encoded with charsetName; both maps are iterated,
        // so neither may be null.
        Iterator<String> ite = params.keySet().iterator();
        while (ite.hasNext()) {
            String key = ite.next();
            LogUtil.debug("WebConnecter", key + ":multiPartUpload:" + params.get(key));
            httpEntity.addPart(key, new StringBody(params.get(key), Charset.forName(HttpUtil.charsetName)));
        }


        ite = images.keySet().iterator();
        while (ite.hasNext()) {
            String key = ite.next();
            // Files go through SafeFileBody, so a null or empty file yields an empty part instead
            // of an error while writing.
            httpEntity.addPart(key, new SafeFileBody(images.get(key)));
        }


        httpPost.setEntity(httpEntity);
        try {
            // The response reaches the caller only through the handler; the value execute returns
            // is discarded.
            client.execute(httpPost, response);
        } finally {
            // Each call builds its own client and shuts its connection manager down afterwards,
            // even when execute or the handler throws.
            client.getConnectionManager().shutdown();
        }
    }

    public static Bitmap fetchBitmap(String address) throws IOException {
        URL url = new URL(address);
        URLConnection connection = url.openConnection();
        connection.setConnectTimeout(CONNECT_TIME_OUT);
        connection.setReadTimeout(CONNECT_TIME_OUT);
        // Uses an 8 KB buffer; BitmapFactory.decodeStream returns null when the data is not a
        // decodable image, and that null is returned as is.
        BufferedInputStream in = new BufferedInputStream(connection.getInputStream(), 8 * 1024);
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        in.close();
        return bitmap;
    }

}
