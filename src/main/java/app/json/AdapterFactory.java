/*
 * Declares a single method that builds a Gson TypeAdapter from a Gson instance and a TypeToken.
 */
package app.json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

public interface AdapterFactory {
    TypeAdapter<?> create(Gson gson, TypeToken<?> typeToken);
}
