/*
 * Holds the outcome of a sign-up as a success flag plus message; its setters let code build one
 * locally as well as read a parsed reply.
 */
package com.talsalin.eps.Modal;

/**
 * Reply of /signup. On failure message holds the server's reason.
 */
public class SignUpResponse {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
