/*
 * Holds one key's data in public final fields and copies the identifier bytes on construction;
 * nothing is computed here.
 */
package crypto;

import java.util.Arrays;

import model.KeyInfo;
import model.KeyStatus;

public final class KeyEntry {

  public KeyEntry(
      Object primitive,
      Object fullPrimitive,
      byte[] identifier,
      KeyStatus status,
      KeyInfo keyInfo,
      int type,
      String algorithm,
      KeyTemplateRegistry keyTemplates) {
    // Arguments map to fields under other names: fullPrimitive to keyMaterial, identifier to
    // outputPrefix, status to parameters, type to keyId, and algorithm to typeUrl.
    this.primitive = primitive;
    this.keyMaterial = fullPrimitive;
    this.outputPrefix = Arrays.copyOf(identifier, identifier.length);
    this.parameters = status;
    this.keyInfo = keyInfo;
    this.keyId = type;
    this.typeUrl = algorithm;
    this.keyTemplates = keyTemplates;
  }

  public final Object primitive;
  public final Object keyMaterial;
  public final byte[] outputPrefix;
  public final KeyStatus parameters;
  public final KeyInfo keyInfo;
  public final KeyTemplateRegistry keyTemplates;
  public final int keyId;
  public final String typeUrl;
}
