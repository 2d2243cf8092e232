package com.peldatec.util;

public class Util {

    /**
     * @param str The string to put in a query.
     * @param escapeQuotes Whether to double the single quotes inside the string.
     * @return The string as an SQL literal in single quotes.
     */
    public static String wrapStrForQuery(String str, boolean escapeQuotes) {
        // For example, O'Neil with escaping gives 'O''Neil'.
        return "'" + (escapeQuotes ? str.replace("'", "''") : str) + "'";
    }
}
