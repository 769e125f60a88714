package f.b.e.a;

/** Stand-in for HMS's task failure listener (obfuscated name). */
public interface f_2 {
    void onFailure(Exception e);
}
