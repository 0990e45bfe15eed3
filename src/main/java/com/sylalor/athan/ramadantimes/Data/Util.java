/*
 * Sends one HTTP request and returns the whole reply body as UTF-8 text, putting any Bundle
 * entries into the URL query; the connection is disconnected afterwards, even when reading fails.
 */
package com.sylalor.athan.ramadantimes.Data;

import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class Util {

    /**
     * Sends the request and returns the body of the reply. Params, when given, go into the query.
     */
    public static String openUrl(String url, String method, Bundle params) throws IOException {
        if (params != null) {
            // Joins onto an existing query with "&", else starts one with "?"; for example "a?x=1"
            // with k=v becomes "a?x=1&k=v&", since each pair ends with '&'.
            StringBuilder query = new StringBuilder(url.contains("?") ? "&" : "?");
            for (String key : params.keySet()) {
                query.append(URLEncoder.encode(key, "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8")).append('&');
            }
            url += query;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        try {
            // Throws IOException when the server answers with an error status, so only successful
            // replies are read.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            in.close();
            // Decodes as UTF-8 whatever charset the server declares.
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
