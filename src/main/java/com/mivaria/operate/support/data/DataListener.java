/*
 * A single-method callback, so callers can pass a lambda, as the provider tests do with their
 * recorder.
 */
package com.mivaria.operate.support.data;

/**
 * Told once when data is ready: code 0 on success, with the data, or another code and a message.
 */
public interface DataListener<T> {
    void onFinished(int code, String message, T data);
}
