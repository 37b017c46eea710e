package kms;

// A key management service client.
public interface KmsClient {
}
