/*
 * Keeps local purchase records in one SQLite table through a single shared instance. Each row is
 * stored with a `Signer` signature over its fields, the device identifier and, from version 16,
 * the scope and device info. Every read except `exists` recomputes that signature and skips rows
 * that don't match, so rows whose fields or device data differ from when they were written are not
 * returned. The `version` field selects the signature format, and `DatabaseHelper` switches it
 * during migration.
 */
package com.billing;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sdk.billing.model.Purchase;
import com.sdk.common.crypto.Signer;
import com.sdk.common.db.DbUtils;
import com.sdk.common.device.DeviceIdentifier;
import com.sdk.common.device.DeviceInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

class PurchaseDatabase {
    /**
     * The table and column names come from `StringDecoder` codes, so each code here must match a
     * case in `decodeConstant`.
     */
    static final String TABLE_NAME = StringDecoder.decodeConstant(462058963);
    static final String COLUMN_ID = StringDecoder.decodeConstant(830069766);
    static final String COLUMN_TIME = StringDecoder.decodeConstant(837628251);
    static final String COLUMN_STATE = StringDecoder.decodeConstant(801561467);
    static final String COLUMN_SIGNATURE = StringDecoder.decodeConstant(813328082);
    static final String COLUMN_PAYLOAD = StringDecoder.decodeConstant(1060215777);
    static final String COLUMN_CONSUMABLE = StringDecoder.decodeConstant(551100598);
    static final String COLUMN_SCOPE = StringDecoder.decodeConstant(823169766);
    /**
     * Holds the first instance created; later calls to `getInstance` return it and ignore their
     * `name` argument.
     */
    public static PurchaseDatabase instance;

    private Context context;
    private DatabaseHelper dbHelper;
    private String databaseName;
    private final String packageName;
    private SQLiteDatabase database;

    int version = 16;

    /**
     * If creating or opening fails, the instance is reset to null and null is returned, so the
     * next call tries again.
     */
    public static synchronized PurchaseDatabase getInstance(Context context, String name) {
        if (instance == null) {
            try {
                instance = new PurchaseDatabase(context, name);
                instance.openDatabase();
            } catch (Exception e) {
                instance = null;
            }
        }

        return instance;
    }

    private PurchaseDatabase(Context context, String databaseName) {
        this.context = context.getApplicationContext();
        this.databaseName = databaseName;
        this.packageName = this.context.getPackageName();
    }

    private synchronized PurchaseDatabase openDatabase() {
        dbHelper = new DatabaseHelper(this, context, databaseName);
        // `getWritableDatabase` may run `onCreate` or `onUpgrade`, which calls back into this
        // object before `database` is assigned.
        database = dbHelper.getWritableDatabase();
        return this;
    }

    @Override
    protected void finalize() throws Throwable {
        close();
        super.finalize();
    }

    private synchronized void close() {
        dbHelper.close();
    }

