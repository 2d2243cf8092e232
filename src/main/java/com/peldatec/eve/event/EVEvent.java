package com.peldatec.eve.event;

import java.io.IOException;
import java.util.ArrayList;

/**
 * A message between client and server modules: its type, where it comes from and
 * goes to, and the values it carries under their keys.
 */
public interface EVEvent {

    /**
     * The types used here are 101 for a request and 102 for a reply.
     */
    int getMessageType();

    EventLocation getSource();

    EventLocation getDestination();

    /** Adds a plain value: a boolean, an int, a boolean[] or a table. */
    void add(String key, Object value);

    /** @return The value under the key, or null. */
    Object get(String key);

    /** @return The boolean under the key, false when there is none. */
    boolean getBoolean(String key);

    /** @return The int under the key, 0 when there is none. */
    int getInt(String key);

    ArrayList<Object[]> getTable(String key);

    /** Adds bytes, carried as Base64 text. */
    void addEncodedBytes(String key, byte[] data);

    /** @return The bytes under the key, or null. */
    byte[] getEncodedBytes(String key);

    /** Adds a serializable object, carried as Base64 text. */
    void addObject(String key, Object value) throws IOException;

    /** @return The object under the key, or null. */
    Object getObject(String key);
}
