package com.peldatec.client.common;

/**
 * The user signed in to this client.
 */
public class UserCredentials {
    /**
     * Set at construction and never changed.
     */
    private final String username;

    public UserCredentials(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }
}
