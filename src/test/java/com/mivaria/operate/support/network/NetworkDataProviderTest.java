/*
 * Exercises NetworkDataProvider's registry under Robolectric. Each test registers a NetworkData
 * subclass under its own key, answers its request by hand, and checks what provide returns or
 * tells listeners. Results are recorded as "code message data" strings in heard. JUnit recreates
 * heard for each test method, so each list assertion sees only that test's calls.
 */
package com.mivaria.operate.support.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.mivaria.operate.support.data.DataListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkDataProviderTest {

    /** A caller's data whose request the test answers. */
    static class Notice extends NetworkData {
        /**
         * Holds the listener from the latest request; each new request overwrites it, so answer
         * always reaches the most recent fetch.
         */
        DataListener<Object> pending;

        @Override
        public void request(DataListener<Object> listener) {
            pending = listener;
        }

        void answer(int code, String message, Object data) {
            pending.onFinished(code, message, data);
        }
    }

    private final List<String> heard = new ArrayList<>();

    private <T> DataListener<T> recorder() {
        // Data is printed through string concatenation, so a missing value shows as null.
        return (code, message, data) -> heard.add(code + " " + message + " " + data);
    }

    @Test
    public void registeredDataIsServedOnceFetched() {
        Notice notice = new Notice();
        NetworkDataProvider.register("https://api.example/notice", notice);
        notice.answer(0, "SUCCESS", "hello");

        // Once the data is fetched, provide returns it only as the requested type. Asking for
        // Integer yields null, and a listener asking for Integer hears code 0 with null data.
        assertEquals("hello", NetworkDataProvider.provide("https://api.example/notice", String.class));
        assertNull(NetworkDataProvider.provide("https://api.example/notice", Integer.class));
        NetworkDataProvider.provide("https://api.example/notice", String.class, recorder());
        NetworkDataProvider.provide("https://api.example/notice", Integer.class, recorder());
        assertEquals(List.of("0 SUCCESS hello", "0 SUCCESS null"), heard);
    }

    @Test
    public void pendingRequestQueuesListenersAndTellsThemOnce() {
        Notice notice = new Notice();
        NetworkDataProvider.register("https://api.example/pending", notice);
        // Before any answer, provide returns null and the listener is queued, not called.
        assertNull(NetworkDataProvider.provide("https://api.example/pending", String.class));
        NetworkDataProvider.provide("https://api.example/pending", String.class, recorder());
        assertEquals(List.of(), heard);

        notice.answer(0, "SUCCESS", "late");
        // Each queued listener hears only the first answer; the second one reaches no one.
        notice.answer(0, "SUCCESS", "again");
        assertEquals(List.of("0 SUCCESS late"), heard);
    }

    @Test
    public void answerBetweenStateReadAndQueueingStillTellsTheListener() throws Exception {
        // addListener is overridden to answer from another thread after the provider reads the
        // state but before the listener is queued. The listener must still hear the result exactly
        // once.
        var notice = new Notice() {
            Thread answering;

            @Override
            public void addListener(DataListener<NetworkData> listener) {
                answering = new Thread(() -> answer(0, "SUCCESS", "raced"));
                answering.start();
                try {
                    // The 500 ms cap keeps the test moving if the provider blocks the answering
                    // thread, so the failure shows up at the assertion instead of a hang.
                    answering.join(500);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                super.addListener(listener);
            }
        };
        NetworkDataProvider.register("https://api.example/raced", notice);
        NetworkDataProvider.provide("https://api.example/raced", String.class, recorder());
        // Waits for the answer to finish, since it may still be running after the bounded join.
        notice.answering.join();
        assertEquals(List.of("0 SUCCESS raced"), heard);
    }

    @Test
    public void failureKeepsEarlierResultAndNextProvideFetchesAgain() {
        Notice notice = new Notice();
        NetworkDataProvider.register("https://api.example/flaky", notice);
        notice.answer(0, "SUCCESS", "first");
        // A second register starts a new fetch, which the code-3 answer below fails.
        NetworkDataProvider.register("https://api.example/flaky", notice);
        notice.answer(3, "timeout", null);

        assertEquals(NetworkData.FAILED, notice.getState());
        // After the failure, interpret still returns the earlier data, yet provide returns null
        // while the state is FAILED.
        assertEquals("first", notice.interpret(String.class));
        assertNull(NetworkDataProvider.provide("https://api.example/flaky", String.class));

        // A listener added after a failure is queued while a new fetch runs, so it hears only the
        // later success.
        NetworkDataProvider.provide("https://api.example/flaky", String.class, recorder());
        assertEquals(List.of(), heard);
        notice.answer(0, "SUCCESS", "second");
        assertEquals(List.of("0 SUCCESS second"), heard);
    }

    @Test
    public void unregisteredUrlIsAnsweredWithCodeThree() {
        NetworkDataProvider.register("https://api.example/gone", new Notice());
        NetworkDataProvider.unregister("https://api.example/gone");
        NetworkDataProvider.provide("https://api.example/gone", recorder());
        // An unknown key is answered at once with code 3, this message and null data.
        assertEquals(List.of("3 NetworkData object with that url not registered null"), heard);
    }
}
