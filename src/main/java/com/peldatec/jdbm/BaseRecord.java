package com.peldatec.jdbm;

import java.util.Date;

/**
 * Base of the table records: the subclasses hold the column values, this class
 * the record's ID and which columns are modified.
 */
public abstract class BaseRecord {
    int id;
    boolean[] modified;

    /** Construct a record with the table's default values. */
    public BaseRecord() {
        // This runs before the subclass's field initializers. getColumnNames must not rely on
        // instance fields, and a subclass field with an initializer overwrites what
        // setDefaultValues set.
        modified = new boolean[getColumnNames().length];
        setDefaultValues();
    }

    /**
     * Construct a record from a core.
     * @param core The RecordCore object containing the data.
     * @throws IllegalArgumentException when the core belongs to another table
     */
    public BaseRecord(RecordCore core) throws IllegalArgumentException {
        this();
        apply(core);
    }

    /**
     * Takes the core's ID and modified flags, and its values: all of them into a record
     * that has no ID yet, only the modified ones into a record read from the database.
     */
    void apply(RecordCore core) throws IllegalArgumentException {
        // The table is checked first, so a core from another table leaves the record unchanged.
        if (!getTableName().equals(core.getTable()))
            throw new IllegalArgumentException("Not a " + getTableName() + " record: " + core.getTable());
        Object[] values = getValues();
        for (int i = 0; i < values.length; i++) {
            // This test reads the ID before it is replaced below, so the order of the two steps
            // matters.
            if (id == 0 || core.getModified()[i])
                values[i] = core.getValues()[i];
        }
        setValues(values);
        id = core.getID();
        // Flags are cloned, so later changes to the record's flags do not reach the core.
        modified = core.getModified().clone();
    }

    public abstract String getTableName();

    public abstract String[] getColumnNames();

    public abstract void setDefaultValues();

    public abstract Object[] getValues();

    protected abstract void setValues(Object[] obj);

    public int getID() {
        return id;
    }

    public void setID(int id) {
        this.id = id;
    }

    /** Marks one column as changed. */
    public void setModified(int columnIndex) {
        modified[columnIndex] = true;
    }

    public RecordCore getCore() {
        // The flags are cloned; the values array is whatever getValues returns.
        return new RecordCore(getTableName(), id, getValues(), modified.clone());
    }

    public BaseRecord getRecordData() {
        return this;
    }

    protected String safeString(Object value) {
        return null == value ? "" : value.toString();
    }

    protected int safeInt(Object value) {
        // intValue cuts toward zero, so 2.9 gives 2. Text is trimmed and parsed; null, blank or
        // non-numeric text gives 0.
        if (value instanceof Number)
            return ((Number) value).intValue();
        try {
            return Integer.parseInt(safeString(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected boolean safeBoolean(Object value) {
        if (value instanceof Number)
            return ((Number) value).intValue() != 0;
        return Boolean.parseBoolean(safeString(value).trim());
    }

    protected Date safeDate(Object value) {
        // Numbers are milliseconds, as EVETransactionManager stores dates. Any other type gives
        // null.
        if (value instanceof Number)
            return new Date(((Number) value).longValue());
        return value instanceof Date ? (Date) value : null;
    }
}
