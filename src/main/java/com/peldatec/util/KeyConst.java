package com.peldatec.util;

/**
 * Key names of the values that EVE events carry.
 */
public interface KeyConst {
    /** A memo's RecordCore */
    final String MEMO = "memo";
    /** A record's memo list: rows of date, user, first line and ID */
    final String MEMO_LIST = "memoList";
    /** The RecordCores of new and changed memos */
    final String MEMOS = "memos";
    /** The RecordCores of memos to delete */
    final String MEMOS_DELETE = "memosDelete";
    /** The ID of a memo */
    final String MEMO_ID = "memoID";
}
