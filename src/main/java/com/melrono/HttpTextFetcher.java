/*
 * Performs a blocking GET and returns the whole response body decoded as UTF-8; any I/O failure
 * becomes null, and the connection is always disconnected.
 */
package com.melrono;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads the body of a GET request as text.
 */
class HttpTextFetcher {

    /**
     * Returns the body, or null when the request fails.
     */
    String fetch(String address) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            // getInputStream throws for a status of 400 or above, so error responses return null
            // rather than their body.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream, and only the n bytes actually read are copied.
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
