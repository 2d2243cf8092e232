/*
 * Sets a system property, then runs one memo round trip between a client MemoBase and the server
 * side in a single process. The two new memos are stored into a request event as serialized
 * RecordCores. The server part turns each core back into a MemoRecord, attaches it to a record and
 * saves it in one transaction. The saved rows then become the client's memo list, and the first
 * memo is read back through the registered MemoModule and printed as XML.
 */
import com.peldatec.client.common.EVEManager;
import com.peldatec.client.common.UserCredentials;
import com.peldatec.common.data.MemoBase;
import com.peldatec.common.tables.memo.MemoManager;
import com.peldatec.common.tables.memo.MemoRecord;
import com.peldatec.common.tables.sysproperties.SysPropertiesManager;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.eve.modules.EVETransactionManager;
import com.peldatec.eve.modules.MemoModule;
import com.peldatec.jdbm.DBManager;
import com.peldatec.jdbm.RecordCore;
import com.peldatec.util.KeyConst;

import java.util.ArrayList;

import org.jdom.output.XMLOutputter;

/** Sets a system property and saves two memos of one record, then opens one on the client. */
public class MemoExample {
    public static void main(String[] args) throws Exception {
        // The first argument, when given, is the SQLite file path. DBManager creates any missing
        // schema tables and turns auto-commit off, so nothing is stored until the commit at the
        // end.
        DBManager dbm = new DBManager("jdbc:sqlite:" + (args.length > 0 ? args[0] : "target/example.db"));
        EVETransactionManager transaction = new EVETransactionManager(dbm);

        SysPropertiesManager properties = SysPropertiesManager.getInstance(dbm);
        properties.setSysProperties("Decimals", "2", transaction, true, true);
        System.out.println("Decimals = " + properties.getSysProperties("Decimals"));

        EVEManager manager = new EVEManager(new UserCredentials("anna"));
        // Without this registration, EVEManager.sendAndWait finds no module for
        // MemoBase.MODULE_NAME and throws IllegalArgumentException when the client later asks for
        // a memo.
        manager.register(MemoBase.MODULE_NAME, new MemoModule(dbm));
        MemoBase memos = new MemoBase();
        memos.setManager(manager);
        for (String text : new String[] {"Call the supplier\nabout the late order", "Order arrived"}) {
            MemoRecord memo = new MemoRecord();
            memo.setMemo(text);
            memos.addNewMemo(memo);
        }

        // the server saves the memos of part 42
        EVEvent request = manager.createRequest("Part", "save");
        memos.store(request);
        MemoManager memoManager = MemoManager.getInstance(dbm);
        ArrayList<Object[]> memoList = new ArrayList<Object[]>();
        // getObject deserializes the Base64 text that store wrote, so these cores are fresh
        // copies, not the client's objects.
        for (RecordCore core : (RecordCore[]) request.getObject(KeyConst.MEMOS)) {
            MemoRecord memo = memoManager.getRecord(core);
            memo.setTableID(1);
            memo.setRecordID(42);
            // The new memos have no positive ID, so save inserts them and sets the row ID that the
            // database gives; getID on the next line returns that ID.
            transaction.save(memo);
            // The row layout is date, user, text and ID, the layout KeyConst.MEMO_LIST describes.
            memoList.add(new Object[] {memo.getDateCreated(), memo.getUserName(), memo.getMemo(), memo.getID()});
        }
        transaction.commit();

        // the client shows the record's memo list and opens the first memo
        memos.clearMemos();
        memos.setMemoList(memoList);
        // getMemo(0) reads the memo of the first row through the memo module, and XMLOutputter
        // renders its toXML result as text.
        System.out.println(new XMLOutputter().outputString(memos.getMemo(0).toXML()));
    }
}
