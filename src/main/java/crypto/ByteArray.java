/*
 * Wraps a copy of a byte array so it can serve as a map key or sorted element. Equality and hash
 * follow the contents. Ordering puts shorter arrays first, then compares signed bytes. toString
 * encodes the bytes with ByteEncoder.
 */
package crypto;

import java.util.Arrays;

import codec.ByteEncoder;

public final class ByteArray implements Comparable<ByteArray> {

  public ByteArray(byte[] bytes) {
    this.bytes = Arrays.copyOf(bytes, bytes.length);
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof ByteArray)) {
      return false;
    }
    ByteArray other = (ByteArray) obj;
    return Arrays.equals(bytes, other.bytes);
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(bytes);
  }

  @Override
  public int compareTo(ByteArray o) {
    byte[] thisBytes = bytes;
    byte[] thatBytes = o.bytes;
    if (thisBytes.length != thatBytes.length) {
      // Length decides first: a 2-byte array against a 3-byte one gives 2 - 3 = -1.
      return thisBytes.length - thatBytes.length;
    }
    for (int i = 0; i < thisBytes.length; ++i) {
      if (thisBytes[i] != thatBytes[i]) {
        // Bytes compare signed, so 0x80 (-128) sorts before 0x01: -128 - 1 = -129.
        return thisBytes[i] - thatBytes[i];
      }
    }
    return 0;
  }
  @Override
  public String toString() {
    return ByteEncoder.encode(bytes);
  }

  public final byte[] bytes;
}
