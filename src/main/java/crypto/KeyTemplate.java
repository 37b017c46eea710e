package crypto;

// A template for new keys.
public final class KeyTemplate {
}
