package runtime;

import kotlin.jvm.functions.Function1;

import java.io.File;

/**
 * What the caller hands in: the file, the value the store has while there is no file, reader
 * (the file's bytes to a value) and writer (a value to the bytes written).
 */
public class StorageSource {
   public final File file;
   public final Object defaultValue;
   public final Function1 reader;
   public final Function1 writer;

   public StorageSource(File file, Object defaultValue, Function1 reader, Function1 writer) {
      this.file = file;
      this.defaultValue = defaultValue;
      this.reader = reader;
      this.writer = writer;
   }
}
