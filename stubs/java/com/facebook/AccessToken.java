// Stand-in for the Facebook SDK access token (sign-in service): the token of the local user.
package com.facebook;

import java.util.Date;

public final class AccessToken {

    static AccessToken current;

    private final String token;
    private final String userId;
    private final Date expires;

    public AccessToken(String token, String userId, Date expires) {
        this.token = token;
        this.userId = userId;
        this.expires = expires;
    }

    public static AccessToken getCurrentAccessToken() {
        synchronized (FacebookSdk.class) {
            return current;
        }
    }

    /**
     * Unlike the SDK, this saves the token but sends no change broadcast.
     */
    public static void setCurrentAccessToken(AccessToken token) {
        synchronized (FacebookSdk.class) {
            current = token;
            FacebookSdk.saveAccessToken(token);
        }
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public Date getExpires() {
        return expires;
    }

    public boolean isExpired() {
        return new Date().after(expires);
    }

    @Override
    public String toString() {
        // The token text itself is left out of logs.
        return "AccessToken{userId=" + userId + ", expires=" + expires + "}";
    }
}
