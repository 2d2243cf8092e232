/*
 * Tests the system properties manager against a new SQLite file for each test: setting values with
 * their read and write flags, typed reads with their defaults, LIKE-pattern listing, and commit
 * control. The file is kept so that a second, separate connection can count only committed rows.
 * The last test checks whether a list item ID is in use as the BOMDefaultType property.
 */
package com.peldatec.common.tables.sysproperties;

import static org.junit.Assert.*;

import com.peldatec.eve.modules.EVETransactionManager;
import com.peldatec.jdbm.DBManager;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SysPropertiesManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File file;
    private SysPropertiesManager manager;
    private EVETransactionManager transaction;

    @Before
    public void openDatabase() throws Exception {
        file = folder.newFile();
        DBManager dbm = new DBManager("jdbc:sqlite:" + file);
        manager = SysPropertiesManager.getInstance(dbm);
        transaction = new EVETransactionManager(dbm);
    }

    @Test
    public void setAndGetProperties() throws Exception {
        // A second set of the same key replaces both value and flags; the asserts below show the
        // fourth argument becoming the read flag and the fifth the write flag.
        manager.setSysProperties("Decimals", "2", transaction, true, false);
        manager.setSysProperties("Decimals", "3", transaction, false, true);
        manager.setSysProperties("UseBOM", "true", transaction, true, true);
        // The apostrophes in key and value check that quoting survives the round trip, here and in
        // the LIKE pattern below.
        manager.setSysProperties("Owner's name", "O'Brien", transaction, true, true);

        SysPropertiesRecord record = manager.findByKey("Decimals");
        assertEquals("3", record.getSYSValue());
        assertTrue(record.isWriteAllowed());
        assertFalse(record.isReadAllowed());
        assertEquals("O'Brien", manager.getSysProperties("Owner's name"));
        assertNull(manager.getSysProperties("Unknown"));
        assertTrue(manager.getBooleanSysProperty("UseBOM"));
        // A missing key yields the given default, here true.
        assertTrue(manager.getBooleanSysProperty("Unknown", true));
        assertEquals(3, manager.getIntSysProperties("Decimals"));
        // A value that does not parse as an integer and a missing key both give -1.
        assertEquals(-1, manager.getIntSysProperties("Owner's name"));
        assertEquals(-1, manager.getIntSysProperties("Unknown"));
        // LIKE patterns: "Decimals" and "Owner's name" contain an a, "UseBOM" does not, so 2; only
        // the owner key contains 's; no key starts with x.
        assertEquals(2, manager.getSysPropertiesList("%a%").size());
        assertEquals(1, manager.getSysPropertiesList("%'s%").size());
        assertEquals(0, manager.getSysPropertiesList("x%").size());
    }

    @Test
    public void withoutCommitTheCallerCommits() throws Exception {
        // The sixth argument false leaves the commit to the caller, so the row stays invisible to
        // another connection until the commit on the next lines.
        manager.setSysProperties("Decimals", "2", transaction, true, true, false);
        assertEquals(0, countCommitted());
        transaction.commit();
        assertEquals(1, countCommitted());
    }

    /**
     * Opens its own connection to the file, so it counts only rows that have been committed.
     */
    private int countCommitted() throws Exception {
        try (Connection other = DriverManager.getConnection("jdbc:sqlite:" + file);
             ResultSet result = other.createStatement().executeQuery("SELECT COUNT(*) FROM SysProperties")) {
            return result.getInt(1);
        }
    }

    @Test
    public void listItemUsedAsBOMDefaultType() throws Exception {
        // True only once BOMDefaultType holds this exact ID; a non-numeric value such as "none"
        // and another ID such as 11 do not count.
        assertFalse(manager.isListItemUsed(10));
        manager.setSysProperties("BOMDefaultType", "none", transaction, true, true);
        assertFalse(manager.isListItemUsed(10));
        manager.setSysProperties("BOMDefaultType", "10", transaction, true, true);
        assertTrue(manager.isListItemUsed(10));
        assertFalse(manager.isListItemUsed(11));
    }
}
