/*
 * Looks up a KeyTemplate by id in Registry.keyTemplates. It reads the map under the Registry class
 * lock and throws GeneralSecurityException when the id has no entry.
 */
package crypto;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public abstract class KeyTemplateRegistry {

  public static KeyTemplate getKeyTemplate(String id) throws GeneralSecurityException {
    // Reading a static field of the registry makes sure it is initialized
    AtomicReference reference = Registry.reference;
    Map map;
    synchronized (Registry.class) {
      map = Collections.unmodifiableMap(Registry.keyTemplates);
    }
    KeyTemplate template = (KeyTemplate) map.get(id);
    // A null value stored under the id is reported the same way as a missing id.
    if (template == null) {
      throw new GeneralSecurityException("cannot find key template: ".concat(id));
    }
    return template;
  }

  public static final byte[] EMPTY = new byte[0];
}
