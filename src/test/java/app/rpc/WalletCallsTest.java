/*
 * Exercises each wallet RPC from the Dart-facing channel down to a running WalletServer. The
 * @Before steps depend on each other: create gives the id, startActivityForResult launches the
 * association intent, the server is started at that intent's URI, and start connects, so each test
 * begins with a connected client. result accepts only one-element success replies and error only
 * three-element error replies. verify checks Ed25519 signatures against the 32-byte account key
 * that authorize returned.
 */
package app.rpc;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.calvinor.vpn.lp_android_vpn.MainActivity;
import start.DartSide;
import wallet.WalletServer;

// Each call goes through the app's channels to a started scenario and the wallet stand-in.
@RunWith(RobolectricTestRunner.class)
public class WalletCallsTest {
   static final byte[] TX = {1, 2, 3}, TX2 = {4, 5};
   MainActivity activity;
   WalletServer wallet;
   long id;

   @Before
   public void start() throws Exception {
      activity = Robolectric.buildActivity(MainActivity.class).setup().get();
      id = (Long) result("create");
      // The reply isn't awaited; the launched intent is read straight from the shadow activity.
      post("startActivityForResult", id, null);
      (wallet = new WalletServer(shadowOf(activity).getNextStartedActivityForResult().intent.getData())).start();
      assertNull(result("start", id));
   }

   @After
   public void stop() throws Exception {
      wallet.stop();
   }

   List<?>[] post(String method, Object... args) {
      // Returns at once with a reply holder that fills in later.
      return new DartSide(activity.messenger).post(method, args);
   }

   List<?> send(String method, Object... args) throws InterruptedException {
      // Blocks until the reply arrives.
      return new DartSide(activity.messenger).call(method, args);
   }

   // An error reply fails the test with its message.
   Object result(String method, Object... args) throws InterruptedException {
      List<?> reply = send(method, args);
      // The reply's text is the failure message, so an error reply shows its cause.
      assertEquals(String.valueOf(reply), 1, reply.size());
      return reply.get(0);
   }

   String error(String method, Object... args) throws InterruptedException {
      List<?> reply = send(method, args);
      assertEquals(3, reply.size());
      return (String) reply.get(1);
   }

   AuthorizationResultMessage authorize() throws InterruptedException {
      // The identity URI must be absolute and the icon relative, as the failure test shows.
      return (AuthorizationResultMessage) result("authorize", id, "https://dapp.example", "icon.png", "Dapp", "mainnet-beta");
   }

   static void verify(byte[] key, byte[] data, Object signature) throws Exception {
      // copyOf extends the 12-byte header to 44 bytes so the 32-byte key fits at offset 12, giving
      // the encoding X509EncodedKeySpec expects.
      byte[] spki = Arrays.copyOf(new byte[] {0x30, 0x2a, 0x30, 0x05, 0x06, 0x03, 0x2b, 0x65, 0x70, 0x03, 0x21, 0x00}, 44);
      System.arraycopy(key, 0, spki, 12, 32);
      Signature verifier = Signature.getInstance("Ed25519");
      verifier.initVerify(KeyFactory.getInstance("Ed25519").generatePublic(new X509EncodedKeySpec(spki)));
      verifier.update(data);
      assertTrue(verifier.verify((byte[]) signature));
   }

   @Test
   public void authorizeIssuesATokenAndAnAccount() throws Exception {
      AuthorizationResultMessage first = authorize(), second = authorize();
      // Each authorize issues a fresh token and a fresh 32-byte account.
      assertNotEquals(first.authToken, second.authToken);
      assertEquals(32, first.publicKey.length);
      assertFalse(Arrays.equals(first.publicKey, second.publicKey));
      assertEquals("https://wallet.example", first.walletUriBase);
   }

   @Test
   public void reauthorizeAnswersTheTokensAccount() throws Exception {
      AuthorizationResultMessage first = authorize();
      authorize();
      // The first token still answers its own account after a second authorize.
      AuthorizationResultMessage again = (AuthorizationResultMessage) result("reauthorize", id, "https://dapp.example", null, "Dapp", first.authToken);
      assertEquals(first.authToken, again.authToken);
      assertArrayEquals(first.publicKey, again.publicKey);
   }

