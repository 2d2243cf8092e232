package com.peldatec.eve.event;

/**
 * Where an event comes from or goes to: a module and the handler in it.
 */
public class EventLocation {
    private final String host;
    /**
     * Module and handler can change, and events share location objects. MemoModule's reply reuses
     * the request's locations, so a change to one shows in both.
     */
    private String module;
    private String handler;

    /**
     * @param host The host of the module, null for this one.
     */
    public EventLocation(String host, String module, String handler) {
        this.host = host;
        this.module = module;
        this.handler = handler;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getHandler() {
        return handler;
    }

    public void setHandler(String handler) {
        this.handler = handler;
    }
}
