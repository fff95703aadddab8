package com.example.masfa.masfa.models;

/**
 * The login reply. UserPk stays -1 when no reply was read (server not reachable); the server
 * answers 0 for a wrong user id or password.
 */
public class UserData {

    private int UserPk = -1;
    private String UserName;
    private String UserID;
    private String Password;

    public int getUserPk() {
        return UserPk;
    }

    public void setUserPk(int userPk) {
        UserPk = userPk;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }
}
