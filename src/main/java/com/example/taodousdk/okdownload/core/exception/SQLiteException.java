/*
 * A checked IOException holding a message, distinct from android.database.sqlite.SQLiteException
 * despite the shared name.
 */
package com.example.taodousdk.okdownload.core.exception;

import java.io.IOException;

public class SQLiteException extends IOException {

    public SQLiteException(String msg) {
        super(msg);
    }
}
