/*
 * Lets Glide read a ByteBuffer again from its start. Each rewindAndGet resets the position to 0
 * and returns the same buffer, so bytes consumed by one read do not shorten the next. The nested
 * factory is matched by ByteBuffer.class and builds one rewinder per buffer.
 */
package app.image;

import com.bumptech.glide.load.data.DataRewinder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteBufferRewinder implements DataRewinder {
  private final ByteBuffer buffer;
  
  public ByteBufferRewinder(ByteBuffer buffer) {
    this.buffer = buffer;
  }
  
  @Override
  public ByteBuffer rewindAndGet() {
    // Called through Buffer so the call binds to Buffer.position(int)
    ((Buffer) buffer).position(0);
    
    return buffer;
  }
  
  @Override
  public void cleanup() {}
  
  public static class ByteBufferRewinderFactory implements DataRewinder.Factory {
  
    @Override
    public Class getDataClass() {
      return ByteBuffer.class;
    }
  
    @Override
    public DataRewinder build(Object data) {
      // The cast throws ClassCastException if data is not a ByteBuffer.
      return buildRewinder((ByteBuffer) data);
    }
  
    public DataRewinder buildRewinder(ByteBuffer byteBuffer) {
      return new ByteBufferRewinder(byteBuffer);
    }
  }
}
