// Stand-in for the Facebook SDK error type (sign-in and share service).
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