   @Test
   public void deauthorizeRevokesTheToken() throws Exception {
      String token = authorize().authToken;
      assertNull(result("deauthorize", id, token));
      // After deauthorize the same token is reported as revoked.
      assertTrue(error("reauthorize", id, "https://dapp.example", null, "Dapp", token).contains("revoked"));
   }

   @Test
   public void getCapabilitiesAnswersTheWalletsLimits() throws Exception {
      Capabilities caps = (Capabilities) result("getCapabilities", id);
      assertTrue(caps.supportsTransactions && caps.supportsMessages);
      assertTrue(caps.minContextSlot < caps.maxContextSlot);
   }

   @Test
   public void signTransactionsSignsEachPayload() throws Exception {
      byte[] key = authorize().publicKey;
      byte[] out = (byte[]) ((SignTransactionsResult) result("signTransactions", id, List.of(TX, TX2))).signedTransactions.get(1);
      // Each signed transaction is a 64-byte signature followed by the payload, and index 1
      // matches TX2.
      assertArrayEquals(TX2, Arrays.copyOfRange(out, 64, out.length));
      verify(key, TX2, Arrays.copyOf(out, 64));
   }

   @Test
   public void signMessagesSignsWithTheAddress() throws Exception {
      byte[] key = authorize().publicKey;
      SignedMessage message = (SignedMessage) ((SignMessagesResult) result("signMessages", id, List.of(TX), List.of(key))).signedMessages.get(0);
      assertArrayEquals(TX, message.message);
      // Each signed message keeps its payload and lists the signing address alongside its
      // signature.
      assertArrayEquals(key, (byte[]) message.addresses.get(0));
      verify(key, TX, message.signatures.get(0));
   }

   @Test
   public void signAndSendReturnsOneSignatureATransaction() throws Exception {
      byte[] key = authorize().publicKey;
      List<?> signatures = ((SignAndSendResult) result("signAndSendTransactions", id, List.of(TX, TX2), 10L)).signatures;
      // One signature comes back per transaction, in request order.
      assertEquals(2, signatures.size());
      verify(key, TX, signatures.get(0));
      verify(key, TX2, signatures.get(1));
   }

   @Test
   public void aCallInFlightFailsWhenTheSocketCloses() throws Exception {
      // Holding the wallet's rpc lock keeps the server from answering while the socket is closed
      // under it.
      synchronized (wallet.rpc) {
         List<?>[] out = post("getCapabilities", id);
         // The wallet has the request once its worker waits for the wallet's lock.
         for (int i = 0; i < 500 && Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getState() == Thread.State.BLOCKED); i++) Thread.sleep(10);
         wallet.getConnections().forEach(c -> c.close());
         // The pending call must fail with the session-closed message instead of hanging.
         assertTrue(String.valueOf(DartSide.await(out)).contains("The session closed"));
      }
   }

   @Test
   public void failuresComeBackAsErrorReplies() throws Exception {
      // Each bad input maps to an error whose message names the cause: a relative identity URI, an
      // absolute icon URI, signing before authorize, an empty payload, an unknown token and an
      // unknown scenario id.
      assertTrue(error("authorize", id, "/app", null, "Dapp", "mainnet-beta").contains("identityUri"));
      assertTrue(error("authorize", id, "https://dapp.example", "https://x/i.png", "Dapp", "mainnet-beta").contains("iconRelativeUri"));
      assertTrue(error("signTransactions", id, List.of(TX)).contains("Not authorized"));
      authorize();
      assertTrue(error("signTransactions", id, List.of(new byte[0])).contains("empty"));
      assertTrue(error("reauthorize", id, null, null, null, "no-such-token").contains("revoked"));
      assertTrue(error("getCapabilities", 4242L).contains("No client with id 4242"));
   }
}
