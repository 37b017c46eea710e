package app.rpc;

/**
 * Plain mutable holder. No field is checked, so each may be null.
 */
public final class Attachment {
    public String title;
    public byte[] data;
    public String uri;
    public String mimeType;
}
