package com.example.masfa.masfa;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking calls to the tracking server, made from worker threads. Each throws when the server
 * can't be reached or answers with an error status.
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

    /** Saves the body of a GET into the file, making its folder. */
    public static void downloadFile(String address, File file) throws IOException {
        HttpURLConnection connection = connect(address, "GET");
        try {
            file.getParentFile().mkdirs();
            copy(connection.getInputStream(), new FileOutputStream(file));
        } finally {
            connection.disconnect();
        }
    }

    private static String call(String address, String method) throws IOException {
        HttpURLConnection connection = connect(address, method);
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            copy(connection.getInputStream(), body);
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    private static HttpURLConnection connect(String address, String method) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        if (method.equals("PUT")) {
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(0);
        }
        int status = connection.getResponseCode();
        if (status >= 400) {
            connection.disconnect();
            throw new IOException("Server answered " + status);
        }
        return connection;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
