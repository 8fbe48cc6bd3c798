/*
 * Thrown by ApiClient.getResponseJsonString with the server's message whenever the answer's state
 * is not 0.
 */
package com.selvanix.core.exceptions;

/**
 * The server answered with an error state other than an expired sign-in.
 */
public class ResponseErrorException extends Exception {

    public ResponseErrorException(String message) {
        super(message);
    }
}
