// The app's start here, playing Android and the Dart side under Robolectric: MainActivity is
// launched, the VPN is started on the SOCKS port given as -Dsocks.port and stopped again, then
// a wallet scenario is created, associated with the wallet stand-in, started, authorized and used
// to sign. Run: mvn -B -q test -Dtest=AppStart -Dsocks.port=9050
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.util.Base64;

import com.LondonX.tun2socks.Tun2Socks;
import com.calvinor.vpn.lp_android_vpn.LpVpnService;
import com.calvinor.vpn.lp_android_vpn.MainActivity;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.rpc.AuthorizationResultMessage;
import app.rpc.SignTransactionsResult;
import channel.MethodChannel;
import shadows.ShadowTunBuilder;
import wallet.WalletServer;

/**
 * Drives MainActivity under Robolectric by sending a channel message, taking the intent the
 * activity started from its shadow and completing that intent by hand. The VPN consent and the
 * wallet association therefore return RESULT_OK without any dialog or user action. LpVpnService is
 * built by the test and given its start and stop intents directly, where on a device the system
 * would start it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTunBuilder.class)
public class AppStart {
   MainActivity activity;

   @Test
   public void start() throws Exception {
      activity = Robolectric.buildActivity(MainActivity.class).setup().get();
      LpVpnService service = startVpn(Integer.getInteger("socks.port", 9050));
      stopVpn(service);
      wallet();
   }

   LpVpnService startVpn(int socksPort) throws Exception {
      MethodChannel dart = new MethodChannel(activity.messenger, activity.CHANNEL);
      dart.invokeMethod("startVpn", new JSONObject().put("socksPort", socksPort), a -> System.out.println("startVpn answered " + a));
      Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
      System.out.println("VPN permission asked: " + ask + "; granted");
      shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, null);
      Intent connect = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
      System.out.println("service started with " + connect.getAction() + " socksPort=" + connect.getIntExtra("socksPort", 0));
      LpVpnService service = Robolectric.buildService(LpVpnService.class, connect).create().startCommand(0, 1).get();
      Notification notification = shadowOf(service).getLastForegroundNotification();
      System.out.println("notification: " + notification.extras.getString(Notification.EXTRA_TITLE) + " / " + notification.extras.getString(Notification.EXTRA_TEXT));
      for (int i = 0; i < 500 && !Tun2Socks.running; i++) Thread.sleep(10);
      System.out.println("tun2socks started: " + Tun2Socks.started);
      return service;
   }

   void stopVpn(LpVpnService service) throws Exception {
      new MethodChannel(activity.messenger, activity.CHANNEL).invokeMethod("stopVpn", null, a -> System.out.println("stopVpn answered " + a));
      Intent stop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
      service.onStartCommand(stop, 0, 2);
      System.out.println(stop.getAction() + ": tun2socks running " + Tun2Socks.running + ", TUN " + service.tunInterface + ", service stopped " + shadowOf(service).isStoppedBySelf());
   }

   void wallet() throws Exception {
      long id = (Long) call("create").get(0);
      System.out.println("create -> " + id);
      List<?>[] associated = post("startActivityForResult", id, null);
      Intent association = shadowOf(activity).getNextStartedActivityForResult().intent;
      System.out.println("association intent: " + association.getData());
      WalletServer wallet = new WalletServer(association.getData());
      wallet.start();
      shadowOf(activity).receiveResult(association, Activity.RESULT_OK, null);
      System.out.println("startActivityForResult -> " + associated[0]);
      System.out.println("start -> " + call("start", id));
      AuthorizationResultMessage auth = (AuthorizationResultMessage) call("authorize", id, "https://dapp.example", "icon.png", "Dapp", "mainnet-beta").get(0);
      System.out.println("authorize -> token " + auth.authToken + ", account " + Base64.encodeToString(auth.publicKey, Base64.NO_WRAP));
      SignTransactionsResult signed = (SignTransactionsResult) call("signTransactions", id, Arrays.asList(new byte[] {1, 2, 3})).get(0);
      System.out.println("signTransactions([1, 2, 3]) -> " + Base64.encodeToString((byte[]) signed.signedTransactions.get(0), Base64.NO_WRAP));
      System.out.println("close -> " + call("close", id));
      wallet.stop();
   }

   List<?>[] post(String method, Object... args) {
      return new DartSide(activity.messenger).post(method, args);
   }

   List<?> call(String method, Object... args) throws InterruptedException {
      return new DartSide(activity.messenger).call(method, args);
   }
}
