package com.example.masfa.masfa;

public class CantAccessServerException extends Throwable {
    private String massage;

    public CantAccessServerException(String massage) {
        this.massage = massage;
    }

    public String getAmount() {
        return massage;
    }
}
