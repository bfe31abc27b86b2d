/*
 * Wraps a non-null byte array as a Glide resource whose size is the array length and whose get
 * returns the same array on every call. For example, a 1024-byte array reports a size of 1024.
 */
package app.image;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.engine.Resource;

public class ByteArrayData implements Resource {
  private final byte[] data;
  
  public ByteArrayData(byte[] data) {
    this.data = Preconditions.checkNotNull(data);
  }
  
  @Override
  public int getSize() {
    return data.length;
  }
  
  @Override
  public Class getResourceClass() {
    return byte[].class;
  }
  
  @Override
  public byte[] get() {
    
    return data;
  }
  
  /**
   * Nothing is released here; the array stays reachable by anyone still holding it.
   */
  @Override
  public void recycle() {}
}
