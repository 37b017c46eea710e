package keys;

// A handle to a key set.
public final class KeyHandle {
}
