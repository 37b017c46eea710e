/*
 * Drives local-association scenarios through the app's method channels, then checks
 * LocalAssociationController's static scenario and client maps. Each call is posted on the
 * activity's messenger through DartSide, and its reply holder fills in later. A scenario id comes
 * from create. startActivityForResult launches the association intent, and a WalletServer started
 * at that intent's URI is what lets start connect. tearDown stops any wallet a test started.
 */
package app.rpc;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.util.Base64;

import java.security.interfaces.ECPublicKey;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.association.localws.CallbackNotifier;
import com.calvinor.vpn.lp_android_vpn.MainActivity;
import start.DartSide;
import util.Helpers;
import wallet.WalletServer;

import static start.DartSide.await;

@RunWith(RobolectricTestRunner.class)
public class ScenarioChannelsTest {
    MainActivity activity;
    WalletServer wallet;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        if (wallet != null) wallet.stop();
    }

    /**
     * The returned holder's first slot stays null until the reply arrives, so a caller can act
     * before waiting.
     */
    List<?>[] send(String method, Object... args) {
        return new DartSide(activity.messenger).post(method, args);
    }

    /**
     * Blocks until the holder is filled and returns the reply list.
     */
    List<?> call(String method, Object... args) throws InterruptedException {
        return await(send(method, args));
    }

    long create() throws InterruptedException {
        // A successful create replies with one element, the new id as a Long.
        return (Long) call("create").get(0);
    }

    // Launches the association intent and starts the wallet at its port, as Android would.
    Intent associate(long id, String walletBase) throws Exception {
        // The reply stays pending while the launched activity has not answered.
        List<?>[] reply = send("startActivityForResult", id, walletBase);
        ShadowActivity.IntentForResult launched = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1234, launched.requestCode);
        assertNull(reply[0]);
        // Result code -1 is Activity.RESULT_OK, and delivering it completes the pending call with
        // a single null.
        shadowOf(activity).receiveResult(launched.intent, -1, null);
        assertEquals(Arrays.asList((Object) null), reply[0]);
        return launched.intent;
    }

    @Test
    public void createGivesANewIdEachTime() throws Exception {
        long id = create();
        // Ids differ between calls, and each is registered in the shared scenarios map.
        assertNotEquals(id, create());
        assertTrue(LocalAssociationController.scenarios.containsKey(id));
    }

    @Test
    public void startActivityForResultLaunchesTheAssociationIntent() throws Exception {
        long id = create();
        Intent intent = associate(id, null);
        CallbackNotifier scenario = LocalAssociationController.getScenario(id);
        // The association parameter is the Base64 form of the scenario's public key as an
        // uncompressed point, and the local WebSocket port sits beside it.
        String key = Base64.encodeToString(Helpers.uncompressedPoint((ECPublicKey) scenario.associationKeys.keyPair.getPublic()), 11);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals("solana-wallet:/v1/associate/local?association=" + key + "&port=" + scenario.localWebSocketPort,
                intent.getData().toString());
        // A wallet base replaces the solana-wallet scheme but keeps the same key.
        assertTrue(associate(id, "https://wallet.example/w").getData().toString()
                .startsWith("https://wallet.example/w/v1/associate/local?association=" + key));
        // With no activity the call still answers a single null but launches nothing.
        LocalAssociationController.activity = null;
        assertEquals(Arrays.asList((Object) null), send("startActivityForResult", id, null)[0]);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void isWalletEndpointAvailableWhenAnActivityResolves() throws Exception {
        // Nothing handles the solana-wallet scheme until a browsable VIEW activity for it is
        // registered with the package manager.
        assertEquals(Arrays.asList(false), call("isWalletEndpointAvailable"));
        ComponentName wallet = new ComponentName("wallet.app", "wallet.app.Associate");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("solana-wallet");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(wallet);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(wallet, filter);
        assertEquals(Arrays.asList(true), call("isWalletEndpointAvailable"));
    }

    @Test
    public void startConnectsToTheWalletOnce() throws Exception {
        long id = create();
        (wallet = new WalletServer(associate(id, null).getData())).start();
        // Start answers a single null once connected, after which the scenario reads state 4 and
        // has a client.
        assertEquals(Arrays.asList((Object) null), call("start", id));
        assertEquals(4, LocalAssociationController.getScenario(id).state);
        assertNotNull(LocalAssociationController.getClient(id));
        List<?> again = call("start", id);
        // A second start is an error reply of three elements with the message at index 1.
        assertEquals(3, again.size());
        assertTrue((String) again.get(1), ((String) again.get(1)).contains("Scenario has already been started"));
    }

    @Test
    public void startWithNoWalletFailsAfterEveryAttempt() throws Exception {
        long id = create();
        long begun = System.currentTimeMillis();
        // No wallet listens, so every connect attempt fails.
        List<?> reply = call("start", id);
        assertTrue((String) reply.get(1), ((String) reply.get(1)).contains("Unable to connect"));
        // The elapsed time is at least the sum of connectDelays, showing that each retry delay was
        // waited out before the failure.
        assertTrue(System.currentTimeMillis() - begun >= Arrays.stream(CallbackNotifier.connectDelays).sum());
        assertEquals(6, LocalAssociationController.getScenario(id).state);
    }

    @Test
    public void closeAnswersAndForgetsTheIdInEachState() throws Exception {
        long notStarted = create();
        // Closing an unstarted scenario answers null and removes its id.
        assertEquals(Arrays.asList((Object) null), call("close", notStarted));
        assertFalse(LocalAssociationController.scenarios.containsKey(notStarted));

        long connecting = create();
        List<?>[] start = send("start", connecting);
        // The sleep lets the start call begin connecting before close arrives.
        Thread.sleep(400);
        assertEquals(Arrays.asList((Object) null), call("close", connecting));
        // The message argument is evaluated first, so await fills start[0] before the condition
        // reads it.
        assertTrue((String) await(start).get(1), ((String) start[0].get(1)).contains("Scenario closed while connecting"));

        long started = create();
        (wallet = new WalletServer(associate(started, null).getData())).start();
        call("start", started);
        CallbackNotifier scenario = LocalAssociationController.getScenario(started);
        assertEquals(Arrays.asList((Object) null), call("close", started));
        assertFalse(LocalAssociationController.clients.containsKey(started));
        // The scenario reaches state 6 only after close returns, so this polls for up to about
        // five seconds.
        for (int i = 0; scenario.state != 6 && i < 500; i++) Thread.sleep(10);
        assertEquals(6, scenario.state);

        // An unknown id also answers null.
        assertEquals(Arrays.asList((Object) null), call("close", 424242L));
    }
}
