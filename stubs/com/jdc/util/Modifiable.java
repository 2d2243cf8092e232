// Stand-in for the JDC component library's interface, which no registry serves: the members this project calls.
package com.jdc.util;

/** Something that knows whether it has unsaved changes. */
public interface Modifiable {

    boolean isModified();

    void setModified(boolean modified);
}
