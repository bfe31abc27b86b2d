/*
 * Stops reads and skips from going past the limit given to the last mark, so a later reset stays
 * valid. Once the limit's bytes are used, read returns -1 and skip returns 0 until reset clears
 * the limit. Without a mark, calls pass straight through.
 */
package app.util2;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class MarkLimitInputStream extends FilterInputStream {
	/**
	 * Integer.MIN_VALUE means no mark is active; any other value is the number of bytes still
	 * allowed.
	 */
	private int markLimit = Integer.MIN_VALUE;
	
	public MarkLimitInputStream(InputStream wrapped) {
		super(wrapped);
	}
	
	// Returns -1 once the mark limit is used up
	private long clampToLimit(long byteCount) {
		if (markLimit == Integer.MIN_VALUE) {
			return byteCount;
		} else if (markLimit == 0) {
			return -1;
		}
		
		// Example: after mark(4), read(buf, 0, 10) asks for only 4 bytes; once those are read the
		// limit is 0 and the next read reports end of stream.
		return byteCount > markLimit ? markLimit : byteCount;
	}
	
	private void consumeLimit(long byteCount) {
		// An end-of-stream result of -1 leaves the limit unchanged.
		if (markLimit != Integer.MIN_VALUE && byteCount != -1) {
			markLimit -= byteCount;
		}
	}
	
	@Override
	public int available() throws IOException {
		return markLimit == Integer.MIN_VALUE ? super.available() : Math.min(markLimit, super.available());
	}
	
	@Override
	public synchronized void mark(int readLimit) {
		super.mark(readLimit);
		markLimit = readLimit;
	}
	
	@Override
	public int read() throws IOException {
		boolean okToRead = clampToLimit(1) != -1;
		
		if (!okToRead)
			return -1;
		
		int value = super.read();
		consumeLimit(1);
		return value;
	}
	
	@Override
	public synchronized void reset() throws IOException {
		super.reset();
		markLimit = Integer.MIN_VALUE;
	}
	
	@Override
	public long skip(long byteCount) throws IOException {
		byteCount = clampToLimit(byteCount);
		
		if (byteCount == -1)
			return 0;
		
		long skipped = super.skip(byteCount);
		consumeLimit(skipped);
		return skipped;
	}
	
	@Override
	public int read(byte[] buffer, int offset, int length) throws IOException {
		length = (int) clampToLimit(length);
		
		if (length == -1)
			return -1;
		
		int read = super.read(buffer, offset, length);
		consumeLimit(read);
		return read;
	}
}
