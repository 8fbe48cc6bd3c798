/*
 * Generic hook for mapping an ApiResponse's data element to a typed value.
 */
package com.selvanix.core.a;

import com.google.gson.JsonElement;

/**
 * Turns the data of an answer into an object.
 */
public interface ResponseParser<T> {

    T parse(JsonElement element);
}
