package com.peldatec.common.data;

import com.peldatec.client.common.EVEManager;
import com.peldatec.common.tables.memo.MemoRecord;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.jdbm.RecordCore;
import com.peldatec.util.KeyConst;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This is the base for the Memo functionality. It handles the common messaging and handling a Memo
 * for all EVE Modules.
 */
public class MemoBase {

    /*Name of the Memo Module on the server*/
    public static final String MODULE_NAME = "EveMemo";
    /* Handler that returns a memo from the Memo table*/
    /* Whenever a memo is selected we take the memo ID and make a getMemo request which is handled by getMemoRecord.*/
    public static final String HANDLER_GET_MEMO_RECORD = "getMemoRecord";

    /* Method used to request a single memo record */
    public static final String METHOD_GET_RECORD = "getMemo";
    private static final String DEFAULT_USER_NAME = "[Unknown User]";
    // Collection Objects
    private HashMap<Integer, MemoRecord> localMemos = new HashMap<Integer, MemoRecord>();
    /**
     * Rows built here are {dateCreated, userName, first line, memo ID}. getMemoID always reads the
     * last element as an Integer, so the ID must stay last.
     */
    private ArrayList<Object[]> memoList = new ArrayList<Object[]>(0);
    /* This is a temporary id that is negative so it can be different than the actual MemoIDs */
    /* This will limit the overlap of Ids when we store them in the DB*/
    private int newMemoCount = 0;
    // Miscellaneous Objects
    private EVEManager manager = null;
    private String module = null;
    private boolean waiting = false;
    private ArrayList<MemoRecord> delMemos = new ArrayList<MemoRecord>();


    public MemoRecord getMemo(EVEvent event) {
        // only object messages carry a memo record
        if (event.getMessageType() != 102)
            return null;
        RecordCore rec = (RecordCore) event.getObject(KeyConst.MEMO);
        if (rec == null) return null;
        return new MemoRecord(rec);
    }

    public void clearMemos() {
        load(null);
    }

    /**
     * Drops all local edits and pending deletions. A null event, as from clearMemos(), also
     * empties the list.
     */
    public void load(EVEvent event) {
        localMemos = new HashMap<Integer, MemoRecord>();
        delMemos = new ArrayList<MemoRecord>();
        if (event == null) {
            memoList = new ArrayList<Object[]>(0);
            return;
        }
        ArrayList<Object[]> memos = event.getTable(KeyConst.MEMO_LIST);
        if (memos == null)
            memoList = new ArrayList<Object[]>(0);
        else
            memoList = memos;
    }

    /**
     * Returns null rather than an empty array when there is nothing. store() does the same, so
     * null is sent under both keys.
     */
    public RecordCore[] getMemos() {
        RecordCore memos[] = null;
        int size = localMemos.size();
        if (size > 0) {
            int i = 0;
            memos = new RecordCore[size];
            for (MemoRecord v : localMemos.values())
                memos[i++] = v.getCore();
        }
        return memos;
    }

    public RecordCore[] getDeleteMemos() {
        RecordCore del[] = null;
        int size = delMemos.size();
        if (size > 0) {
            int i = 0;
            del = new RecordCore[size];
            for (MemoRecord mr : delMemos)
                del[i++] = mr.getCore();
        }
        return del;
    }

    public void store(EVEvent event) {
        RecordCore memos[] = null;
        RecordCore del[] = null;
        int size = localMemos.size();
        if (size > 0) {
            int i = 0;
            memos = new RecordCore[size];
            for (MemoRecord v : localMemos.values())
                memos[i++] = v.getCore();
        }
        size = delMemos.size();
        if (size > 0) {
            int i = 0;
            del = new RecordCore[size];
            for (MemoRecord mr : delMemos)
                del[i++] = mr.getCore();
        }
        try {
            event.addObject(KeyConst.MEMOS, memos);
            event.addObject(KeyConst.MEMOS_DELETE, del);
        } catch (Exception e) {
            Logger.getAnonymousLogger().log(Level.SEVERE, "Unable to save memos:", e);
        }
    }

    public final ArrayList<Object[]> getMemoList() {
        return memoList;
    }

