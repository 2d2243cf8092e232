/*
 * Tests MemoBase first on its own, with memo lists built in memory, then against a MemoModule
 * backed by a SQLite file in a temporary folder. The first test follows adding, editing and
 * deleting memos in the list, and which cores store puts under KeyConst.MEMOS and
 * KeyConst.MEMOS_DELETE. The second test saves memos, reads them back through the registered
 * module and links new memos to a record.
 */
package com.peldatec.common.data;

import static org.junit.Assert.*;

import com.peldatec.client.common.EVEManager;
import com.peldatec.client.common.UserCredentials;
import com.peldatec.common.tables.memo.MemoManager;
import com.peldatec.common.tables.memo.MemoRecord;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.eve.event.EVEventImpl;
import com.peldatec.eve.modules.EVETransactionManager;
import com.peldatec.eve.modules.MemoModule;
import com.peldatec.jdbm.DBManager;
import com.peldatec.jdbm.RecordCore;
import com.peldatec.util.KeyConst;

import java.util.ArrayList;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MemoBaseTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * JUnit creates a new test instance for each test method, so every test starts with an
     * EVEManager that has no modules registered.
     */
    private final EVEManager manager = new EVEManager(new UserCredentials("anna"));

    /**
     * Each row is date, user, text and ID, the layout of KeyConst.MEMO_LIST, with the text "memo
     * <id>".
     */
    private static EVEvent memoList(int... ids) {
        ArrayList<Object[]> rows = new ArrayList<Object[]>();
        for (int id : ids)
            rows.add(new Object[] {new Date(), "bert", "memo " + id, id});
        EVEvent event = new EVEventImpl(null, null, 102, 1);
        event.add(KeyConst.MEMO_LIST, rows);
        return event;
    }

    private static MemoRecord memo(String text) {
        MemoRecord memo = new MemoRecord();
        memo.setMemo(text);
        return memo;
    }

    @Test
    public void memoListOnTheClient() {
        MemoBase memos = new MemoBase();
        memos.setManager(manager);
        memos.load(memoList(3));
        // New memos are numbered -1, -2 and so on and go to the top of the list. Their rows carry
        // the signed-in user "anna" and only the first line of the text.
        assertEquals(-1, memos.addNewMemo(memo("new\nsecond line")));
        assertEquals(-2, memos.addNewMemo(memo("newer")));
        Object[] top = memos.getMemoList().get(0);
        assertEquals("anna", top[1]);
        assertEquals("newer", top[2]);
        assertNotNull(top[0]);
        assertEquals("new", memos.getMemoList().get(1)[2]);

        // The list is now newer, new, memo 3, so index 2 replaces the row of the stored memo 3
        // with the edited text's first line.
        memos.saveMemo(memo("edited\nmore"), 2);
        assertEquals("edited", memos.getMemoList().get(2)[2]);
        // Deleting index 2 first keeps index 0 pointing at "newer"; the single row left is "new".
        memos.deleteMemo(2);
        memos.deleteMemo(0);
        assertEquals(1, memos.getMemoList().size());

        EVEvent event = new EVEventImpl(null, null, 102, 1);
        // Only the remaining new memo goes under MEMOS, with its full text. The edited stored memo
        // goes under MEMOS_DELETE, carrying its edited text.
        memos.store(event);
        RecordCore[] stored = (RecordCore[]) event.getObject(KeyConst.MEMOS);
        assertEquals(1, stored.length);
        assertEquals("new\nsecond line", new MemoRecord(stored[0]).getMemo());
        RecordCore[] deleted = (RecordCore[]) event.getObject(KeyConst.MEMOS_DELETE);
        assertEquals("edited\nmore", new MemoRecord(deleted[0]).getMemo());

        memos.clearMemos();
        assertTrue(memos.getMemoList().isEmpty());
        // Storing into the same event again must replace the earlier cores, since getObject now
        // returns null for both keys.
        memos.store(event);
        assertNull(event.getObject(KeyConst.MEMOS));
        assertNull(event.getObject(KeyConst.MEMOS_DELETE));
    }

    @Test
    public void savedMemosComeFromTheMemoModule() throws Exception {
        DBManager dbm = new DBManager("jdbc:sqlite:" + folder.newFile());
        manager.register(MemoBase.MODULE_NAME, new MemoModule(dbm));
        MemoManager memoManager = MemoManager.getInstance(dbm);
        EVETransactionManager transaction = new EVETransactionManager(dbm);
        MemoRecord saved = memo("saved text");
        // The memo is new, so save inserts it and sets the ID that the database gives.
        transaction.save(saved);
        transaction.commit();

        MemoBase memos = new MemoBase();
        memos.setManager(manager);
        // The second row holds an ID that no memo has, so the module replies without a core and
        // getMemo(1) returns null.
        memos.load(memoList(saved.getID(), saved.getID() + 1));
        assertEquals("saved text", memos.getMemo(0).getMemo());
        assertNull(memos.getMemo(1));
        memos.deleteMemo(1);
        // A MemoBase with no manager can still delete. The deleted core takes its ID, 5, from the
        // list row.
        MemoBase offline = new MemoBase();
        offline.load(memoList(5));
        offline.deleteMemo(0);
        assertEquals(5, offline.getDeleteMemos()[0].getID());

        memos.addNewMemo(memo("one"));
        memos.addNewMemo(memo("two"));
        // The request goes to an unregistered "Customer" module, which is harmless here because
        // store only fills the event's values and sends nothing.
        EVEvent request = manager.createRequest("Customer", "save");
        memos.store(request);
        for (RecordCore core : (RecordCore[]) request.getObject(KeyConst.MEMOS)) {
            MemoRecord record = memoManager.getRecord(core);
            record.setTableID(7);
            record.setRecordID(1);
            transaction.save(record);
        }
        transaction.commit();
        // Only the two new memos are linked to table 7, record 1, so exactly two come back.
        assertEquals(2, memoManager.findAllByRecord(7, 1).size());
        // The deleted core carries the list row's ID even though no memo with that ID exists.
        assertEquals(saved.getID() + 1, ((RecordCore[]) request.getObject(KeyConst.MEMOS_DELETE))[0].getID());
    }
}
