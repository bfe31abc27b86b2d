package app.image;

import app.util2.k;

import u1.v_2;

public class ByteArrayData implements v_2 {
  private final byte[] data;
  
  public ByteArrayData(byte[] data) {
    this.data = k.d(data);
  }
  
  @Override
  public int a() {
    return data.length;
  }
  
  @Override
  public Class b() {
    return byte[].class;
  }
  
  @Override
  public byte[] get() {
    
    // Returns the stored array itself, so a caller's changes show in later reads.
    return data;
  }
  
  @Override
  public void recycle() {}
}
