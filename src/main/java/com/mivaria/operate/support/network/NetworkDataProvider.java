/*
 * Maps URLs to shared NetworkData objects so each URL's request is started once and its result
 * reused. register starts the request at once; the listener form of provide then answers
 * immediately when fulfilled, queues behind a pending request, or starts a fresh fetch otherwise.
 */
package com.mivaria.operate.support.network;

import com.mivaria.operate.support.AlLog;
import com.mivaria.operate.support.data.DataListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NetworkDataProvider {
    public static final Map<String, NetworkData> registry = new ConcurrentHashMap<>();

    /**
     * Synchronous lookup: yields null unless the URL is registered, its data is fulfilled and the
     * result matches type.
     */
    public static <T> T provide(String url, Class<T> type) {
        if ((url == null) || (!registry.containsKey(url))) return null;
        NetworkData object = registry.get(url);
        return (object == null) || (!object.fulfilled()) ? null : object.interpret(type);
    }

    public static void provide(String url, DataListener<NetworkData> listener) {
        if ((url == null) || (!registry.containsKey(url))) {
            listener.onFinished(NetworkData.FAILED, "NetworkData object with that url not registered", null);
            return;
        }
        NetworkData object = registry.get(url);
        if (object == null) {
            listener.onFinished(NetworkData.FAILED, "NetworkData object not exist", null);
            return;
        }
        // Under the data's lock, so a request cannot finish between the state read and queueing.
        synchronized (object.lock) {
            switch (object.getState()) {
                case NetworkData.FULFILLED:
                    listener.onFinished(NetworkData.FULFILLED, "SUCCESS", object);
                    break;
                case NetworkData.PENDING:
                    object.addListener(listener);
                    break;
                // RAW or FAILED data starts a new request, so a failed URL is retried on the next
                // provide.
                default:
                    object.fetch(listener);
            }
        }
    }

    /**
     * Wraps the listener: data is passed only when fulfilled and of the given type, otherwise null
     * with the original code and message.
     */
    public static <T> void provide(String url, Class<T> type, DataListener<T> listener) {
        provide(url, (code, message, data) -> {
            if ((data == null) || (!data.fulfilled()))
                listener.onFinished(code, message, null);
            else listener.onFinished(code, message, data.interpret(type));
        });
    }

    public static void register(String url, NetworkData object) {
        registry.put(url, object);
        object.prepare();
    }

    public static void unregister(String url) { registry.remove(url); }

    public void inspect() {
        for (Map.Entry<String, NetworkData> object : registry.entrySet()) {
            AlLog.v("url: %s, state: %s", object.getKey(), object.getValue().getState());
        }
    }
}
