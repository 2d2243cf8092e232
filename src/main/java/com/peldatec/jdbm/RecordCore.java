package com.peldatec.jdbm;

import java.io.Serializable;

/**
 * What travels between client and server for one record: its table, ID,
 * column values and which columns are modified.
 */
public class RecordCore implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String table;
    private final int id;
    /**
     * values and modified run parallel to the table's column names.
     */
    private final Object[] values;
    private final boolean[] modified;

    /**
     * The arrays are kept as given. values must be Serializable for the core to travel by
     * addObject.
     */
    public RecordCore(String table, int id, Object[] values, boolean[] modified) {
        this.table = table;
        this.id = id;
        this.values = values;
        this.modified = modified;
    }

    public String getTable() {
        return table;
    }

    public int getID() {
        return id;
    }

    public Object[] getValues() {
        return values;
    }

    public boolean[] getModified() {
        return modified;
    }
}
