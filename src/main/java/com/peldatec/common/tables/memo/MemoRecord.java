package com.peldatec.common.tables.memo;

import com.peldatec.jdbm.RecordCore;

import java.util.Date;

/** Record class for the Memo table.
     @see com.peldatec.common.tables.memo.MemoManager MemoManager
*/
public class MemoRecord extends MemoBaseRecord {

public MemoRecord() {
    super();
}

/**
 * Stamps the creation date with the current time. setUserName cuts the name to 15 characters.
 */
public MemoRecord(String userName) {
    super();
    setUserName(userName);
    setDateCreated(new Date());
}

public MemoRecord (RecordCore core) throws IllegalArgumentException {
    super(core);
}

}
// end of MemoRecord class definition
