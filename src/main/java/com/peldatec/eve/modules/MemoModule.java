package com.peldatec.eve.modules;

import com.peldatec.common.data.MemoBase;
import com.peldatec.common.tables.memo.MemoManager;
import com.peldatec.common.tables.memo.MemoRecord;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.eve.event.EVEventImpl;
import com.peldatec.jdbm.DBManager;
import com.peldatec.util.KeyConst;

import java.util.function.UnaryOperator;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The server side of MemoBase.MODULE_NAME: answers a client's request for one memo.
 */
public class MemoModule implements UnaryOperator<EVEvent> {
    private final MemoManager memoManager;

    public MemoModule(DBManager dbm) {
        memoManager = MemoManager.getInstance(dbm);
    }

    /**
     * Answers MemoBase.METHOD_GET_RECORD with an object message that carries the core
     * of the memo with the request's KeyConst.MEMO_ID, or none when there is no such memo.
     */
    public EVEvent apply(EVEvent request) {
        // Only METHOD_GET_RECORD is answered; any other handler throws.
        if (!MemoBase.METHOD_GET_RECORD.equals(request.getDestination().getHandler()))
            throw new IllegalArgumentException("Unknown method " + request.getDestination().getHandler());
        // Source and destination are swapped, so the reply is addressed to the requester.
        EVEvent reply = new EVEventImpl(request.getDestination(), request.getSource(), 102, 1);
        try {
            // An ID that matches no memo sends null, which the client's getMemo returns as null.
            MemoRecord memo = memoManager.findByID(request.getInt(KeyConst.MEMO_ID));
            reply.addObject(KeyConst.MEMO, null == memo ? null : memo.getCore());
        } catch (Exception e) {
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, "Unable to read the memo:", e);
        }
        return reply;
    }
}
