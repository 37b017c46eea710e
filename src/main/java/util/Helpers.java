package util;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import runtime.StepResult;

import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.security.interfaces.ECPublicKey;
import java.util.ArrayList;

import org.json.JSONArray;

public abstract class Helpers {
   // The uncompressed point (0x04, X, Y) of a P-256 public key: 65 bytes.
   public static byte[] uncompressedPoint(ECPublicKey key) {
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
   public static JSONArray toBase64JsonArray(byte[][] arrays) {
      JSONArray array = new JSONArray();
      for (byte[] bytes : arrays) {
         array.put(Base64.encodeToString(bytes, Base64.NO_WRAP));
      }
      return array;
   }

   // The error reply of a channel call: code, message and details.
   public static ArrayList errorReply(Throwable throwable) {
      ArrayList list = new ArrayList(3);
      list.add(throwable.getClass().getSimpleName());
      list.add(throwable.toString());
      list.add("Cause: " + throwable.getCause() + ", Stacktrace: " + android.util.Log.getStackTraceString(throwable));
      return list;
   }

   // Writes first's (a StorageSource) file through a scratch file beside it: second (a Function2)
   // fills the scratch file, which is then moved into place; on failure the scratch file goes.
   public static Object writeThroughScratchFile(Object first, Object second, Continuation continuation) {
      runtime.FileContinuation frame;
      if (continuation instanceof runtime.FileContinuation && (((runtime.FileContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
         frame = (runtime.FileContinuation) continuation;
         frame.label -= Integer.MIN_VALUE;
      } else {
         frame = new runtime.FileContinuation(continuation);
         File file = ((runtime.StorageSource) first).file.getAbsoluteFile();
         file.getParentFile().mkdirs();
         frame.file = new File(file.getPath() + ".tmp");
         frame.label = 1;
         try {
            if (((Function2) second).invoke(frame.file, frame) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
               return IntrinsicsKt.getCOROUTINE_SUSPENDED();
            }
         } catch (RuntimeException e) {
            frame.file.delete();
            throw e;
         }
      }
      String path = frame.file.getPath();
      if (!runtime.CompatHelper.moveFile(frame.file, new File(path.substring(0, path.length() - 4)))) {
         frame.file.delete();
         throw new UncheckedIOException(new IOException("Unable to move " + frame.file + " into place"));
      }
      return Unit.INSTANCE;
   }

   // Runs each action of first (Function1s) in turn; a failure does not stop the rest: the first
   // one (or second, a failure so far) is thrown once all ran, later ones suppressed in it.
   public static Object runAll(Object first, Object second, Continuation continuation) {
      runtime.IteratorContinuation frame;
      if (continuation instanceof runtime.IteratorContinuation && (((runtime.IteratorContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
         frame = (runtime.IteratorContinuation) continuation;
         frame.label -= Integer.MIN_VALUE;
      } else {
         frame = new runtime.IteratorContinuation(continuation);
         frame.payload = (Throwable) second;
         frame.iterator = ((Iterable) first).iterator();
         frame.label = 1;
      }
      while (frame.iterator.hasNext()) {
         try {
            if (((Function1) frame.iterator.next()).invoke(frame) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
               return IntrinsicsKt.getCOROUTINE_SUSPENDED();
            }
         } catch (Throwable thrown) {
            if (frame.payload == null) {
               frame.payload = thrown;
            } else {
               ((Throwable) frame.payload).addSuppressed(thrown);
            }
         }
      }
      if (frame.payload != null) {
         throw StepResult.rethrow((Throwable) frame.payload);
      }
      return Unit.INSTANCE;
   }
}
