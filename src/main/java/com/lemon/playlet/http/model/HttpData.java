/*
 * Generic reply wrapper; isRequestSucceed compares code with 200, so any other code, including 0
 * when the field is missing, counts as a failure.
 */
package com.lemon.playlet.http.model;

/**
 * The server's answer: a code (200 when the request succeeded), a message and the data.
 */
public class HttpData<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public boolean isRequestSucceed() {
        return code == 200;
    }
}
