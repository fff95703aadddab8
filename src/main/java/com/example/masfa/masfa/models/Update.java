package com.example.masfa.masfa.models;

/**
 * The server's update information; DownloadLink is an absolute URL of the new package.
 */
public class Update {

    private int VersionCode;
    private String VersionName;
    private boolean ForceUpdate;
    private String DownloadLink;

    public int getVersionCode() {
        return VersionCode;
    }

    public String getVersionName() {
        return VersionName;
    }

    public boolean getForceUpdate() {
        return ForceUpdate;
    }

    public String getDownloadLink() {
        return DownloadLink;
    }
}
