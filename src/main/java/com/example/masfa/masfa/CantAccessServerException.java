/*
 * Checked throwable that keeps a message string in its own field and returns it through its
 * getMessage override.
 */
package com.example.masfa.masfa;

public class CantAccessServerException extends Throwable {
    private String message;

    public CantAccessServerException(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
