package com.peldatec.client.common;

import com.peldatec.eve.event.EVEvent;
import com.peldatec.eve.event.EVEventImpl;
import com.peldatec.eve.event.EventLocation;

import java.util.HashMap;
import java.util.function.UnaryOperator;

/**
 * The client's link to the EVE modules, which are registered with it in this process.
 */
public class EVEManager {
    /** Message type of a request to a module */
    private static final int MSG_REQUEST = 101;

    private final UserCredentials userCredentials;
    /**
     * Maps module names to their handlers; registering a name again replaces its handler.
     */
    private final HashMap<String, UnaryOperator<EVEvent>> modules = new HashMap<String, UnaryOperator<EVEvent>>();

    public EVEManager(UserCredentials userCredentials) {
        this.userCredentials = userCredentials;
    }

    /**
     * @param name The module's name, that requests name as their destination's module.
     * @param module Answers a request with its reply.
     */
    public void register(String name, UnaryOperator<EVEvent> module) {
        modules.put(name, module);
    }

    /** @return A request from this client to the module's method. */
    public EVEvent createRequest(String module, String method) {
        // A source of all nulls stands for this client, so a reply addressed back to it names no
        // module.
        return new EVEventImpl(new EventLocation(null, null, null), new EventLocation(null, module, method), MSG_REQUEST, 1);
    }

    /** @return The reply of the module that the event is addressed to. */
    public EVEvent sendAndWait(EVEvent event) {
        // The handler runs in the caller's thread, and its return value is the reply; there is no
        // queue or timeout.
        UnaryOperator<EVEvent> module = modules.get(event.getDestination().getModule());
        // A name with no registered module fails here instead of returning null.
        if (null == module)
            throw new IllegalArgumentException("No module named " + event.getDestination().getModule());
        return module.apply(event);
    }

    public UserCredentials getUserCredentials() {
        return userCredentials;
    }
}
