package model;

// A key's status.
public enum KeyStatus {
}
