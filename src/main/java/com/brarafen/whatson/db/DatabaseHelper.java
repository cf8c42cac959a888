/*
 * Opens the app's SQLite file named whatson-db at DaoMaster's schema version and inherits table
 * creation from DaoMaster.OpenHelper.
 */
package com.brarafen.whatson.db;

import android.content.Context;

import com.brarafen.whatson.DaoMaster;

public class DatabaseHelper extends DaoMaster.OpenHelper {
    public DatabaseHelper(Context context) {
        super(context, "whatson-db");
    }
}
