/*
 * Holds one address string, which is null after the no-argument constructor and is read and
 * replaced as is.
 */
package com.example.masfa.masfa;

public class WebService {
    String _Address;

    public WebService(String Address) {
        _Address = Address;
    }

    public WebService() {

    }

    public String getAddress() {
        return _Address;
    }

    public void setAddress(String Address) {
        _Address = Address;
    }
}
