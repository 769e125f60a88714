package f.b.e.a;

/** Stand-in for HMS's task success listener (obfuscated name). */
public interface g_2<T> {
    void onSuccess(T result);
}
