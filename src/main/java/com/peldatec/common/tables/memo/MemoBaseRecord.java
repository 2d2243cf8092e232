package com.peldatec.common.tables.memo;

import com.peldatec.jdbm.BaseRecord;
import com.peldatec.jdbm.RecordCore;

import java.util.Date;

import org.jdom.Element;

/** Record class for the Memo table.
    @see com.peldatec.common.tables.memo.MemoRecord MemoRecord
*/
public class MemoBaseRecord extends BaseRecord {
    public static final String TABLE = "Memo";
    /**
     * String.hashCode is fixed by the Java language spec, so this id is the same on every JVM.
     * Changing TABLE changes it.
     */
    public static final int TABLE_ID = TABLE.hashCode();
    /**
     * Derived from the fully qualified class name, so renaming or moving this class changes the
     * record type.
     */
    public static final int RECORD_TYPE = MemoBaseRecord.class.getName().hashCode();
    public static final String FULL_C_ID = "Memo.ID";

    public static final String C_MEMO = "memo";
    public static final String FULL_C_MEMO = "Memo.memo";
    /**
     * The I_ constants are positions in getColumnNames, getValues and setValues. All four must
     * keep the same column order.
     */
    public static final int I_MEMO = 0;
    public static final String C_USER_NAME = "userName";
    public static final String FULL_C_USER_NAME = "Memo.userName";
    public static final int I_USER_NAME = 1;
        public static final int USER_NAME_LEN = 15;
    public static final String C_DATE_CREATED = "dateCreated";
    public static final String FULL_C_DATE_CREATED = "Memo.dateCreated";
    public static final int I_DATE_CREATED = 2;
    public static final String C_TABLE_ID = "tableID";
    public static final String FULL_C_TABLE_ID = "Memo.tableID";
    public static final int I_TABLE_ID = 3;
    public static final String C_RECORD_ID = "recordID";
    public static final String FULL_C_RECORD_ID = "Memo.recordID";
    public static final int I_RECORD_ID = 4;

    private String memo;
    private String userName;
    private Date dateCreated;
    private int tableID;
    private int recordID;

/** Construct a MemoBaseRecord object.
*/
public MemoBaseRecord () {
    super();
}

/** Construct a MemoBaseRecord object.
    @param core The RecordCore object containing the data.
    @throws IllegalArgumentException
*/
public MemoBaseRecord (RecordCore core) throws IllegalArgumentException {
    super(core);
}

/** Get the value of memo.
    @return The value of memo.
*/
public String getMemo () {
    return memo;
}

/** Set the value of memo.
    @param memo The value to set.
*/
public void setMemo (String memo) {
    this.memo = memo;
    setModified(I_MEMO);
}

/** Get the value of userName.
    @return The value of userName.
*/
public String getUserName () {
    return userName;
}

/** Set the value of userName.
    @param userName The value to set.
*/
public void setUserName (String userName) {
    // A name longer than USER_NAME_LEN is cut to it: a 20-character name keeps its first 15
    // characters. Null is stored unchanged.
    if ((null != userName) && (userName.length() > USER_NAME_LEN)) {
        this.userName = userName.substring(0, USER_NAME_LEN);
    } else {
        this.userName = userName;
    }
    setModified(I_USER_NAME);
}

/** Get the value of dateCreated.
    @return The value of dateCreated.
*/
public Date getDateCreated () {
    return dateCreated;
}

/** Set the value of dateCreated.
    @param dateCreated The value to set.
*/
public void setDateCreated (Date dateCreated) {
    this.dateCreated = dateCreated;
    setModified(I_DATE_CREATED);
}

/** Get the value of tableID.
    @return The value of tableID.
*/
public int getTableID () {
    return tableID;
}

/** Set the value of tableID.
    @param tableID The value to set.
*/
public void setTableID (int tableID) {
    this.tableID = tableID;
    setModified(I_TABLE_ID);
}

/** Get the value of recordID.
    @return The value of recordID.
*/
public int getRecordID () {
    return recordID;
}

/** Set the value of recordID.
    @param recordID The value to set.
*/
public void setRecordID (int recordID) {
    this.recordID = recordID;
    setModified(I_RECORD_ID);
}

public String getTableName () {
    return TABLE;
}

public MemoBaseRecord getData () {
    return (MemoBaseRecord)getRecordData();
}

public String[] getColumnNames () {
    return new String[] {  
        C_MEMO,
        C_USER_NAME,
        C_DATE_CREATED,
        C_TABLE_ID,
        C_RECORD_ID
    };
}

/**
 * Assigns the fields directly rather than through the setters, so no column is flagged as
 * modified.
 */
public void setDefaultValues () {
    memo = "";
    userName = "";
    dateCreated = null;
    tableID = 0;
    recordID = 0;
}

/**
 * The int columns are boxed to Integer, in the same order as getColumnNames.
 */
public Object[] getValues () {
    return new Object[] {  
        getMemo(),
        getUserName(),
        getDateCreated(),
        getTableID(),
        getRecordID()
    };
}

/**
 * Reads the values by position in column order, so obj needs at least five elements. Each value
 * goes through its setter, which flags every column as modified.
 */
protected void setValues (Object[] obj) {
    int i = 0;
    setMemo(safeString(obj[i++]));
    setUserName(safeString(obj[i++]));
    setDateCreated(safeDate(obj[i++]));
    setTableID(safeInt(obj[i++]));
    setRecordID(safeInt(obj[i]));
}

public Element toXML() {
    Element element = new Element(TABLE);
    element.setAttribute("ID", Integer.toString(this.getID()));
    element.setAttribute(C_MEMO, this.getMemo());
    element.setAttribute(C_USER_NAME, this.getUserName());
    // A null creation date leaves the attribute out. Otherwise it is written as milliseconds since
    // the epoch.
    if (this.getDateCreated() != null) {
        element.setAttribute(C_DATE_CREATED, Long.toString(this.getDateCreated().getTime()));
    }
    element.setAttribute(C_TABLE_ID, Integer.toString(this.getTableID()));
    element.setAttribute(C_RECORD_ID, Integer.toString(this.getRecordID()));
    return element;
}

}
// end of MemoBaseRecord class definition
