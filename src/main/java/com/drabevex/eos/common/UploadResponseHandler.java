/*
 * Reads the HTTP response body of the profile post as a string and logs it; postProfile ignores
 * what the upload returns.
 */
package com.drabevex.eos.common;

import com.drabevex.eos.util.LogUtil;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.util.EntityUtils;

class UploadResponseHandler implements ResponseHandler {

    final ProfileManager owner;

    UploadResponseHandler(ProfileManager owner) {
        this.owner = owner;
    }

    public String readResponse(HttpResponse response) throws IOException {
        // EntityUtils.toString uses the charset declared by the entity, and falls back to
        // ISO-8859-1 when none is declared.
        String result = EntityUtils.toString(response.getEntity());
        LogUtil.debug("UPLOADRESULT",result);
        return result;
    }

    @Override
    public Object handleResponse(HttpResponse response) throws ClientProtocolException, IOException {
        return readResponse(response);
    }
}
