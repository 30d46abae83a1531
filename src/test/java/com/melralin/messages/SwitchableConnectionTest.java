/*
 * Checks SwitchableConnection, which sits between listeners and a delegate ProtocolConnection.
 * Sends made with no delegate are held and then flushed in order once setDelegate supplies one.
 * The state follows the delegate, and listeners added to the switchable connection hear the
 * delegate's messages until the delegate is removed. CoreConnection is a recording fake whose
 * ListenerRegistry lets the test dispatch incoming messages.
 */
package com.melralin.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app talks to the messaging core through switchable connections: requests made before the
 * core is reached wait, and listeners hear what the current connection delivers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class SwitchableConnectionTest {

    /** A core connection that records what is sent and lets the test deliver messages. */
    static final class CoreConnection implements ProtocolConnection {
        /**
         * Keys of every sent message, in send order, so the test can check the flush order.
         */
        final List<String> sent = new ArrayList<String>();
        final ListenerRegistry listeners = new ListenerRegistry();

        @Override
        public void addListener(Listener listener) {
            listeners.addListener(listener);
        }

        @Override
        public void removeListener(Listener listener) {
            listeners.removeListener(listener);
        }

        @Override
        public ProtocolState getState() {
            // Always CONNECTED, which lets the test see the switchable connection's state follow
            // its delegate.
            return ProtocolState.CONNECTED;
        }

        @Override
        public void send(ProtocolMessage message) {
            sent.add(message.key);
        }
    }

    private static ProtocolMessage message(String key) {
        return new ProtocolMessage(key, new JSONObject());
    }

    @Test
    public void requestsWaitForTheCoreAndRepliesReachListeners() {
        SwitchableConnection connection = new SwitchableConnection();
        final List<String> heard = new ArrayList<String>();
        Listener listener = new Listener() {
            @Override
            public void onMessage(ProtocolMessage msg) {
                heard.add(msg.key);
            }

            @Override
            public void onDisconnected() {
                heard.add("disconnected");
            }
        };
        connection.addListener(listener);
        // With no delegate the state is DISCONNECTED, and the two sends below are held back.
        assertSame(ProtocolState.DISCONNECTED, connection.getState());
        connection.send(message("requestListAll"));
        connection.send(message("setup"));

        CoreConnection core = new CoreConnection();
        connection.setDelegate(Optional.fromNullable(core));
        // Setting the delegate delivers both held requests in the order they were sent.
        assertEquals(2, core.sent.size());
        assertEquals("requestListAll", core.sent.get(0));
        assertEquals("setup", core.sent.get(1));
        connection.send(message("ping"));
        assertEquals("ping", core.sent.get(2));
        assertSame(ProtocolState.CONNECTED, connection.getState());

        core.listeners.dispatch(message("listAll"));
        assertEquals("listAll", heard.get(0));

        // Setting the same delegate again must not signal a disconnect, so heard still holds one
        // entry.
        connection.setDelegate(Optional.fromNullable(core));
        assertEquals(1, heard.size());
        connection.setDelegate(Optional.<ProtocolConnection>absent());
        assertEquals("disconnected", heard.get(1));
        assertSame(ProtocolState.DISCONNECTED, connection.getState());
        // Once removed, the old delegate's messages no longer reach the listener, so heard stays
        // at two.
        core.listeners.dispatch(message("late"));
        assertEquals(2, heard.size());
    }
}
