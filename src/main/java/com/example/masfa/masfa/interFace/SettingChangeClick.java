/*
 * Callbacks for settings changes; only the user data change carries a password.
 */
package com.example.masfa.masfa.interFace;

public interface SettingChangeClick {
    void okServerAddressChange();
    void okLastPositionIconChange();

    void okUserDataChange(String password);
}
