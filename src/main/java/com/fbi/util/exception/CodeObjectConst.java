package com.fbi.util.exception;

/** What an error concerns. */
public enum CodeObjectConst {
    /**
     * Names the object in an error's message.
     */
    MEMO,
    SYS_PROPERTIES
}
