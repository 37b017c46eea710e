/*
 * Kind 0 turns a File into a CanonicalFileKey of its canonical absolute path. Kind 1 ignores its
 * argument and returns an empty set. Kind 2 renders a preference map entry as an indented name =
 * value line. Any other kind keeps only Job context elements. Every throwable from a branch,
 * checked ones included, leaves invoke unchanged.
 */
package runtime;

import kotlin.collections.SetsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.Job;

import java.io.File;
import java.util.Map;

// Single-argument function whose behaviour is chosen by kind.
public final class ValueMapper implements Function1 {
   public final int kind;

   public ValueMapper(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object value) {
      try {
         switch (this.kind) {
         case 0: {
            File file = (File) value;
            // getCanonicalFile resolves dot segments and symbolic links, so two paths to one file
            // give equal keys. It can throw IOException.
            String absolutePath = file.getCanonicalFile().getAbsolutePath();
            return new CanonicalFileKey(absolutePath);
         }
         case 1:
            return SetsKt.emptySet();
         case 2: {
            Map.Entry entry = (Map.Entry) value;
            Object entryValue = entry.getValue();
            String text;
            // Bytes are printed one by one, because an array's own toString shows no contents. For
            // example {1, -2} gives [1, -2], and an empty array gives [].
            if (entryValue instanceof byte[]) {
               byte[] bytes = (byte[]) entryValue;
               StringBuilder builder = new StringBuilder();
               builder.append("[");
               int count = 0;
               for (byte b : bytes) {
                  if (++count > 1) {
                     builder.append(", ");
                  }
                  builder.append(String.valueOf(b));
               }
               builder.append("]");
               text = builder.toString();
            } else {
               text = String.valueOf(entry.getValue());
            }
            // The key must be a PreferenceKey, or the cast throws ClassCastException. With name k
            // and bytes {1, -2}, the result is two spaces followed by k = [1, -2].
            return "  " + ((PreferenceKey) entry.getKey()).name + " = " + text;
         }
         // Returns the element only if it is a Job; otherwise returns null.
         default: {
            CoroutineContext.Element element = (CoroutineContext.Element) value;
            return element instanceof Job ? element : null;
         }
         }
      } catch (Throwable thrown) {
         // sneakyThrow never returns, and writing throw lets the compiler accept this path without
         // a return value.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions (such as IOException from getCanonicalFile) unchanged.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
