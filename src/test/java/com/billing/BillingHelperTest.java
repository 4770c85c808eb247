/*
 * Tests BillingHelper against StoreBillingService run under Robolectric, signing purchase JSON
 * with an RSA key made for each test. setUp resets the service and builds a TestStore that holds
 * the public key. installStore makes the bind intent resolvable. connect builds a fresh helper and
 * idles the main looper so the setup callback is delivered. Outcome records the latest setup
 * answer and purchase result for the assertions.
 */
package com.billing;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.ResolveInfo;
import android.util.Base64;

import com.iab.billing.service.StoreBillingService;
import com.sdk.billing.model.*;
import com.sdk.billing.result.PurchaseResult;

import java.security.*;
import java.util.Arrays;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class BillingHelperTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private KeyPair keys;
	private TestStore store;
	private BillingHelper helper;
	private final Outcome outcome = new Outcome();

	/** Installs the store stand-in as the market app would be: resolvable and bindable. */
	public static void installStore(Application app) {
		// Same action and package the helper binds to, so its bind resolves to
		// StoreBillingService.
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, new ResolveInfo());
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName("com.android.vending", "Store"),
				Robolectric.setupService(StoreBillingService.class).onBind(bind));
	}

	@Before
	public void setUp() throws Exception {
		// The service's state is static, so each test starts by clearing it.
		StoreBillingService.reset();
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		keys = generator.generateKeyPair();
		// Flag 0 is Base64.DEFAULT, the same encoding sign uses.
		store = new TestStore(app, Base64.encodeToString(keys.getPublic().getEncoded(), 0));
	}

	private String sign(String json) throws Exception {
		Signature signature = Signature.getInstance("SHA1withRSA");
		signature.initSign(keys.getPrivate());
		// The JSON built here is plain ASCII, so the default charset gives the same bytes on any
		// platform.
		signature.update(json.getBytes());
		return Base64.encodeToString(signature.sign(), 0);
	}

	private static String purchase(String orderId, String sku) {
		// Example: purchase("1", "power") gives orderId 1, productId power and purchaseToken t1,
		// with no purchaseState.
		return "{\"orderId\":\"" + orderId + "\",\"productId\":\"" + sku + "\",\"purchaseToken\":\"t" + orderId + "\"}";
	}

	private String connect() {
		helper = new BillingHelper(app, store);
		// Cleared first, so a connect that reports nothing returns null instead of the previous
		// answer.
		outcome.setup = null;
		helper.connect(outcome);
		shadowOf(getMainLooper()).idle();
		return outcome.setup;
	}

	private int finish(int resultCode, String json, String signature) {
		// Request code 7 matches the one given to launchPurchaseFlow; the returned code is the
		// result the listener last received.
		helper.handleActivityResult(7, resultCode, new Intent().putExtra(BillingConstants.KEY_PURCHASE_DATA, json)
				.putExtra(BillingConstants.KEY_PURCHASE_SIGNATURE, signature));
		return outcome.result.getResponse();
	}

	@Test
	public void connectReportsEachAnswer() {
		// No store is installed yet, so binding fails.
		assertEquals("failed", connect());
		installStore(app);
		assertEquals("complete", connect());
		StoreBillingService.setSupportResponse(2);
		// Support answer 2 reports unavailable, while 3 below reports failed.
		assertEquals("unavailable", connect());
		StoreBillingService.setSupportResponse(3);
		assertEquals("failed", connect());
		// Remembered: no later try binds.
		assertFalse(PurchaseStore.isSupported(app));
	}

	@Test
	public void queryReadsEveryPageAndConsumesCoins() throws Exception {
		installStore(app);
		String power = purchase("1", "power"), coins = purchase("2", "coins");
		StoreBillingService.addOwnedPurchase(power, sign(power));
		StoreBillingService.addOwnedPurchase(coins, sign(coins));
		StoreBillingService.addProduct("extra", "{\"productId\":\"extra\"}");
		connect();
		Inventory inventory = helper.queryInventory(Arrays.asList("extra")).getInventory();
		// coins is consumable, so the query consumes it and leaves power as the only SKU; extra
		// has details but no purchase.
		assertEquals(Arrays.asList("power"), inventory.getAllSkus());
		assertNotNull(inventory.getSkuDetails("extra"));
		assertEquals(1, (int) store.countBySku().get("coins"));
		// The consumed coin is counted once, and power waits as pending with order id 1.
		assertEquals("1", store.getPending().get(0).getOrderId());
		// One page with a bad signature fails the whole query.
		StoreBillingService.addOwnedPurchase(power, sign(coins));
		assertEquals(-103, helper.queryPurchases().getResponse());
	}

	@Test
	public void purchaseFlowResults() throws Exception {
		installStore(app);
		StoreBillingService.addProduct("power", "{}");
		connect();
		Activity activity = Robolectric.setupActivity(Activity.class);
		helper.launchPurchaseFlow(activity, "power", 7, "", outcome);
		helper.launchPurchaseFlow(activity, "power", 7, "", outcome);
		// No flow finishes between the two launches, so -109 is the last result delivered.
		assertEquals(-109, outcome.result.getResponse());
		String power = purchase("1", "power"), coins = purchase("2", "coins");
		// A cancelled flow reports 1 here, even with validly signed data.
		assertEquals(1, finish(Activity.RESULT_CANCELED, power, sign(power)));
		assertEquals(-102, finish(Activity.RESULT_OK, "{", sign("{")));
		assertEquals(-103, finish(Activity.RESULT_OK, power, sign(coins)));
		// Malformed JSON gave -102 and a signature over other text gave -103, and neither added a
		// pending purchase.
		assertTrue(store.getPending().isEmpty());
		assertEquals(0, finish(Activity.RESULT_OK, power, sign(power)));
		// The valid, non-consumable purchase is now the one pending entry.
		assertEquals(1, store.getPending().size());
		// Coins count only once consumed: the third try succeeds, three failures give up.
		StoreBillingService.failConsumes(2);
		assertEquals(0, finish(Activity.RESULT_OK, coins, sign(coins)));
		StoreBillingService.failConsumes(3);
		String more = purchase("3", "coins");
		// Three consume failures end with 6, and the coin count stays at the 1 from the earlier
		// success.
		assertEquals(6, finish(Activity.RESULT_OK, more, sign(more)));
		assertEquals(1, (int) store.countBySku().get("coins"));
		// An unknown request code is not handled, even with null data.
		assertFalse(helper.handleActivityResult(8, Activity.RESULT_OK, null));
	}

	@Test
	public void verifiesSignatures() throws Exception {
		String key = store.getPublicKey();
		assertTrue(SignatureVerifier.verifyPurchase(key, "{}", sign("{}")));
		// One extra space breaks the signature, since the exact bytes are signed.
		assertFalse(SignatureVerifier.verifyPurchase(key, "{ }", sign("{}")));
		// A signature that is not Base64 gives false rather than an exception.
		assertFalse(SignatureVerifier.verifyPurchase(key, "{}", "%"));
		assertFalse(SignatureVerifier.verifyPurchase("", "{}", sign("{}")));
	}

	/**
	 * PurchaseStore with a fixed public key and only coins consumable; counts and pending
	 * purchases come from the base class.
	 */
	static class TestStore extends PurchaseStore {
		final String key;

		TestStore(Context context, String key) {
			super(context);
			this.key = key;
		}

		@Override
		public String getPublicKey() {
			return key;
		}

		@Override
		public boolean isConsumable(Purchase purchase) {
			return purchase.getSku().equals("coins");
		}
	}

	/**
	 * Each callback overwrites its field, so assertions see only the latest answer.
	 */
	static class Outcome implements SetupListener, PurchaseListener {
		String setup;
		PurchaseResult result;

		public void onSetupComplete() {
			setup = "complete";
		}

		public void onBillingUnavailable() {
			setup = "unavailable";
		}

		public void onSetupFailed() {
			setup = "failed";
		}

		public void onPurchaseFinished(PurchaseResult result) {
			this.result = result;
		}
	}
}
