/*
 * Creates and upgrades `PurchaseDatabase`'s single table at schema version 16, keyed by the pair
 * of id and scope columns. An upgrade from an older version adds the scope column, then has
 * `PurchaseDatabase` reread and rewrite every row so its stored signature uses the new format.
 */
package com.billing;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sdk.billing.model.Purchase;

import java.util.List;

// A database helper class dùng nhiều cho tạo và upgrading phiên bản của database
class DatabaseHelper extends SQLiteOpenHelper {
    final PurchaseDatabase owner;
    final String createTableSql;

    DatabaseHelper(PurchaseDatabase owner, Context context, String databaseName) {
        super(context, databaseName, null, 16);
        this.owner = owner;
        // The primary key is the id and scope pair, so one order id can appear once per scope; `if
        // not exists` keeps `onCreate` harmless on an existing table.
        createTableSql = ("create table if not exists " + PurchaseDatabase.TABLE_NAME + " (" + PurchaseDatabase.COLUMN_ID + " text key," + PurchaseDatabase.COLUMN_PAYLOAD + " text," + PurchaseDatabase.COLUMN_SIGNATURE + " text," +
                PurchaseDatabase.COLUMN_STATE + " int," + PurchaseDatabase.COLUMN_CONSUMABLE + " int," + PurchaseDatabase.COLUMN_TIME + " long," + PurchaseDatabase.COLUMN_SCOPE + " int default 0, " +
                " PRIMARY KEY(" + PurchaseDatabase.COLUMN_ID + ", " + PurchaseDatabase.COLUMN_SCOPE + "));");
    }

    @Override
    public synchronized void onCreate(SQLiteDatabase db) {
        db.execSQL(createTableSql);
    }

    @Override
    public synchronized void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only an upgrade that crosses version 16 changes anything; other version steps leave the
        // table as it is.
        if (oldVersion < 16 && newVersion >= 16) {
            db.execSQL("ALTER TABLE " + PurchaseDatabase.TABLE_NAME + " ADD COLUMN " + PurchaseDatabase.COLUMN_SCOPE + " int default 0");
            migrate(db, oldVersion, newVersion);
        }
    }

    /**
     * `version` is set to the old value so `queryAll` checks rows against the old signature
     * format. It is then set to the new value so `saveAllInTransaction` re-signs them. Rows that
     * fail the old check are not rewritten.
     */
    private void migrate(SQLiteDatabase db, int oldVersion, int newVersion) {
        owner.version = oldVersion;
        List<Purchase> purchases = owner.queryAll(db);
        owner.version = newVersion;
        owner.saveAllInTransaction(db, purchases);
    }
}
