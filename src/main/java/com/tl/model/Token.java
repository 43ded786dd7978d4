/*
 * Holds an access token, a refresh token and an expiry, all as Strings. The expiry is never parsed
 * here, so checking whether a token has expired is left to callers, who must know its format.
 */
package com.tl.model;

public class Token {
    private String Access_Token;
    private String Refresh_Token;
    private String Expiry;

    public Token() {
    }

    public String getAccess_Token() {
        return Access_Token;
    }

    public String getExpiry() {
        return Expiry;
    }

    public String getRefresh_Token() {
        return Refresh_Token;
    }

    public void setAccess_Token(String access_Token) {
        Access_Token = access_Token;
    }

    public void setExpiry(String expiry) {
        Expiry = expiry;
    }

    public void setRefresh_Token(String refresh_Token) {
        Refresh_Token = refresh_Token;
    }

    @Override
    public String toString() {
        // Prints both token strings in full, so any log line containing this object exposes them.
        return "Token{" +
                "Access_Token='" + Access_Token + '\'' +
                ", Refresh_Token='" + Refresh_Token + '\'' +
                ", Expiry='" + Expiry + '\'' +
                '}';
    }

    /**
     * Arguments run access token, refresh token, expiry; all are Strings, so swapping the two
     * tokens compiles silently.
     */
    public Token(String access_Token, String refresh_Token, String expiry) {
        Access_Token = access_Token;
        Refresh_Token = refresh_Token;
        Expiry = expiry;
    }
}