    public void setMemoList(ArrayList<Object[]> memos) {
        if (memos == null)
            memoList = new ArrayList<Object[]>(0);
        else
            memoList = memos;
    }

    /**
     * Check to see if there is a local memo then check if the memo is found
     * in the localMemos collection. If it is not in this collection, retrieve
     * the record from the server.
     *
     * @param row int
     * @return MemoRecord
     */
    public MemoRecord getMemo(int row) {
        if (row < 0) return null;
        int memoID = getMemoID(row);
        MemoRecord memo = getLocalMemo(memoID);
        if (memo != null) return memo;
        // Non-positive IDs exist only locally, so a miss returns null instead of asking the
        // server. sendAndWait blocks until the reply arrives.
        if (memoID <= 0 || manager == null) return null;
        EVEvent event = manager.createRequest(MODULE_NAME, METHOD_GET_RECORD);
        event.getSource().setHandler(HANDLER_GET_MEMO_RECORD);
        event.getSource().setModule(module);
        event.add(KeyConst.MEMO_ID, memoID);
        event = manager.sendAndWait(event);
        return getMemo(event);
    }

    /**
     * @param memo MemoRecord
     * @return int
     */
    public int addNewMemo(MemoRecord memo) {
        memo.setUserName(getUserName());
        memo.setDateCreated(new Date());
        Integer id = --newMemoCount;
        localMemos.put(id, memo);
        Object[] newRow = new Object[]{
                memo.getDateCreated(),
                memo.getUserName(),
                getFirstLine(memo),
                id
        };
        // New rows go to the top, so every existing row index shifts down by one.
        memoList.add(0, newRow);
        return id;
    }

    /**
     * @param memoRecord
     * @return String
     */
    private String getFirstLine(MemoRecord memoRecord) {
        String memo = memoRecord.getMemo();
        String title;
        int newLine = memo.indexOf('\n');
        // With no newline, or a newline at index 0, the whole text is the title. "Buy milk\nlater"
        // gives "Buy milk", while "\nBody" stays whole.
        if (newLine <= 0)
            title = memo;
        else
            title = memo.substring(0, newLine);
        return title;
    }

    /**
     * @param memo
     * @param row  int
     */
    public void saveMemo(MemoRecord memo, int row) {
        if (row < 0) return;
        memo.setUserName(getUserName());
        // Keyed by the row's memo ID, so repeated saves replace the earlier entry. Column 2 holds
        // the title.
        localMemos.put(getMemoID(row), memo);
        Object[] listRow = memoList.get(row);
        listRow[2] = getFirstLine(memo);
    }

    /**
     * @param selectedRow int
     */
    public void deleteMemo(int selectedRow) {
        if (selectedRow < 0) return;
        int id = getMemoID(selectedRow);
        MemoRecord memo = localMemos.remove(id);
        // Only memos with a positive (server) ID are queued for deletion, and unsaved local memos
        // are just dropped. A memo that is not cached is fetched. If that fails, a placeholder
        // carrying only the ID is queued.
        if (id > 0) {
            if (null == memo)
                memo = getMemo(selectedRow);
            if (null == memo) {
                memo = new MemoRecord();
                memo.setID(id);
            }
            delMemos.add(memo);
        }
        // The row is removed last because getMemo(selectedRow) above still reads it.
        memoList.remove(selectedRow);
    }

    /**
     * @return String
     */
    private String getUserName() {
        return null == manager ? DEFAULT_USER_NAME :
                manager.getUserCredentials().getUsername();
    }

    /**
     * @param selectedRow int
     * @return int
     */
    private int getMemoID(int selectedRow) {
        Object[] row = memoList.get(selectedRow);
        return (Integer) row[row.length - 1];
    }

    private MemoRecord getLocalMemo(int id) {
        return localMemos.get(id);
    }

    public EVEManager getManager() {
        return manager;
    }

    public void setManager(EVEManager manager) {
        this.manager = manager;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public boolean isWaiting() {
        return waiting;
    }

    public void setWaiting(boolean waiting) {
        this.waiting = waiting;
    }
}
