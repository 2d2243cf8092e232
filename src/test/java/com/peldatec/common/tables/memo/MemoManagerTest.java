/*
 * Tests memo storage against a new SQLite file made for each test: saving through a transaction
 * manager, lookup by ID and by table and record pair, merging a client's copy of a memo into the
 * stored record, refusing a core from another table, and XML export. The manager comes from
 * getInstance and the transaction manager is built on the same DBManager, so the manager's lookups
 * read the rows that transaction saves. No test depends on another, because each starts from an
 * empty file.
 */
package com.peldatec.common.tables.memo;

import static org.junit.Assert.*;

import com.peldatec.common.tables.sysproperties.SysPropertiesRecord;
import com.peldatec.eve.modules.EVETransactionManager;
import com.peldatec.jdbm.DBManager;

import java.util.Date;

import org.jdom.Element;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MemoManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MemoManager manager;
    private EVETransactionManager transaction;

    @Before
    public void openDatabase() throws Exception {
        DBManager dbm = new DBManager("jdbc:sqlite:" + folder.newFile());
        manager = MemoManager.getInstance(dbm);
        transaction = new EVETransactionManager(dbm);
    }

    /**
     * Commits after each save, so the lookups that follow see the row; the returned record carries
     * the ID set by the save.
     */
    private MemoRecord saveMemo(String text, int tableID, int recordID) throws Exception {
        MemoRecord memo = new MemoRecord("anna");
        memo.setMemo(text);
        memo.setTableID(tableID);
        memo.setRecordID(recordID);
        transaction.save(memo);
        transaction.commit();
        return memo;
    }

    @Test
    public void savedMemosAreFoundAndUpdated() throws Exception {
        MemoRecord memo = saveMemo("first\nsecond", 7, 1);
        // Same table but another record ID, so it must stay out of the per-record lookup below.
        saveMemo("other record", 7, 2);

        MemoRecord found = manager.findByID(memo.getID());
        assertEquals("first\nsecond", found.getMemo());
        assertEquals("anna", found.getUserName());
        assertEquals(memo.getDateCreated(), found.getDateCreated());
        assertEquals(7, found.getTableID());
        assertEquals(1, found.getRecordID());
        // Only the memo for record 1 matches; the memo for record 2 under table 7 is left out.
        assertEquals(1, manager.findAllByRecord(7, 1).size());
        // Only two memos exist in the file, so this ID has no row and the lookup is expected to
        // give null rather than throw.
        assertNull(manager.findByID(memo.getID() + 100));

        // a client changes the memo while the server changes the user: saving the client's core keeps both
        MemoRecord client = new MemoRecord(found.getCore());
        found.setUserName("bert");
        transaction.save(found);
        client.setMemo("changed");
        // Expected to return the stored record with the client's memo text laid over it, while it
        // keeps the user name the server saved on the line before.
        MemoRecord record = manager.getRecord(client.getCore());
        assertEquals("bert", record.getUserName());
        transaction.save(record);
        found = manager.findByID(memo.getID());
        assertEquals("changed", found.getMemo());
        assertEquals("bert", found.getUserName());
    }

    @Test(expected = IllegalArgumentException.class)
    public void aCoreOfAnotherTableIsRefused() {
        // The MemoRecord constructor rejects a core that belongs to the properties table.
        new MemoRecord(new SysPropertiesRecord().getCore());
    }

    @Test
    public void memoAsXML() {
        MemoRecord memo = new MemoRecord();
        memo.setID(5);
        memo.setMemo("text");
        memo.setUserName("anna");
        memo.setDateCreated(new Date(1000L));
        memo.setTableID(7);
        memo.setRecordID(3);
        Element xml = memo.toXML();
        assertEquals("Memo", xml.getName());
        assertEquals("5", xml.getAttributeValue("ID"));
        assertEquals("text", xml.getAttributeValue("memo"));
        assertEquals("anna", xml.getAttributeValue("userName"));
        // The date is written as its milliseconds since the epoch, in decimal.
        assertEquals("1000", xml.getAttributeValue("dateCreated"));
        assertEquals("7", xml.getAttributeValue("tableID"));
        assertEquals("3", xml.getAttributeValue("recordID"));
    }
}
