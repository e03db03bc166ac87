/*
 * Holds the outcome of one asynchronous request that a subclass performs in request. fetch stores
 * the data and sets FULFILLED on code 0, otherwise FAILED, then calls its own listener and every
 * queued one under lock, emptying the queue so each listener fires once.
 */
package com.mivaria.operate.support.network;

import com.mivaria.operate.support.AlLog;
import com.mivaria.operate.support.data.DataListener;

import java.util.ArrayList;
import java.util.List;

public abstract class NetworkData {
	public int state = RAW;
	public final Object lock = new Object();
	public final List<DataListener<NetworkData>> listeners = new ArrayList<>();
	public Object result;

	public static final int FULFILLED = 0;
	public static final int PENDING = 2;
	public static final int FAILED = 3;
	public static final int RAW = 6;

	/**
	 * Marks PENDING before the request starts, so callers that arrive while it runs are queued
	 * instead of starting another fetch.
	 */
	public void prepare() {
		state = PENDING;
		fetch((code, message, data) -> AlLog.v("prepare network data"));
	}

	public void addListener(DataListener<NetworkData> listener) {
		synchronized (lock) {
			listeners.add(listener);
		}
	}

	public int getState() {
		return state;
	}

	public abstract void request(DataListener<Object> listener);

	public final void fetch(DataListener<NetworkData> listener) {
		request((code, message, data) -> {
			if (code == 0) {
				result = data;
				state = FULFILLED;
			} else state = FAILED;
			listener.onFinished(code, message, this);
			synchronized (lock) {
				for (DataListener<NetworkData> _listener : listeners)
					_listener.onFinished(code, message, this);
				listeners.clear();
			}
		});
	}

	public final boolean fulfilled() { return state == FULFILLED; }

	/**
	 * Gives null when nothing was stored or the result is not of the requested type, instead of
	 * throwing on the cast.
	 */
	public <T> T interpret(Class<T> type) {
		if ((result == null) || (!type.isAssignableFrom(result.getClass())))
			return null;
		return type.cast(result);
	}
}
