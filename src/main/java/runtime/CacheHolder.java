/*
 * Pairs a StorageSource owner with a ValueMapper of kind 0, which maps a File to a canonical-path
 * key. lock and seenKeys are static and shared by all instances.
 */
package runtime;

import kotlin.jvm.functions.Function1;

import java.util.LinkedHashSet;

public final class CacheHolder {
   public static final Object lock = new Object();
   public static final LinkedHashSet seenKeys = new LinkedHashSet<>();
   public final Function1 mapper;
   public final StorageSource owner;

   public CacheHolder(StorageSource owner) {
      ValueMapper fileMapper = new ValueMapper(0);
      this.mapper = fileMapper;
      this.owner = owner;
   }
}
