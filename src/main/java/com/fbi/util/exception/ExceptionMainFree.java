package com.fbi.util.exception;

/**
 * An error to show the user: which object it concerns and what went wrong.
 */
public class ExceptionMainFree extends RuntimeException {
    private static final long serialVersionUID = 1L;

    private final CodeObjectConst codeObject;
    private final CodeErrorConst codeError;

    /**
     * @param descriptor Names the object, such as a record's key.
     */
    public ExceptionMainFree(CodeObjectConst codeObject, CodeErrorConst codeError, Throwable cause, String descriptor) {
        // The message reads error, object and descriptor. For example, DB_SAVE, MEMO and "42" give
        // "DB_SAVE MEMO: 42".
        super(codeError + " " + codeObject + ": " + descriptor, cause);
        this.codeObject = codeObject;
        this.codeError = codeError;
    }

    public CodeObjectConst getCodeObject() {
        return codeObject;
    }

    public CodeErrorConst getCodeError() {
        return codeError;
    }
}
