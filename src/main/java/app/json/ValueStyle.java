/*
 * Enum with two constants, DEFAULT and STRING, each declared with an empty class body.
 */
package app.json;

public enum ValueStyle {
    DEFAULT {
    },
    STRING {
    };
}
