/*
 * JsonElement subclass meant to be used through INSTANCE. Any two instances are equal, all share
 * one class-based hash code, and deepCopy returns the shared INSTANCE instead of a new object.
 */
package app.json;

import com.google.gson.JsonElement;

public final class JsonNullElement extends JsonElement {
    public static final JsonNullElement INSTANCE = new JsonNullElement();

    @Override
    public boolean equals(Object obj) {
        return this == obj || (obj instanceof JsonNullElement);
    }

    @Override
    public int hashCode() {
        return JsonNullElement.class.hashCode();
    }

    @Override
    public JsonNullElement deepCopy() {
        return INSTANCE;
    }
}
