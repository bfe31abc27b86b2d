/*
 * Wraps another stream and keeps every IOException from read and skip, so it can still be checked
 * through getException after a caller has swallowed it. Instances come from a shared pool: obtain
 * reuses a released instance or creates a new one, and release clears both fields and returns the
 * instance to the pool. Closing closes the wrapped stream but does not release the instance. A
 * stream must not be used after release, since its wrapped stream is then null.
 */
package app.util2;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

import com.bumptech.glide.util.Util;

public final class RecyclableInputStream extends InputStream {
    /**
     * Shared across threads, so every poll and offer takes its lock.
     */
    private static final Queue<RecyclableInputStream> POOL = Util.createQueue(0);
    // Last IOException thrown by the wrapped stream
    private IOException _exception;
    private InputStream _wrapped;

    RecyclableInputStream() {
    }

    public static RecyclableInputStream obtain(InputStream wrapped) {
        RecyclableInputStream stream;

        synchronized (POOL) {
            stream = POOL.poll();
        }

        if (stream == null)
            stream = new RecyclableInputStream();

        stream.init(wrapped);
        return stream;
    }

    @Override
    public int available() throws IOException {
        return _wrapped.available();
    }

    public IOException getException() {
        return _exception;
    }

    @Override
    public void close() throws IOException {
        _wrapped.close();
    }

    @Override
    public void mark(int readLimit) {
        _wrapped.mark(readLimit);
    }

    @Override
    public boolean markSupported() {
        return _wrapped.markSupported();
    }

    @Override
    public int read() throws IOException {
        try {
            return _wrapped.read();
        } catch (IOException e) {
            // Records the failure and still rethrows it, so the caller sees it either way.
            _exception = e;
            throw e;
        }
    }

    public void release() {
        // Clearing _exception keeps a failure from one use from appearing to the next user of this
        // pooled instance.
        _exception = null;
        _wrapped = null;

        synchronized (POOL) {
            POOL.offer(this);
        }
    }

    @Override
    public synchronized void reset() throws IOException {
        _wrapped.reset();
    }

    @Override
    public long skip(long byteCount) throws IOException {
        try {
            return _wrapped.skip(byteCount);
        } catch (IOException e) {
            _exception = e;
            throw e;
        }
    }

    void init(InputStream wrapped) {
        _wrapped = wrapped;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        try {
            return _wrapped.read(buffer);
        } catch (IOException e) {
            _exception = e;
            throw e;
        }
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        try {
            return _wrapped.read(buffer, byteOffset, byteCount);
        } catch (IOException e) {
            _exception = e;
            throw e;
        }
    }
}
