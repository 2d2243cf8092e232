/*
 * Writes one record at a time through the single connection of DBManager. save builds an INSERT or
 * UPDATE from the record's column names, values and modified flags and binds the values as
 * parameters. After an insert it reads SQLite's last_insert_rowid back into the record. Because
 * DBManager turns auto-commit off, saved rows only become durable once commit is called.
 */
package com.peldatec.eve.modules;

import com.peldatec.jdbm.BaseRecord;
import com.peldatec.jdbm.DBManager;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * A server module's transaction: saves records and commits them.
 */
public class EVETransactionManager {
    private final DBManager dbm;

    public EVETransactionManager(DBManager dbm) {
        this.dbm = dbm;
    }

    /**
     * Inserts a new record, setting the ID that the database gives it, or updates
     * the modified columns of an existing one.
     * @throws SQLException when the database refuses the record
     */
    public void save(BaseRecord record) throws SQLException {
        // An ID of 0 or below, such as -1, means the record is new.
        boolean insert = record.getID() <= 0;
        String[] columns = record.getColumnNames();
        boolean[] modified = record.getCore().getModified();
        Object[] values = record.getValues();
        ArrayList<String> names = new ArrayList<String>();
        ArrayList<Object> params = new ArrayList<Object>();
        for (int i = 0; i < columns.length; i++) {
            // An insert writes every column; an update writes only the modified ones. For example,
            // with columns A, B, C, flags {false, true, false} and ID 7, the statement becomes
            // "UPDATE T SET B = ? WHERE ID = 7".
            if (insert || modified[i]) {
                names.add(columns[i]);
                // Dates are stored as epoch milliseconds; BaseRecord.safeDate turns such a Number
                // back into a Date when the record is read.
                params.add(values[i] instanceof Date ? ((Date) values[i]).getTime() : values[i]);
            }
        }
        // An update with no modified columns sends no statement at all. A record with no columns
        // is skipped the same way, even when new.
        if (names.isEmpty())
            return;
        String sql = insert
                ? "INSERT INTO " + record.getTableName() + " (" + String.join(", ", names) + ") VALUES ("
                        + String.join(", ", Collections.nCopies(names.size(), "?")) + ")"
                : "UPDATE " + record.getTableName() + " SET " + String.join(" = ?, ", names) + " = ? WHERE ID = " + record.getID();
        try (PreparedStatement statement = dbm.getConnection().prepareStatement(sql)) {
            for (int i = 0; i < params.size(); i++)
                statement.setObject(i + 1, params.get(i));
            statement.executeUpdate();
        }
        if (insert) {
            // last_insert_rowid is kept per connection, and this is the same connection that ran
            // the insert, so it returns this record's row.
            try (PreparedStatement statement = dbm.getConnection().prepareStatement("SELECT last_insert_rowid()");
                 ResultSet result = statement.executeQuery()) {
                result.next();
                record.setID(result.getInt(1));
            }
        }
    }

    public void commit() throws SQLException {
        dbm.getConnection().commit();
    }
}
