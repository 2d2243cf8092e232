package com.peldatec.jdbm;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Holds the connection to the database, in one transaction, and creates the
 * tables of schema.sql that the database lacks.
 */
public class DBManager {
    private final Connection connection;

    /**
     * @param url The JDBC URL of the database, such as jdbc:sqlite:inventory.db
     */
    public DBManager(String url) throws SQLException {
        connection = DriverManager.getConnection(url);
        try (InputStream in = DBManager.class.getResourceAsStream("schema.sql");
             Statement statement = connection.createStatement()) {
            // Every ";" ends a statement, so schema.sql must have none inside a statement. Blank
            // pieces, such as the one after the last ";", are skipped.
            for (String sql : new String(in.readAllBytes(), StandardCharsets.UTF_8).split(";")) {
                if (!sql.isBlank())
                    statement.execute(sql);
            }
        } catch (IOException e) {
            throw new SQLException("Unable to read the schema", e);
        }
        // Auto-commit goes off only after the schema has run, so the tables are already committed.
        // Every later write waits for commit().
        connection.setAutoCommit(false);
    }

    public Connection getConnection() {
        return connection;
    }
}
