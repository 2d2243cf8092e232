package com.peldatec.common.data.sysproperties;

/**
 * Consts to use with both the client and the server for the Property module. Using these fields instead of
 * literal Strings keeps the method and key names consistent and avoids errors while inputting a String.
 */

public interface SysPropertiesModuleConsts {

    /**
     * Defines the name for the module in this group.
     */
    final String MODULE_NAME = "Property";


    /******* List Names *******/
    /**
     * A single key String to map other data to.
     */
    final String KEY_KEY = "key";
    /**
     * Value used to add a key value pair
     */
    final String KEY_VALUE = "value";
    /**
     * Value used to designate a list of keys
     */
    final String KEY_LIST = "keyList";
    /**
     * Value used to designate a list of properties
     */
    final String KEY_PROPERTY_LIST = "propertyList";
    /**
     * Value used to designate a list of property names
     */
    final String KEY_PROPERTY_NAME_LIST = "propertyNameList";

    /******* Property Names *******/

    /**
     * used to indicate whether the user can read the field
     */
    final String KEY_READABLE = "readable";
    /**
     * used to indicate whether the user can write in the field
     */
    final String KEY_WRITABLE = "writable";
    /**
     * The primary table's name
     */
    final String KEY_SYSPROPERTIES = "sysproperties";

    /******* Table Ids *******/

    /**
     * The id of a sysproperties record
     */
    final String KEY_SYSPROPERTIES_ID = "sysproperties id";

    /******* Method keys *******/
    /**
     * Used in setProperty method
     */
    final String METHOD_SET_PROPERTY = "setProperty";
    /**
     * Used in setProperties method
     */
    final String METHOD_SET_PROPERTIES = "setProperties";
    /**
     * Used in getProperty method
     */
    final String METHOD_GET_PROPERTY = "getProperty";
    /**
     * Used in getProperties method
     */
    final String METHOD_GET_PROPERTIES = "getProperties";
    /**
     * Used in getIncremented Property method
     */
    final String METHOD_GET_INC_PROPERTY = "getIncProperty";
    /**
     * Used in getIncrementedNotNull Property method
     */
    final String METHOD_GET_INC_PROPERTY_NOT_NULL = "getIncPropertyNotNull";


    /**
     * Interface fields are implicitly public static final. The header says these names are shared
     * by client and server, so a changed value must match on both sides.
     */
    final String METHOD_GET_ALL_SYSPROPERTIES = "getAllSysProperties";

    /**
     * Method names for requesting the sysproperties record list and the details of one record.
     */
    final String METHOD_GET_SYSPROPERTIES_LIST = "getSysPropertiesList";
    final String METHOD_GET_SYSPROPERTIES_DETAILS = "getSysPropertiesDetails";

    /**
     * Method names for updating and deleting a sysproperties record. As with the others, the
     * string itself is what gets sent, so renaming the constant is harmless but changing its value
     * is not.
     */
    final String METHOD_SYSPROPERTIES_UPDATE_ITEM = "updateSysProperties";
    final String METHOD_SYSPROPERTIES_DELETE_ITEM = "deleteSysProperties";

    /**
     * Used in getKeys method
     */
    final String METHOD_GET_KEYS = "getKeys";


}
