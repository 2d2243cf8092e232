package com.peldatec.common.tables.sysproperties;

import com.peldatec.jdbm.BaseRecord;
import com.peldatec.jdbm.RecordCore;

import java.util.Date;

/** Record class for the SysProperties table.
    @see com.peldatec.common.tables.sysproperties.SysPropertiesRecord SysPropertiesRecord
*/
public class SysPropertiesBaseRecord extends BaseRecord {
    public static final String TABLE = "SysProperties";
    public static final int TABLE_ID = TABLE.hashCode();
    public static final int RECORD_TYPE = SysPropertiesBaseRecord.class.getName().hashCode();
    public static final String FULL_C_ID = "SysProperties.ID";

    public static final String C_SYSKEY = "SYSKey";
    public static final String FULL_C_SYSKEY = "SysProperties.SYSKey";
    /**
     * The I_ constants are positions in getColumnNames, getValues and setValues, and must follow
     * the same order.
     */
    public static final int I_SYSKEY = 0;
        public static final int SYSKEY_LEN = 30;
    public static final String C_SYSVALUE = "SYSValue";
    public static final String FULL_C_SYSVALUE = "SysProperties.SYSValue";
    public static final int I_SYSVALUE = 1;
        public static final int SYSVALUE_LEN = 255;
    public static final String C_READ_ALLOWED = "readAllowed";
    public static final String FULL_C_READ_ALLOWED = "SysProperties.readAllowed";
    public static final int I_READ_ALLOWED = 2;
    public static final String C_WRITE_ALLOWED = "writeAllowed";
    public static final String FULL_C_WRITE_ALLOWED = "SysProperties.writeAllowed";
    public static final int I_WRITE_ALLOWED = 3;
    public static final String C_OWNER = "owner";
    public static final String FULL_C_OWNER = "SysProperties.owner";
    public static final int I_OWNER = 4;
        public static final int OWNER_LEN = 30;
    public static final String C_DATE_LAST_MODIFIED = "dateLastModified";
    public static final String FULL_C_DATE_LAST_MODIFIED = "SysProperties.dateLastModified";
    public static final int I_DATE_LAST_MODIFIED = 5;

    private String SYSKey;
    private String SYSValue;
    private boolean readAllowed;
    private boolean writeAllowed;
    private String owner;
    private Date dateLastModified;

/** Construct a SysPropertiesBaseRecord object.
*/
public SysPropertiesBaseRecord () {
    super();
}

/** Construct a SysPropertiesBaseRecord object.
    @param core The RecordCore object containing the data.
    @throws IllegalArgumentException
*/
	public SysPropertiesBaseRecord (RecordCore core) throws IllegalArgumentException {
		super(core);
	}

/** Get the value of SYSKey.
    @return The value of SYSKey.
*/
public String getSYSKey () {
    return SYSKey;
}

public void setSYSKey (String SYSKey) {
    // A key longer than SYSKEY_LEN is cut to it: a 40-character key keeps its first 30 characters.
    if (SYSKey.length() > SYSKEY_LEN) {
        SYSKey = SYSKey.substring(0, SYSKEY_LEN);
    }
    this.SYSKey = SYSKey;
    setModified(I_SYSKEY);
}

/** Get the value of SYSValue.
    @return The value of SYSValue.
*/
public String getSYSValue () {
    return SYSValue;
}

public void setSYSValue (String SYSValue) {
    // A value longer than SYSVALUE_LEN is cut to its first 255 characters.
    if (SYSValue.length() > SYSVALUE_LEN) {
        SYSValue = SYSValue.substring(0, SYSVALUE_LEN);
    }
    this.SYSValue = SYSValue;
    setModified(I_SYSVALUE);
}

/** Get the value of readAllowed.
    @return The value of readAllowed.
*/
public boolean getReadAllowed () {
    return readAllowed;
}

/**
 * Returns the same value as getReadAllowed. getValues uses this form.
 */
public boolean isReadAllowed () {
    return readAllowed;
}

/** Set the value of readAllowed.
    @param readAllowed The value to set.
*/
public void setReadAllowed (boolean readAllowed) {
    this.readAllowed = readAllowed;
    setModified(I_READ_ALLOWED);
}

/** Get the value of writeAllowed.
    @return The value of writeAllowed.
*/
public boolean getWriteAllowed () {
    return writeAllowed;
}

public boolean isWriteAllowed () {
    return writeAllowed;
}

/** Set the value of writeAllowed.
    @param writeAllowed The value to set.
*/
public void setWriteAllowed (boolean writeAllowed) {
    this.writeAllowed = writeAllowed;
    setModified(I_WRITE_ALLOWED);
}

/** Get the value of owner.
    @return The value of owner.
*/
public String getOwner () {
    return owner;
}

public void setOwner (String owner) {
    // An owner longer than OWNER_LEN is cut to its first 30 characters.
    if (owner.length() > OWNER_LEN) {
        owner = owner.substring(0, OWNER_LEN);
    }
    this.owner = owner;
    setModified(I_OWNER);
}

/** Get the value of dateLastModified.
    @return The value of dateLastModified.
*/
public Date getDateLastModified () {
    return dateLastModified;
}

/** Set the value of dateLastModified.
    @param dateLastModified The value to set.
*/
public void setDateLastModified (Date dateLastModified) {
    // Compares references, not dates. Passing the instance already held leaves the column
    // unflagged, while an equal but separate Date still marks it modified.
    if(this.dateLastModified != dateLastModified){
        this.dateLastModified = dateLastModified;
        setModified(I_DATE_LAST_MODIFIED);
    }
}

public String getTableName () {
    return TABLE;
}

public SysPropertiesBaseRecord getData () {
    return (SysPropertiesBaseRecord)getRecordData();
}

public String[] getColumnNames () {
	return new String[] {  
		C_SYSKEY,
		C_SYSVALUE,
		C_READ_ALLOWED,
		C_WRITE_ALLOWED,
		C_OWNER,
		C_DATE_LAST_MODIFIED
	};
}

/**
 * Assigns the fields without setModified. A fresh record allows both reading and writing.
 */
public void setDefaultValues () {
	SYSKey = "";
	SYSValue = "";
	readAllowed = true;
	writeAllowed = true;
	owner = "";
	dateLastModified = null;
}

public Object[] getValues () {
	return new Object[] {  
		getSYSKey(),
		getSYSValue(),
		isReadAllowed(),
		isWriteAllowed(),
		getOwner(),
		getDateLastModified()
	};
}

/**
 * Values are read by position in getColumnNames order, so obj needs at least six elements.
 */
protected void setValues (Object[] obj) {
	int i = 0;
	setSYSKey(safeString(obj[i++]));
	setSYSValue(safeString(obj[i++]));
	setReadAllowed(safeBoolean(obj[i++]));
	setWriteAllowed(safeBoolean(obj[i++]));
	setOwner(safeString(obj[i++]));
	setDateLastModified(safeDate(obj[i]));
}

}
// end of SysPropertiesBaseRecord class definition
