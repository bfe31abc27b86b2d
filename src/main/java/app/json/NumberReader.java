/*
 * Declares one method that reads a Number from a Gson JsonReader and may throw IOException.
 */
package app.json;

import java.io.IOException;

import com.google.gson.stream.JsonReader;

public interface NumberReader {
    Number read(JsonReader reader) throws IOException;
}
