/*
 * Gson fills the three private fields by reflection, and there are no setters. A field missing
 * from the JSON stays 0 or null, so an answer without a state reads as STATE_OK.
 */
package com.selvanix.core.api;

import com.google.gson.JsonElement;

/**
 * 音乐API的应答：状态、消息和数据
 */
public class ApiResponse {

    public static final int STATE_OK = 0;
    public static final int STATE_ERROR = 400;
    public static final int STATE_AUTH_EXPIRED = 401;

    private int state;
    private String message;
    private JsonElement data;

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public JsonElement getData() {
        return data;
    }
}
