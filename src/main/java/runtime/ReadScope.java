package runtime;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

// One read of the caller's file: read() gives its value, or the default while there is no file.
public class ReadScope {
   public final StorageSource source;

   public ReadScope(StorageSource source) {
      this.source = source;
   }

   public Object read() {
      if (!source.file.exists()) {
         return source.defaultValue;
      }
      try {
         return source.reader.invoke(Files.readAllBytes(source.file.toPath()));
      } catch (IOException e) {
         throw new UncheckedIOException(e);
      }
   }
}
