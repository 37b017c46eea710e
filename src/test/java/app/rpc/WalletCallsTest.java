package app.rpc;

import static org.junit.Assert.*;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wallet.WalletRpc;
import x0.q_2;

@RunWith(RobolectricTestRunner.class)
public class WalletCallsTest {
   static final long ID = 7;
   static final byte[] TX = {1, 2, 3}, TX2 = {4, 5};

   @Before
   public void wire() {
      WalletRpc rpc = new WalletRpc();
      q_2[] client = new q_2[1];
      client[0] = new q_2(bytes -> client[0].onMessage(rpc.handle((byte[]) bytes)));
      LocalAssociationController.clients.put(ID, client[0]);
   }

   AuthorizationResultMessage authorize() {
      return (AuthorizationResultMessage) new AuthorizeRequest(ID, "https://dapp.example", "icon.png", "Dapp", "mainnet-beta", 1).c();
   }

   static void verify(byte[] key, byte[] data, byte[] signature) throws Exception {
      byte[] spki = new byte[44];
      System.arraycopy(new byte[] {0x30, 0x2a, 0x30, 0x05, 0x06, 0x03, 0x2b, 0x65, 0x70, 0x03, 0x21, 0x00}, 0, spki, 0, 12);
      System.arraycopy(key, 0, spki, 12, 32);
      Signature verifier = Signature.getInstance("Ed25519");
      verifier.initVerify(KeyFactory.getInstance("Ed25519").generatePublic(new X509EncodedKeySpec(spki)));
      verifier.update(data);
      assertTrue(verifier.verify(signature));
   }

   @Test
   public void authorizeIssuesATokenAndAnAccount() {
      AuthorizationResultMessage first = authorize(), second = authorize();
      assertNotEquals(first.authToken, second.authToken);
      assertEquals(32, first.publicKey.length);
      assertFalse(Arrays.equals(first.publicKey, second.publicKey));
      assertEquals("https://wallet.example", first.walletUriBase);
      assertNotNull(first.accountLabel);
   }

   @Test
   public void reauthorizeAnswersTheTokensAccount() {
      AuthorizationResultMessage first = authorize();
      authorize();
      AuthorizationResultMessage again = (AuthorizationResultMessage) new AuthorizeRequest(ID, "https://dapp.example", null, "Dapp", first.authToken, 0).c();
      assertEquals(first.authToken, again.authToken);
      assertArrayEquals(first.publicKey, again.publicKey);
   }

   @Test
   public void deauthorizeRevokesTheToken() {
      String token = authorize().authToken;
      assertNull(new WalletRequest(0, ID, token).c());
      Throwable e = assertThrows(Throwable.class, () -> new AuthorizeRequest(ID, "https://dapp.example", null, "Dapp", token, 0).c());
      assertTrue(e.getCause().getMessage(), e.getCause().getMessage().contains("revoked"));
   }

   @Test
   public void getCapabilitiesAnswersTheWalletsLimits() {
      Capabilities caps = (Capabilities) new ScenarioTask(ID, 1).c();
      assertEquals(true, caps.supportsTransactions);
      assertEquals(true, caps.supportsMessages);
      assertTrue(caps.minContextSlot < caps.maxContextSlot);
   }

   @Test
   public void signTransactionsSignsEachPayload() throws Exception {
      byte[] key = authorize().publicKey;
      List signed = ((SignTransactionsResult) new WalletRequest(1, ID, List.of(TX, TX2)).c()).signedTransactions;
      assertEquals(2, signed.size());
      byte[] out = (byte[]) signed.get(1);
      assertArrayEquals(TX2, Arrays.copyOfRange(out, 64, out.length));
      verify(key, TX2, Arrays.copyOf(out, 64));
   }

   @Test
   public void signMessagesSignsWithTheAddress() throws Exception {
      byte[] key = authorize().publicKey;
      List messages = ((SignMessagesResult) new SigningTask(ID, List.of(TX), List.of(key), 0).c()).signedMessages;
      SignedMessage message = (SignedMessage) messages.get(0);
      assertArrayEquals(TX, message.message);
      assertArrayEquals(key, (byte[]) message.addresses.get(0));
      verify(key, TX, (byte[]) message.signatures.get(0));
   }

   @Test
   public void signAndSendReturnsOneSignatureATransaction() throws Exception {
      byte[] key = authorize().publicKey;
      List signatures = ((SignAndSendResult) new SigningTask(ID, List.of(TX, TX2), 10L, 1).c()).signatures;
      assertEquals(2, signatures.size());
      verify(key, TX, (byte[]) signatures.get(0));
      verify(key, TX2, (byte[]) signatures.get(1));
   }

   @Test
   public void failuresComeBackAsErrors() {
      assertThrows(IllegalArgumentException.class, () -> new AuthorizeRequest(ID, "/app", null, "Dapp", "mainnet-beta", 1).c());
      assertThrows(IllegalArgumentException.class, () -> new AuthorizeRequest(ID, "https://dapp.example", "https://x/icon.png", "Dapp", "mainnet-beta", 1).c());
      authorize();
      assertThrows(IllegalArgumentException.class, () -> new WalletRequest(1, ID, List.of(new byte[0])).c());
      assertThrows(Throwable.class, () -> new AuthorizeRequest(ID, null, null, null, "no-such-token", 0).c());
      assertThrows(IllegalStateException.class, () -> new ScenarioTask(99, 1).c());
   }
}
