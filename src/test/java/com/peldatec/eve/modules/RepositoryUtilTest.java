/*
 * Tests helpers shared by the repositories: building list items and row arrays from a query,
 * mapping database exceptions to the user's error codes, and building the event broadcast after a
 * record changes. Setup saves Decimals, then Currency, so a query ordered by ID puts Decimals
 * first with ID 1 and Currency second with ID 2. The error test saves records meant to fail, first
 * for a duplicate key and then against a file locked by an uncommitted save.
 */
package com.peldatec.eve.modules;

import static org.junit.Assert.*;

import com.fbi.util.exception.CodeErrorConst;
import com.fbi.util.exception.CodeObjectConst;
import com.fbi.util.exception.ExceptionMainFree;
import com.jdc.components.ListItem;
import com.peldatec.common.tables.sysproperties.SysPropertiesManager;
import com.peldatec.common.tables.sysproperties.SysPropertiesRecord;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.eve.event.EventLocation;
import com.peldatec.jdbm.DBManager;

import java.io.File;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RepositoryUtilTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File file;
    private DBManager dbm;
    private EVETransactionManager transaction;

    @Before
    public void openDatabase() throws Exception {
        file = folder.newFile();
        dbm = new DBManager("jdbc:sqlite:" + file);
        transaction = new EVETransactionManager(dbm);
        SysPropertiesManager manager = SysPropertiesManager.getInstance(dbm);
        manager.setSysProperties("Decimals", "2", transaction, true, true);
        manager.setSysProperties("Currency", "USD", transaction, true, true);
    }

    private ResultSet query() throws SQLException {
        return dbm.getConnection().createStatement().executeQuery("SELECT * FROM SysProperties ORDER BY ID");
    }

    @Test
    public void listsFromAQuery() throws Exception {
        // One column becomes each item's text, and the item ID comes from the row, 1 for Decimals.
        ArrayList<ListItem> items = RepositoryUtil.createList(query(), "SYSKey");
        assertEquals(1, items.get(0).getID());
        assertEquals("Decimals", items.get(0).toString());
        // Each row becomes an array of the named columns in the given order, so the second row
        // reads Currency, USD.
        ArrayList<Object[]> rows = RepositoryUtil.createList(query(), new String[] {"SYSKey", "SYSValue"});
        assertArrayEquals(new Object[] {"Currency", "USD"}, rows.get(1));
        // The pattern's {0} and {1} take the named columns in order, giving "Currency = USD" for
        // the row with ID 2.
        items = RepositoryUtil.createList(query(), new String[] {"SYSKey", "SYSValue"}, "{0} = {1}");
        assertEquals(2, items.get(1).getID());
        assertEquals("Currency = USD", items.get(1).toString());
    }

    /**
     * parseDBException is expected to throw on every input; if it returns, the test fails. The
     * code object passed in must come back on the error, and the error code is returned for the
     * caller to check.
     */
    private static CodeErrorConst parse(Throwable e) {
        try {
            RepositoryUtil.parseDBException(e, CodeObjectConst.SYS_PROPERTIES, "Decimals");
            throw new AssertionError("nothing thrown");
        } catch (ExceptionMainFree error) {
            assertEquals(CodeObjectConst.SYS_PROPERTIES, error.getCodeObject());
            return error.getCodeError();
        }
    }

    /**
     * Builds a property record with only its key and expects the save to fail with an
     * SQLException, which is returned for mapping.
     */
    private static SQLException saveRefused(EVETransactionManager transaction, String key) {
        SysPropertiesRecord record = new SysPropertiesRecord();
        record.setSYSKey(key);
        try {
            transaction.save(record);
            throw new AssertionError("saved");
        } catch (SQLException e) {
            return e;
        }
    }

    @Test
    public void databaseErrorsAsTheUsersError() throws Exception {
        // Setup already saved Decimals, so the second row with that key is refused as a duplicate.
        SQLException duplicate = saveRefused(transaction, "Decimals");
        assertEquals(CodeErrorConst.DB_DUPLICATE, parse(duplicate));
        // Wrapped in a RuntimeException, the same cause still maps to DB_DUPLICATE.
        assertEquals(CodeErrorConst.DB_DUPLICATE, parse(new RuntimeException(duplicate)));

        // an uncommitted save locks the database file against another connection's save
        SysPropertiesManager.getInstance(dbm).setSysProperties("Locked", "1", transaction, true, true, false);
        // busy_timeout=1 makes this second connection give up on the lock after one millisecond
        // instead of waiting, so the save fails at once.
        DBManager other = new DBManager("jdbc:sqlite:" + file + "?busy_timeout=1");
        // A save refused by the lock, not by a key clash, maps to the general DB_SAVE code.
        assertEquals(CodeErrorConst.DB_SAVE, parse(saveRefused(new EVETransactionManager(other), "Fresh")));
    }

    @Test
    public void changedRecordBroadcast() {
        boolean[] changes = {true, false};
        // The given location becomes the source; the destination is fixed to the repository
        // module's update handler.
        EVEvent event = RepositoryUtil.changedRecordBroadcast(new EventLocation(null, "Part", "save"), 4, changes);
        assertEquals(105, event.getMessageType());
        assertEquals("Part", event.getSource().getModule());
        assertEquals("objectRepository", event.getDestination().getModule());
        assertEquals("repositoryUpdate", event.getDestination().getHandler());
        assertEquals(4, event.getInt("recordID"));
        // The change flags travel by reference, not as a copy.
        assertSame(changes, event.get("recordChanges"));
    }
}
