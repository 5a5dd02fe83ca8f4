/*
 * Holds the token pair; only the access and refresh tokens have accessors, while type, expiry and
 * scope are kept but not exposed.
 */
package com.talsalin.eps.Modal;

/**
 * OAuth token reply of /oauth/token, for both the password and the refresh-token grant. Field
 * names are the JSON keys.
 */
public class TokenResponse {
    private String access_token;
    private String token_type;
    private String refresh_token;
    /**
     * Token lifetime in seconds per OAuth 2.0; 0 when absent.
     */
    private long expires_in;
    private String scope;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }
}
