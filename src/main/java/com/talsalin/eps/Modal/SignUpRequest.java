/*
 * Mutable request body filled through setters before sending; the empty constructor lets it be
 * built step by step.
 */
package com.talsalin.eps.Modal;

/**
 * JSON body of /signup. The phone number is sent as a number.
 */
public class SignUpRequest {
    private String userName;
    /**
     * A Long keeps digits only, so a number with a leading zero such as 0101 is stored as 101.
     */
    private Long phoneNumber;
    private String password;

    public SignUpRequest() {
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Long getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(Long phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
