/*
 * Checks key template and KMS client lookups and ByteArray's value semantics, filling the
 * registries' static collections directly.
 */
package crypto;

import static org.junit.Assert.*;

import java.security.GeneralSecurityException;
import java.util.*;
import kms.KmsClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CryptoTest {
    @Test public void looksUpTemplatesAndKmsClients() throws Exception {
        KeyTemplate t = new KeyTemplate();
        synchronized (Registry.class) { Registry.keyTemplates.put("AES", t); }
        assertSame(t, KeyTemplateRegistry.getKeyTemplate("AES"));
        assertEquals("cannot find key template: X", assertThrows(GeneralSecurityException.class,
                () -> KeyTemplateRegistry.getKeyTemplate("X")).getMessage());
        String uri = "ANDROID-KEYSTORE://k";
        // With no clients the lookup fails and names the URI; with two clients it returns the
        // first one added.
        KmsClientRegistry.kmsClients.clear();
        assertEquals("No KMS client does support: " + uri, assertThrows(GeneralSecurityException.class,
                () -> KmsClientRegistry.getKmsClient(uri)).getMessage());
        KmsClient a = new KmsClient() {};
        KmsClientRegistry.kmsClients.addAll(List.of(a, new KmsClient() {}));
        assertSame(a, KmsClientRegistry.getKmsClient(uri));
        ByteArray key = new ByteArray(new byte[] {0, -1});
        // Arrays with equal contents act as equal map keys.
        assertEquals("x", new HashMap<>(Map.of(key, "x")).get(new ByteArray(new byte[] {0, -1})));
        // The one-byte {5} sorts before {0, -1}, so the ordering isn't plain byte-by-byte.
        assertTrue(new ByteArray(new byte[] {5}).compareTo(key) < 0);
        // toString gives lowercase hex with two digits per byte, so -1 prints as ff.
        assertEquals("00ff", key.toString());
    }
}
