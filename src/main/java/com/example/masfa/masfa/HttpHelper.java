package com.example.masfa.masfa;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking calls to the tracking server, made from the services' worker threads. Each returns the
 * reply's body and throws when the server can't be reached or answers with an error status.
 */
public class HttpHelper {

    public static String downloadUrl(String address) throws IOException {
        return call(address, "GET");
    }

    public static String Call_GetAllVehicleUnitUser(String address) throws IOException {
        return call(address, "GET");
    }

    public static String update(String address) throws IOException {
        return call(address, "PUT");
    }

    private static String call(String address, String method) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (method.equals("PUT")) {
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(0);
            }
            int status = connection.getResponseCode();
            if (status >= 400) {
                throw new IOException("Server answered " + status);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
