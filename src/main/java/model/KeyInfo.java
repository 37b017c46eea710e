package model;

// What is known of a key.
public final class KeyInfo {
}
