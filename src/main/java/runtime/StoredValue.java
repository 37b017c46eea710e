package runtime;

public class StoredValue {
}
