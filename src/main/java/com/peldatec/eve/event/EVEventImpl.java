/*
 * Holds an event's values in one map keyed by name. Bytes and serializable objects are kept as
 * Base64 strings, so getEncodedBytes and getObject decode them again on every call. The typed
 * getters fall back to false or 0 when the key is missing or holds another type.
 */
package com.peldatec.eve.event;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;

public class EVEventImpl implements EVEvent {
    private final EventLocation source;
    private final EventLocation destination;
    private final int messageType;
    private final int priority;
    /**
     * Adding under an existing key replaces the earlier value, whatever method added it.
     */
    private final HashMap<String, Object> values = new HashMap<String, Object>();

    public EVEventImpl(EventLocation source, EventLocation destination, int messageType, int priority) {
        this.source = source;
        this.destination = destination;
        this.messageType = messageType;
        this.priority = priority;
    }

    public int getMessageType() {
        return messageType;
    }

    public EventLocation getSource() {
        return source;
    }

    public EventLocation getDestination() {
        return destination;
    }

    public void add(String key, Object value) {
        values.put(key, value);
    }

    public Object get(String key) {
        return values.get(key);
    }

    public boolean getBoolean(String key) {
        // Returns false for a missing key and for any value that is not a Boolean, such as the
        // string "true".
        return Boolean.TRUE.equals(values.get(key));
    }

    public int getInt(String key) {
        Object value = values.get(key);
        // Any value that is not an Integer gives 0, for example a Long 5 or the string "5".
        return value instanceof Integer ? (Integer) value : 0;
    }

    @SuppressWarnings("unchecked")
    public ArrayList<Object[]> getTable(String key) {
        return (ArrayList<Object[]>) values.get(key);
    }

    public void addEncodedBytes(String key, byte[] data) {
        // A null array is stored as null, so a later get returns null rather than an encoding.
        values.put(key, null == data ? null : Base64.getEncoder().encodeToString(data));
    }

    public byte[] getEncodedBytes(String key) {
        Object text = values.get(key);
        // The value must be a Base64 string; a value put there by add makes the cast throw
        // ClassCastException.
        return null == text ? null : Base64.getDecoder().decode((String) text);
    }

    public void addObject(String key, Object value) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        }
        addEncodedBytes(key, bytes.toByteArray());
    }

    public Object getObject(String key) {
        byte[] data = getEncodedBytes(key);
        if (null == data)
            return null;
        // Each call deserializes anew and returns a new copy. Read failures are rethrown
        // unchecked, so callers need no try block.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Unable to read the object under " + key, e);
        }
    }
}
