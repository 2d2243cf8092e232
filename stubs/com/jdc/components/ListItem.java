// Stand-in for the JDC component library's interface, which no registry serves: the members this project calls.
package com.jdc.components;

/** An entry of a list: its ID, and as its toString() the text that the list shows. */
public interface ListItem {

    int getID();
}
