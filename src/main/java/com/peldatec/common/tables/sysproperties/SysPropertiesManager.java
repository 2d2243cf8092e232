/*
 * Reads and writes rows of the SysProperties table keyed by SYSKey, and turns the stored string
 * values into booleans, ints or plain strings, with fallbacks when a row is missing or a lookup
 * fails. Lookups go through findByKey, which asks the inherited findRecord for the row whose
 * SYSKey column equals the key. Writes go through setSysProperties, which reuses an existing row
 * or builds a new one, then hands it to a transaction manager to save and, if asked, commit. Each
 * getInstance call builds a new manager over the given DBManager.
 */
package com.peldatec.common.tables.sysproperties;

import com.peldatec.eve.modules.EVETransactionManager;
import com.peldatec.jdbm.BaseManager;
import com.peldatec.jdbm.DBManager;
import com.peldatec.jdbm.RecordCore;
import com.peldatec.util.Util;

import java.sql.SQLException;
import java.util.ArrayList;

/** Manager class for the SysProperties table.
    @see com.peldatec.common.tables.sysproperties.SysPropertiesRecord SysPropertiesRecord
*/
public class SysPropertiesManager extends BaseManager<SysPropertiesRecord> {

public SysPropertiesManager(DBManager dbm) {
	super(dbm);
}

public static SysPropertiesManager getInstance (DBManager dbm) {
	return new SysPropertiesManager(dbm);
}

public boolean getBooleanSysProperty(String property){
    return getBooleanSysProperty(property, false);
}

/**
 * Boolean.valueOf yields true only for "true" in any letter case, so other stored text such as
 * "yes" gives false; initial is returned only when no row exists or the query throws SQLException.
 */
public boolean getBooleanSysProperty(String property, boolean initial){
    boolean retValue = initial;
    try {
        SysPropertiesRecord sysRec = findByKey(property);
        if(sysRec != null){
            retValue = (Boolean.valueOf(sysRec.getSYSValue())).booleanValue();
        }
    }catch (SQLException e) {
    }
    return retValue;
}

public SysPropertiesRecord findByID(int id) throws SQLException {
	return findRecordByID(id);
}

public SysPropertiesRecord findByKey(String key)	throws SQLException{
	return findRecord(SysPropertiesRecord.C_SYSKEY, key);
}

public SysPropertiesRecord getNewRecord () {
	return createNewRecord();
}

@Override
protected SysPropertiesRecord getRecord () {
	return new SysPropertiesRecord();
}

public SysPropertiesRecord getRecord (RecordCore core) throws IllegalArgumentException, SQLException	{
	return getRecord(core, true);
}

/**
 * A missing key gives null, while a failed query gives an empty string.
 */
public String getSysProperties(String key){
    try{
        SysPropertiesRecord sysPropertiesRecord = findByKey(key);
        if(sysPropertiesRecord == null)
            return null;
        return sysPropertiesRecord.getSYSValue();
    }catch(SQLException e){
        return "";
    }
}

/**
 * The key is matched with LIKE, so a pattern can return several rows.
 */
public ArrayList<SysPropertiesRecord> getSysPropertiesList(String key){
    return findRecords("SELECT * FROM " + SysPropertiesRecord.TABLE +
                       " WHERE " + SysPropertiesRecord.C_SYSKEY + " LIKE "+Util.wrapStrForQuery(key, true));
}

public void setSysProperties(String key, String value, EVETransactionManager eveModule, boolean writeAllowed, boolean readAllowed){
    setSysProperties(key, value, eveModule, writeAllowed, readAllowed, true);
}

/**
 * For an existing row only the value changes; the write and read flags apply only when a new row
 * is created. A SQLException is printed and swallowed, so the caller can't tell whether the save
 * happened.
 */
public void setSysProperties(String key, String value, EVETransactionManager eveModule, boolean writeAllowed, boolean readAllowed, boolean commit){
    try{
        SysPropertiesRecord sysPropertiesRecord = findByKey(key);
        if(sysPropertiesRecord == null){
            sysPropertiesRecord = getNewRecord();
            sysPropertiesRecord.setSYSKey(key);
            sysPropertiesRecord.setSYSValue(value);
            sysPropertiesRecord.setWriteAllowed(writeAllowed);
            sysPropertiesRecord.setReadAllowed(readAllowed);
        }else{
            sysPropertiesRecord.setSYSValue(value);
        }
        eveModule.save(sysPropertiesRecord);
        if(commit)
            eveModule.commit();
    }catch(SQLException sqle){
        sqle.printStackTrace();
    }
}

/**
 * A missing key, a failed query and non-numeric text all give -1, so a stored -1 looks the same as
 * these cases.
 */
public int getIntSysProperties(String key){
    try{
        SysPropertiesRecord sysPropertiesRecord = findByKey(key);
        if(sysPropertiesRecord == null)
            return -1;
        return Integer.parseInt(sysPropertiesRecord.getSYSValue());
    }catch(SQLException e){
        return -1;
    }catch(NumberFormatException e){
        return -1;
    }
}

/**
 * Only the BOMDefaultType property is checked: a stored "7" with listItemID 7 gives true. A
 * missing row or non-numeric value gives false, while a SQLException from the query reaches the
 * caller.
 */
public boolean isListItemUsed(int listItemID) throws SQLException {
	String sql = "SELECT * FROM SysProperties WHERE SysProperties.SYSKey = 'BOMDefaultType'";
	SysPropertiesRecord property = findRecord(sql);
	if (property == null)
		return false;
	try {
		return (Integer.parseInt(property.getSYSValue()) == listItemID);
	} catch (NumberFormatException e) {
		return false;
	}
}

}
// end of SysPropertiesManager class definition
