package com.peldatec.jdbm;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Base of the table managers: reads a table's records from the database.
 * Records read from the database come back unmodified.
 */
public abstract class BaseManager<T extends BaseRecord> {
    private final DBManager dbm;

    public BaseManager(DBManager dbm) {
        this.dbm = dbm;
    }

    /** @return A new, empty record of this manager's table. */
    protected abstract T getRecord();

    public T createNewRecord() {
        return getRecord();
    }

    public T findRecordByID(int id) throws SQLException {
        return findRecord("ID", id);
    }

    /** @return The first record whose column holds the value, or null. */
    public T findRecord(String column, Object value) throws SQLException {
        Collection<T> records = findRecordsByValue(new String[] {column}, new Object[] {value});
        // The database gives the rows in no set order, since there is no ORDER BY.
        return records.isEmpty() ? null : records.iterator().next();
    }

    /** @return The first record that the query selects, or null. */
    public T findRecord(String sql) throws SQLException {
        // read closes the statement once the rows are read.
        ArrayList<T> records = read(dbm.getConnection().prepareStatement(sql));
        return records.isEmpty() ? null : records.get(0);
    }

    /** @return The records that the query selects; none when the database refuses the query. */
    public ArrayList<T> findRecords(String sql) {
        try {
            return read(dbm.getConnection().prepareStatement(sql));
        } catch (SQLException e) {
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, "Unable to read: " + sql, e);
            return new ArrayList<T>();
        }
    }

    /** @return The records whose columns hold all the values. */
    public Collection<T> findRecordsByValue(String[] columns, Object[] values) throws SQLException {
        // Column names go into the SQL text and values become parameters. For example, {"ID"}
        // gives "SELECT * FROM T WHERE ID = ?". Both arrays must have the same length.
        String sql = "SELECT * FROM " + getRecord().getTableName() + " WHERE " + String.join(" = ? AND ", columns) + " = ?";
        PreparedStatement statement = dbm.getConnection().prepareStatement(sql);
        for (int i = 0; i < values.length; i++)
            statement.setObject(i + 1, values[i]);
        return read(statement);
    }

    /**
     * The table's record built from a core that a client sent: when readStored is set, a record
     * that the database holds is read and the core's modified columns are laid over it.
     * Saving it stores what the client changed.
     */
    public T getRecord(RecordCore core, boolean readStored) throws IllegalArgumentException, SQLException {
        // A record starts from defaults without readStored, for an ID of 0 or less, or for an ID
        // no longer stored. apply then copies all the core's values into it, because its ID is
        // still 0. A stored record has an ID above 0, so only the modified columns are laid over
        // it.
        T record = readStored && core.getID() > 0 ? findRecordByID(core.getID()) : null;
        if (null == record)
            record = getRecord();
        record.apply(core);
        return record;
    }

    private ArrayList<T> read(PreparedStatement statement) throws SQLException {
        ArrayList<T> records = new ArrayList<T>();
        // The statement is closed with the result, even when the query fails.
        try (statement; ResultSet result = statement.executeQuery()) {
            while (result.next()) {
                T record = getRecord();
                String[] columns = record.getColumnNames();
                Object[] values = new Object[columns.length];
                for (int i = 0; i < columns.length; i++)
                    values[i] = result.getObject(columns[i]);
                record.setValues(values);
                // The ID is read apart from the column list, so every table needs an ID column.
                record.id = result.getInt("ID");
                // Fresh flags mark a record just read as unmodified, so saving it unchanged writes
                // nothing.
                record.modified = new boolean[columns.length];
                records.add(record);
            }
        }
        return records;
    }
}
