package a;

import android.util.Base64;

import java.math.BigInteger;
import java.security.interfaces.ECPublicKey;
import java.util.ArrayList;

import org.json.JSONArray;

public abstract class a_2 {
   // The uncompressed point (0x04, X, Y) of a P-256 public key: 65 bytes.
   public static byte[] r(ECPublicKey key) {
      byte[] point = new byte[65];
      point[0] = 4;
      copyCoordinate(key.getW().getAffineX(), point, 1);
      copyCoordinate(key.getW().getAffineY(), point, 33);
      return point;
   }

   private static void copyCoordinate(BigInteger value, byte[] out, int offset) {
      byte[] bytes = value.toByteArray();
      int length = Math.min(bytes.length, 32);
      System.arraycopy(bytes, bytes.length - length, out, offset + 32 - length, length);
   }

   // The arrays as a JSON array of base64 strings.
   public static JSONArray A(byte[][] arrays) {
      JSONArray array = new JSONArray();
      for (byte[] bytes : arrays) {
         array.put(Base64.encodeToString(bytes, Base64.NO_WRAP));
      }
      return array;
   }

   // The error reply of a channel call: code, message and details.
   public static ArrayList a(Throwable throwable) {
      ArrayList list = new ArrayList(3);
      list.add(throwable.getClass().getSimpleName());
      list.add(throwable.toString());
      list.add("Cause: " + throwable.getCause() + ", Stacktrace: " + android.util.Log.getStackTraceString(throwable));
      return list;
   }

   public static Object b(Object first, Object second, c1.c_2 continuation) {
      throw new UnsupportedOperationException("data store issue");
   }

   public static Object c(Object first, Object second, c1.c_2 continuation) {
      throw new UnsupportedOperationException("data store issue");
   }
}
