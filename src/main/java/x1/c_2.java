package x1;

// The mutex that the store and the channels take.
public final class c_2 implements a_2 {
}
