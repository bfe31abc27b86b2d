/*
 * Declares one method that turns a Gson JsonElement into an object of the requested Type, with
 * access to the deserialization context.
 */
package app.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public interface ContextualJsonDeserializer {
    Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context);
}