    /**
     * Writes the purchase with a signature computed under the current `version`. The payload
     * column holds the SKU, which `readPurchase` reads back as the SKU.
     */
    private boolean upsert(SQLiteDatabase db, Purchase p) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_ID, p.getOrderId());
        values.put(COLUMN_PAYLOAD, p.getSku());
        values.put(COLUMN_STATE, p.getPurchaseState());
        values.put(COLUMN_CONSUMABLE, p.isConsumable() ? 1 : 0);
        values.put(COLUMN_TIME, p.getPurchaseTime());
        values.put(COLUMN_SIGNATURE, computeSignature(p));
        values.put(COLUMN_SCOPE, p.getScope());
        return DbUtils.upsert(db, TABLE_NAME, values, COLUMN_ID + "=?", new String[]{p.getOrderId()});
    }

    public boolean save(Purchase p) {
        return upsert(database, p);
    }

    /**
     * Matches only purchased, consumable rows with the same order id and scope, and does not check
     * the stored signature.
     */
    public boolean exists(Purchase p) {
        Cursor c = database.query(TABLE_NAME, null, COLUMN_STATE + "=? AND " + COLUMN_CONSUMABLE + "=? AND " + COLUMN_ID + " =? AND " + COLUMN_SCOPE+ " =?",
                new String[]{String.valueOf(BillingConstants.PURCHASE_STATE_PURCHASED), String.valueOf(1), p.getOrderId(), String.valueOf(p.getScope())}, null, null, null);
        try {
            return c.getCount() > 0;
        } finally {
            c.close();
        }
    }

    /**
     * Counts purchased consumable rows per SKU, counting only rows whose signature verifies. For
     * example, two valid rows and one altered row for SKU "x" give {x=2}.
     */
    public HashMap<String, Integer> countBySku() {
        HashMap<String, Integer> t = new HashMap<String, Integer>();
        Cursor c = database.query(TABLE_NAME, null, COLUMN_STATE + "=? AND " + COLUMN_CONSUMABLE + "=?",
                new String[] {String.valueOf(BillingConstants.PURCHASE_STATE_PURCHASED), String.valueOf(1)}, null, null, null);
        while (c.moveToNext()) {
            Purchase p = readPurchase(c);
            String s = DbUtils.getString(c, COLUMN_SIGNATURE);
            if (!matchesSignature(p, s)) continue;

            String sku = p.getSku();
            int current = 0;
            if (t.containsKey(sku)) {
                current = t.get(sku);
            }
            current++;

            t.put(sku, current);
        }
        
        c.close();
        return t;
    }

    private boolean matchesSignature(Purchase p, String signature) {
        String computedSignature = computeSignature(p);
        // A null computed signature never matches, even when the stored value is also null.
        return computedSignature != null && computedSignature.equals(signature);
    }

    private Purchase readPurchase(Cursor cursor) {
        String id = DbUtils.getString(cursor, COLUMN_ID);
        String sku = DbUtils.getString(cursor, COLUMN_PAYLOAD);
        long t = DbUtils.getLong(cursor, COLUMN_TIME);
        int state = DbUtils.getInt(cursor, COLUMN_STATE);
        Purchase p = new Purchase(id, sku, t, state);
        p.setScope(DbUtils.getInt(cursor, COLUMN_SCOPE));
        p.setConsumable(DbUtils.getInt(cursor, COLUMN_CONSUMABLE) > 0);
        return p;
    }

    /**
     * Below version 16 the signed text leaves out the scope and device info. Because device data
     * is signed, rows stop verifying if that data changes.
     */
    private String computeSignature(Purchase p) {
        String text = version < 16
                ? (p.getOrderId() + p.getSku() + p.getPurchaseTime() + p.getPurchaseState() + DeviceIdentifier.get(context))
                : (p.getScope() + p.getOrderId() + p.getSku() + p.getPurchaseTime() + p.getPurchaseState() + DeviceIdentifier.get(context) + DeviceInfo.describe(context));
        String signature = Signer.sign(text, packageName);
        return signature;
    }

    public void saveAll(Collection<Purchase> purchases) {
        saveAllInTransaction(database, purchases);
    }

    /**
     * All rows are written in one transaction. An exception ends the loop before it is marked
     * successful, so every write is rolled back, and the caller gets no error.
     */
    public void saveAllInTransaction(SQLiteDatabase db, Collection<Purchase> purchases) {
        db.beginTransaction();
        try {
            for (Purchase p : purchases) {
                upsert(db, p);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            return;
        } finally {
            db.endTransaction();
        }
    }

    public List<Purchase> getPending() {
        return queryPending(database);
    }

    /**
     * Returns purchased rows stored as non-consumable, skipping rows whose signature does not
     * verify.
     */
    private List<Purchase> queryPending(SQLiteDatabase db) {
        Cursor c = db.query(TABLE_NAME, null, COLUMN_STATE + "=? AND " + COLUMN_CONSUMABLE + "=?",
                new String[] {String.valueOf(BillingConstants.PURCHASE_STATE_PURCHASED), String.valueOf(0)}, null, null, null);
        List<Purchase> purchases = new ArrayList<Purchase>(c.getCount());
        while (c.moveToNext()) {
            Purchase p = readPurchase(c);
            String signature = DbUtils.getString(c, COLUMN_SIGNATURE);
            if (!matchesSignature(p, signature)) continue;
            purchases.add(p);
        }

        c.close();
        return purchases;
    }

    /**
     * Takes the database as a parameter because migration calls it from `onUpgrade`, before the
     * `database` field is set.
     */
    List<Purchase> queryAll(SQLiteDatabase db) {
        Cursor c = db.query(TABLE_NAME, null, null, null, null, null, null);
        List<Purchase> purchases = new ArrayList<Purchase>(c.getCount());
        while (c.moveToNext()) {
            Purchase p = readPurchase(c);
            String signature = DbUtils.getString(c, COLUMN_SIGNATURE);
            if (!matchesSignature(p, signature)) continue;
            purchases.add(p);
        }
        c.close();
        return purchases;
    }
}
