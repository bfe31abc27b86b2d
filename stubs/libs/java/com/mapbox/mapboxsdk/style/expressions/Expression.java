package com.mapbox.mapboxsdk.style.expressions;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.mapbox.geojson.Feature;

import java.util.Objects;

/**
 * Stand-in for the Mapbox map SDK's Expression (the SDK's renderer cannot run here): the
 * operators the app uses (==, get, literal), evaluated against a feature.
 */
public class Expression {

    private final String operator;
    private final Object[] arguments;

    private Expression(String operator, Object... arguments) {
        this.operator = operator;
        this.arguments = arguments;
    }

    public static Expression eq(Expression compareOne, Expression compareTwo) {
        return new Expression("==", compareOne, compareTwo);
    }

    public static Expression get(String key) {
        return new Expression("get", key);
    }

    public static Expression literal(boolean value) {
        return new Expression("literal", value);
    }

    /**
     * The value of this expression for the feature: a property value, a literal, or the result of
     * a comparison.
     */
    public Object evaluate(Feature feature) {
        switch (operator) {
            case "==":
                return Objects.equals(((Expression) arguments[0]).evaluate(feature),
                        ((Expression) arguments[1]).evaluate(feature));
            case "get":
                JsonElement element = feature.getProperty((String) arguments[0]);
                if (element == null || !element.isJsonPrimitive()) {
                    return null;
                }
                JsonPrimitive primitive = element.getAsJsonPrimitive();
                if (primitive.isBoolean()) {
                    return primitive.getAsBoolean();
                }
                return primitive.isNumber() ? (Object) primitive.getAsDouble() : primitive.getAsString();
            default:
                return arguments[0];
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("[\"").append(operator).append('"');
        for (Object argument : arguments) {
            builder.append(", ").append(argument instanceof String ? "\"" + argument + "\"" : argument);
        }
        return builder.append(']').toString();
    }
}
