/*
 * Holds a result or an error fixed when it is made, so one of the two listener kinds runs
 * synchronously inside the add call; a real HMS task can still be pending, and its listeners are
 * called once it completes.
 */
package com.huawei.hmf.tasks;

/** Stand-in for an HMS task, already complete: a matching listener is called at once. */
public class Task<T> {
    private final T result;
    private final Exception error;

    private Task(T result, Exception error) {
        this.result = result;
        this.error = error;
    }

    public static <T> Task<T> of(T result) {
        return new Task<>(result, null);
    }

    public static <T> Task<T> failed(Exception error) {
        return new Task<>(null, error);
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        if (error == null) {
            listener.onSuccess(result);
        }
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (error != null) {
            listener.onFailure(error);
        }
        return this;
    }
}
