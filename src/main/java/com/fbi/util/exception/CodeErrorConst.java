package com.fbi.util.exception;

/** What went wrong. */
public enum CodeErrorConst {
    /** The database refused a record whose unique value another record holds already */
    DB_DUPLICATE,
    /** The database refused to save a record */
    DB_SAVE
}
