/*
 * Wraps a stream to check that it yields at least a declared number of bytes. Every read adds its
 * count to bytesRead. When the wrapped stream reports end of data with fewer bytes counted, the
 * read throws an IOException instead of returning -1.
 */
package app.util2;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ExpectedLengthInputStream extends FilterInputStream {
    private final long expectedLength;
    /**
     * Counts only bytes returned by read calls; bytes passed over by skip are not added.
     */
    private int bytesRead;

    private ExpectedLengthInputStream(InputStream in, long expectedLength) {
        super(in);
        this.expectedLength = expectedLength;
    }

    // Counts read bytes; at end of stream fails if fewer than expected were read
    private int checkRead(int read) throws IOException {
        if (read >= 0) {
            bytesRead += read;
        } else {
            // Example: with 100 expected, reaching the end after 60 bytes gives remainBytes 40 and
            // the exception; reading more than expected is not an error.
            long remainBytes = expectedLength - bytesRead;

            if (remainBytes > 0) {
                throw new IOException(
                    "Failed to read all expected data, expected: " + expectedLength + ", but read: "
                        + bytesRead);
            }
        }

        return read;
    }

    public static InputStream wrap(InputStream is, long expectedLength) {
        return new ExpectedLengthInputStream(is, expectedLength);
    }

    @Override
    public synchronized int available() throws IOException {
        // Reports the larger of the remaining expected bytes and what the wrapped stream has
        // ready.
        return (int) Math.max(expectedLength - bytesRead, in.available());
    }

    @Override
    public synchronized int read() throws IOException {
        int value = super.read();
        // A byte read counts as 1, and end of stream is passed on as -1 so that the length check
        // runs.
        checkRead(value >= 0 ? 1 : -1);
        return value;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        // Routes through the three-argument read so these bytes are counted once.
        return read(buffer, 0, buffer.length);
    }

    @Override
    public synchronized int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        int read = super.read(buffer, byteOffset, byteCount);
        return checkRead(read);
    }
}
