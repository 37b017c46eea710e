package runtime;

public class ReadScope {
}
