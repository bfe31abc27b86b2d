/*
 * Gson adapter that builds a UserHTTP from a log-in style answer. Scalar fields are read one at a
 * time through AppUtils.getGsonValue with the JSON type each is expected to have. The nested
 * profile and setting objects are handed back to the deserialization context, so they use whatever
 * adapters and exclusion strategy the outer Gson was built with.
 */
package com.quadaren.fridae.deserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.quadaren.fridae.model.Setting;
import com.quadaren.fridae.model.UserHTTP;
import com.quadaren.fridae.model.UserOwnProfile;

import java.lang.reflect.Type;

import app.common.AppUtils;

/**
 * Reads a UserHTTP field by field, so an absent or empty value falls back to the defaults of
 * AppUtils.getGsonValue instead of failing the whole answer. The profile and the settings are
 * read with the context's own Gson.
 */
public class UserHTTPDeserializer implements JsonDeserializer<UserHTTP> {

    @Override
    public UserHTTP deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        UserHTTP userHTTP = new UserHTTP();
        // A JSON null, array or primitive yields an empty UserHTTP rather than null, so the result
        // of this method is never null.
        if (json == null || !json.isJsonObject()) {
            return userHTTP;
        }
        JsonObject object = json.getAsJsonObject();
        userHTTP.setStatusCode((String) AppUtils.getGsonValue(object, "statusCode", AppUtils.JsonValueType.STRING));
        userHTTP.setError((String) AppUtils.getGsonValue(object, "error", AppUtils.JsonValueType.STRING));
        userHTTP.setRequires_sso((Boolean) AppUtils.getGsonValue(object, "requires_sso", AppUtils.JsonValueType.BOOLEAN));
        userHTTP.setShowMessage((String) AppUtils.getGsonValue(object, "showMessage", AppUtils.JsonValueType.STRING));
        userHTTP.setAuthtoken((String) AppUtils.getGsonValue(object, "authtoken", AppUtils.JsonValueType.STRING));
        userHTTP.setRequiresRegister((Boolean) AppUtils.getGsonValue(object, "requiresRegister", AppUtils.JsonValueType.BOOLEAN));
        userHTTP.setToken((String) AppUtils.getGsonValue(object, "token", AppUtils.JsonValueType.STRING));
        // Only an object is passed to the context; a missing key, a JSON null or a string profile
        // leaves ownProfile unset instead of being parsed as a UserOwnProfile.
        if (object.has("profile") && object.get("profile").isJsonObject()) {
            userHTTP.setOwnProfile((UserOwnProfile) context.deserialize(object.get("profile"), UserOwnProfile.class));
        }
        // Same rule for setting: for example "setting": [] is skipped and the setting stays as the
        // UserHTTP constructor left it.
        if (object.has("setting") && object.get("setting").isJsonObject()) {
            userHTTP.setSetting((Setting) context.deserialize(object.get("setting"), Setting.class));
        }
        return userHTTP;
    }
}
