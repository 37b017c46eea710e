/*
 * Turns a byte array into lower-case hex through a 16-digit table.
 */
package codec;

public abstract class ByteEncoder {
   private static final char[] HEX = "0123456789abcdef".toCharArray();

   // Lower-case hex, two digits a byte.
   public static String encode(byte[] bytes) {
      StringBuilder builder = new StringBuilder(bytes.length * 2);
      for (byte b : bytes) {
         // Masking after the shift drops the sign bits, so byte -1 gives ff.
         builder.append(HEX[(b >> 4) & 0xf]).append(HEX[b & 0xf]);
      }
      return builder.toString();
   }
}
