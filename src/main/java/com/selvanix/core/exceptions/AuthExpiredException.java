/*
 * Thrown by ApiClient when an answer's JSON state, or the stream call's HTTP status, is 401.
 */
package com.selvanix.core.exceptions;

/**
 * The server says the access token is missing, expired or unknown.
 */
public class AuthExpiredException extends Exception {

    public AuthExpiredException(String message) {
        super(message);
    }
}
