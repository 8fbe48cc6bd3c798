package com.selvanix.core.a;

import com.google.gson.JsonElement;

/**
 * Turns the data of an answer into an object.
 */
public interface d<T> {

    T parse(JsonElement element);
}
