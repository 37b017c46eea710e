/*
 * Returns a registered KMS client for a key URI, or throws GeneralSecurityException when none
 * matches. Clients sit in a copy-on-write list, so lookups iterate over a snapshot while
 * registrations may run.
 */
package crypto;

import java.security.GeneralSecurityException;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import kms.KmsClient;
import util.Strings;

public abstract class KmsClientRegistry {

  public static KmsClient getKmsClient(String keyUri) throws GeneralSecurityException {
    Iterator iterator = kmsClients.iterator();
    Object obj;
    while (iterator.hasNext()) {
      obj = (KmsClient) iterator.next();
      boolean supported;
      synchronized (obj) {
        String supportedKeyUri = "android-keystore://";
        supported = keyUri.toLowerCase(Locale.US).startsWith(supportedKeyUri);
      }
      if (supported) {
        return (KmsClient) obj;
      }
    }
    throw new GeneralSecurityException(Strings.concat("No KMS client does support: ", keyUri));
  }

  public static final CopyOnWriteArrayList kmsClients = new CopyOnWriteArrayList();
}
