/*
 * Tests that the purchase database counts and returns only rows whose stored signature verifies.
 * This holds both for rows written by save and for rows carried over by the upgrade from schema
 * version 15. Each test starts from a cleared singleton, then tampers with or hand-builds the
 * table through a raw SQLite handle opened on the same database name.
 */
package com.billing;

import static com.billing.PurchaseDatabase.*;
import static org.junit.Assert.*;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.sdk.billing.model.Purchase;
import com.sdk.common.crypto.Signer;
import com.sdk.common.device.DeviceIdentifier;

import java.util.Collections;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class PurchaseDatabaseTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// Resets the static instance, so each test's getInstance call starts from null rather than
		// from whatever an earlier test opened under another name.
		PurchaseDatabase.instance = null;
	}

	private static Purchase purchase(String orderId, String sku, boolean consumable) {
		Purchase p = new Purchase(orderId, sku, 5, 0);
		p.setConsumable(consumable);
		return p;
	}

	@Test
	public void readsOnlyRowsWhoseSignatureMatches() {
		PurchaseDatabase db = PurchaseDatabase.getInstance(app, "p");
		db.save(purchase("1", "coins", true));
		db.save(purchase("2", "coins", true));
		db.save(purchase("3", "power", false));
		// Overwriting order 2's signature makes that row fail verification. The counts then show
		// it left out: coins counts 1 (order 1 only) instead of 2, and the single pending row is
		// order 3.
		app.openOrCreateDatabase("p", 0, null).execSQL("update " + TABLE_NAME + " set " + COLUMN_SIGNATURE + "='x' where "
				+ COLUMN_ID + "=?", new Object[]{"2"});
		assertEquals(Collections.singletonMap("coins", 1), db.countBySku());
		assertEquals("3", db.getPending().get(0).getOrderId());
		assertEquals(1, db.getPending().size());
		assertTrue(db.exists(purchase("1", "coins", true)));
	}

	@Test
	public void migrationTo16ResignsRowsThatVerify() {
		SQLiteDatabase old = app.openOrCreateDatabase("m", 0, null);
		old.execSQL("create table " + TABLE_NAME + " (" + COLUMN_ID + " text," + COLUMN_PAYLOAD + " text," + COLUMN_SIGNATURE
				+ " text," + COLUMN_STATE + " int," + COLUMN_CONSUMABLE + " int," + COLUMN_TIME + " long)");
		// Row 1's signature comes from Signer over a string ending in the device identifier, keyed
		// by the package name, so it verifies; row 2 holds 'x', which does not.
		String signature = Signer.sign("1coins50" + DeviceIdentifier.get(app), app.getPackageName());
		String insert = "insert into " + TABLE_NAME + " values (?, 'coins', ?, 0, 1, 5)";
		old.execSQL(insert, new Object[]{"1", signature});
		old.execSQL(insert, new Object[]{"2", "x"});
		// Version 15 makes the next open through getInstance run the upgrade on this hand-built
		// table; only the row that verified survives, giving coins: 1.
		old.setVersion(15);
		old.close();
		assertEquals(Collections.singletonMap("coins", 1), PurchaseDatabase.getInstance(app, "m").countBySku());
	}
}
