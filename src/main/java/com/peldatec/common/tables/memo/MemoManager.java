package com.peldatec.common.tables.memo;

import com.peldatec.jdbm.BaseManager;
import com.peldatec.jdbm.DBManager;
import com.peldatec.jdbm.RecordCore;

import java.sql.SQLException;
import java.util.Collection;

/** Manager class for the Memo table.
    @see com.peldatec.common.tables.memo.MemoRecord MemoRecord
*/
public class MemoManager extends BaseManager<MemoRecord>  {

public MemoManager(DBManager dbm) {
    super(dbm);
}

/**
 * Returns a new manager on every call, so no instance is shared.
 */
public static MemoManager getInstance (DBManager dbm) {
    return new MemoManager(dbm);
}

/**
 * Returns the memos whose tableID and recordID both match the given values.
 */
public Collection<MemoRecord> findAllByRecord(int tableID, int recordID) throws SQLException {
    String[] cols = {MemoRecord.C_TABLE_ID, MemoRecord.C_RECORD_ID};
    Object[] vals = {tableID, recordID};
    return findRecordsByValue(cols, vals);
}

/** Finds and returns a particular MemoRecord record.
    @param id The ID of the record to find.
    @return The record object.
    @throws SQLException
*/
public MemoRecord findByID(int id) throws SQLException {
    return findRecordByID(id);
}


public MemoRecord getNewRecord () {
    return createNewRecord();
}

@Override
protected MemoRecord getRecord () {
    return new MemoRecord();
}


/** Get a MemoRecord from an existing RecordCore record
*/
public MemoRecord getRecord (RecordCore core)
    throws IllegalArgumentException, SQLException {
    return getRecord(core, true);
}

}
// end of MemoManager class definition
