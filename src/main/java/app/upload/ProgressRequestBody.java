package app.upload;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A request body that streams a file and reports the bytes written so far: before each chunk
 * (so the first report is 0) and once more when the whole file is written.
 */
public class ProgressRequestBody extends RequestBody {

    private static final int CHUNK_SIZE = 2048;

    public interface ProgressListener {
        void onProgress(long bytesWritten);
    }

    private final File file;
    private final String contentType;
    private final ProgressListener listener;

    public ProgressRequestBody(File file, String contentType, ProgressListener listener) {
        this.file = file;
        this.contentType = contentType;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(contentType);
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        byte[] buffer = new byte[CHUNK_SIZE];
        long written = 0;
        try (FileInputStream in = new FileInputStream(file)) {
            int read;
            while (true) {
                listener.onProgress(written);
                read = in.read(buffer);
                if (read == -1) {
                    break;
                }
                sink.write(buffer, 0, read);
                written += read;
            }
        }
    }
}
