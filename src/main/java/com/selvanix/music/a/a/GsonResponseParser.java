/*
 * Turns a JSON element into a T with one Gson instance shared by all parsers, using either a Class
 * or a generic Type given at construction. parse tries the class first, then the type; a parse
 * error is printed and yields null, as does a parser built with neither set.
 */
package com.selvanix.music.a.a;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.selvanix.core.a.ResponseParser;
import com.selvanix.core.b.GsonFactory;

import java.lang.reflect.Type;

public class GsonResponseParser<T> implements ResponseParser<T> {

    static Gson gson = GsonFactory.createGson();

    Class<T> clazz;
    Type type;

    public GsonResponseParser(Class<T> clazz){
        this.clazz = clazz;
    }

    public GsonResponseParser(Type type){
        this.type = type;
    }

    @Override
    public T parse(JsonElement element) {
        try {
            // the shared Gson instance is used by one parse at a time
            synchronized (gson) {
                if(clazz != null){
                    return gson.fromJson(element, clazz);
                }else if(type != null){
                    return gson.fromJson(element, type);
                }
            }
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        return null;
    }

}
