/*
 * Converts JDBC rows into lists, builds a record-change event and turns database failures into
 * application exceptions. Each createList overload reads the ResultSet forward until it runs out,
 * so the caller cannot reread those rows. An empty result gives an empty list.
 * changedRecordBroadcast only builds the event; the caller must send it.
 */
package com.peldatec.eve.modules;

import com.peldatec.common.data.repository.RepositoryUtilModuleConsts;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.eve.event.EVEventImpl;
import com.peldatec.eve.event.EventLocation;
import com.fbi.util.exception.CodeErrorConst;
import com.fbi.util.exception.CodeObjectConst;
import com.fbi.util.exception.ExceptionMainFree;
import com.jdc.components.DefaultListItem;
import com.jdc.components.ListItem;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;

public class RepositoryUtil implements RepositoryUtilModuleConsts {
    public static EVEvent changedRecordBroadcast(EventLocation src, int recordID, boolean[] changes) {
        EventLocation dest = new EventLocation(null, "objectRepository", "repositoryUpdate");
        // The event carries the record ID and one flag per changed field, in the order the caller
        // chose.
        EVEvent event=new EVEventImpl(src, dest, 105, 1);
        event.add("recordID", recordID);
        event.add("recordChanges", changes);
        return event;
    }
    
    /**
     * Every row must have an integer "ID" column, which becomes the item's ID.
     */
    public static ArrayList<ListItem> createList(ResultSet result, String col) throws SQLException {
        ArrayList<ListItem> list=new ArrayList<>();
        while (result.next()) {
            int id=result.getInt("ID");
            String val=result.getString(col);
            list.add(new DefaultListItem(id, val));
        }
        return list;
    }
    
    /**
     * Every value is read as a String, whatever its SQL type.
     */
    public static ArrayList<Object[]> createList(ResultSet result, String[] cols) throws SQLException {
        ArrayList<Object[]> list=new ArrayList<>();
        while (result.next()) {
            Object[] vals=new Object[cols.length];
            for (int i=0; i<vals.length; i++) {
                vals[i]=result.getString(cols[i]);
            }
            list.add(vals);
        }
        return list;
    }
    
    public static ArrayList<ListItem> createList(ResultSet result, String[] cols, String valFormat) throws SQLException {
        ArrayList<ListItem> list=new ArrayList<>();
        while (result.next()) {
            int id=result.getInt("ID");
            Object[] vals=new Object[cols.length];
            for (int i=0; i<vals.length; i++) {
                vals[i]=result.getString(cols[i]);
            }
            // With cols {"NAME","CODE"}, format "{0} ({1})" and a row Bolt/B12, the label is "Bolt
            // (B12)". A null column shows as "null".
            String val=MessageFormat.format(valFormat, vals);
            list.add(new DefaultListItem(id, val));
        }
        return list;
    }
    
    /**
     * Never returns normally. Every path throws ExceptionMainFree, tagged with obj and descriptor.
     */
    public static void parseDBException(Throwable e, CodeObjectConst obj, String descriptor) {
        // Inspect the innermost cause, which carries the database's own message
        if (e.getCause() != null) {
            parseDBException(e.getCause(), obj, descriptor);
            return;
        }
        // The match is case-sensitive. Any other message is reported as a general save failure.
        if (e.getMessage() != null && e.getMessage().contains("UNIQUE")) {
            throw new ExceptionMainFree(obj, CodeErrorConst.DB_DUPLICATE, e, descriptor);
        }
        throw new ExceptionMainFree(obj, CodeErrorConst.DB_SAVE, e, descriptor);
    }
}
