package runtime;

public class StorageSource {
}
