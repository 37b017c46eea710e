/*
 * Contract that maps a KeyHandle to a primitive and reports the primitive and key classes.
 */
package crypto;

import java.security.GeneralSecurityException;

import keys.KeyHandle;

public interface KeyTypeManager<P> {

  Object getPrimitive(KeyHandle key) throws GeneralSecurityException;
  Class<P> getPrimitiveClass();

  Class<?> getKeyClass();
}
