package com.peldatec.common.tables.sysproperties;

import com.peldatec.jdbm.RecordCore;

/** Record class for the SysProperties table.
    @see com.peldatec.common.tables.sysproperties.SysPropertiesManager SysPropertiesManager
*/
public class SysPropertiesRecord extends SysPropertiesBaseRecord {

/**
 * Adds nothing to SysPropertiesBaseRecord. Both constructors only delegate to it.
 */
public SysPropertiesRecord () {
    super();
}

public SysPropertiesRecord (RecordCore core) throws IllegalArgumentException {
	super(core);
}

}
// end of SysPropertiesRecord class definition
