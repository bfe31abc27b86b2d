package app.json;

import java.io.IOException;

import stream.JsonTokenReader;

/**
 * Reads one number from the reader; I/O errors propagate to the caller.
 */
public interface NumberReader {
    Number read(JsonTokenReader reader) throws IOException;
}
