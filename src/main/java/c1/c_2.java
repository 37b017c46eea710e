package c1;

// A continuation: what runs when a suspended call resumes.
public interface c_2 {
}
