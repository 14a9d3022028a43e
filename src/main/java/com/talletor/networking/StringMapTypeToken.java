/*
 * Type token that lets Gson read a flat JSON object into a Map of String to String.
 */
package com.talletor.networking;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class StringMapTypeToken extends TypeToken<Map<String, String>> {
    StringMapTypeToken() {
    }
}
