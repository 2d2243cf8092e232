// Stand-in for the JDC component library's class, which no registry serves: the members this project calls.
package com.jdc.components;

public class DefaultListItem implements ListItem {
    private final int id;
    private final String text;

    public DefaultListItem(int id, String text) {
        this.id = id;
        this.text = text;
    }

    public int getID() {
        return id;
    }

    public String toString() {
        return text;
    }
}
