/*
 * Keeps process-wide registries of association scenarios and wallet clients keyed by Long id, and
 * the Activity attached through the Flutter plugin lifecycle. startAssociation launches a wallet
 * with a local association URI built from the scenario's port and public key, and parks the
 * callback in pendingCallback. onActivityResult for request code 1234 then releases that callback.
 * closeScenario tears a scenario down under its lock according to its state, then drops both
 * registry entries and answers the callback.
 */
package app.rpc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Base64;

import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.PluginRegistry;

import java.security.interfaces.ECPublicKey;
import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import app.association.localws.AssociationUriBuilder;
import app.association.localws.CallbackNotifier;
import app.association.localws.ScenarioStates;
import app.future.ResultFuture;

import app.rpc.client.WalletClient;
import util.Helpers;

public final class LocalAssociationController implements ActivityAware, PluginRegistry.ActivityResultListener {
   /**
    * Set by the attach callbacks and cleared on detach. Null means there is no Activity to launch
    * intents from.
    */
   public static Activity activity;
   /**
    * Lookups pass a long that autoboxes to Long, so entries in clients and scenarios are found
    * only under Long keys.
    */
   public static final LinkedHashMap clients;
   public static final LocalAssociationController INSTANCE;
   /**
    * Holds one callback, the one from the latest startAssociation. A second start before the
    * result arrives replaces the first, which is then never dispatched.
    */
   public static ResultDispatcher pendingCallback;
   public static final LinkedHashMap scenarios;

   static {
      INSTANCE = new LocalAssociationController();
      scenarios = new LinkedHashMap<>();
      clients = new LinkedHashMap<>();
   }

   public static WalletClient getClient(long id) {
      WalletClient client = (WalletClient) clients.get(id);
      if (client != null) {
         return client;
      } else {
         throw new IllegalStateException("No client with id " + id + " registered");
      }
   }

   public static CallbackNotifier getScenario(long id) {
      CallbackNotifier scenario = (CallbackNotifier) scenarios.get(id);
      if (scenario != null) {
         return scenario;
      } else {
         throw new IllegalStateException("No scenario with id " + id + " registered");
      }
   }

   /**
    * Each call starts a new thread running a MainThreadTask over the callback and the task.
    * Nothing limits how many threads run at once.
    */
   public static void launchAsync(ResultDispatcher callback, Function0 task) {
      new Thread(new MainThreadTask(callback, task)).start();
   }

   /**
    * An unknown id skips teardown but still removes both entries and dispatches null, so a second
    * close for the same id only dispatches null again.
    */
   public final void closeScenario(Long id, ResultDispatcher callback) {
      LinkedHashMap scenarioMap = scenarios;
      CallbackNotifier scenario = (CallbackNotifier) scenarioMap.get(id);
      if (scenario != null) {
         // Teardown runs under the scenario lock so the state cannot change part way through.
         synchronized (scenario.lock) {
            // Each connection state is torn down differently.
            int stateIndex = ScenarioStates.index(scenario.state);
            if (stateIndex != 0) {
               if (stateIndex != 1) {
                  if (stateIndex != 2) {
                     if (stateIndex != 3) {
                        if (stateIndex != 4) {
                           if (stateIndex != 5) {
                              // Throwing here skips the removals and the callback below, so the
                              // entries stay registered.
                              throw new IllegalStateException("Error: attempt to close in an unknown state");
                           }
                           // Index 5 has nothing to tear down; only a fresh ResultFuture is
                           // completed.
                           new ResultFuture().complete(null);
                        } else {
                           // Index 4 closes the scenario without changing its state or stopping a
                           // server.
                           scenario.close();
                        }
                     } else {
                        // Index 3 marks state 5, closes the scenario and stops its server, and
                        // reports no failure.
                        scenario.state = 5;
                        scenario.close();
                        scenario.server.stop();
                     }
                  } else {
                     // Index 2 is like index 3, but it first fails the pending coroutine.
                     scenario.state = 5;
                     scenario.coroutineFailure("Scenario closed during session establishment");
                     scenario.close();
                     scenario.server.stop();
                  }
               } else {
                  scenario.state = 5;
                  scenario.coroutineFailure("Scenario closed while connecting");
                  // Without a server there is nothing to stop, so the scenario goes straight to
                  // state 6 and completes its association.
                  if (scenario.server != null) {
                     scenario.close();
                     scenario.server.stop();
                  } else {
                     scenario.state = 6;
                     scenario.completeAssociation();
                     new ResultFuture().complete(null);
                  }
               }
            } else {
               // Index 0 goes straight to state 6 and completes the association.
               scenario.state = 6;
               scenario.completeAssociation();
               new ResultFuture().complete(null);
            }
         }
      }

      scenarioMap.remove(id);
      clients.remove(id);
      callback.dispatch(null);
   }

   @Override
   public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
      // Only request code 1234, the code startAssociation uses, is consumed. resultCode and data
      // are ignored, and the callback always receives null.
      if (requestCode != 1234) {
         return false;
      } else {
         ResultDispatcher callback = pendingCallback;
         if (callback != null) {
            callback.dispatch(null);
         }

         pendingCallback = null;
         return true;
      }
   }

   @Override
   public final void onDetachedFromActivity() {
      activity = null;
   }

   @Override
   public final void onAttachedToActivity(ActivityPluginBinding binding) {
      activity = binding.getActivity();
   }

   @Override
   public final void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
      activity = binding.getActivity();
   }

   @Override
   public final void onDetachedFromActivityForConfigChanges() {
      activity = null;
   }

   public final Boolean isWalletEndpointAvailable() {
      Context context = activity;
      // Intrinsics.checkNotNull throws NullPointerException when no Activity is attached.
      Intrinsics.checkNotNull(context);
      // True when any installed activity resolves a VIEW/BROWSABLE intent for a local association
      // URI built without a wallet base. MATCH_DEFAULT_ONLY limits the match to activities that
      // accept the default category.
      return context.getPackageManager()
            .resolveActivity(new Intent().setAction("android.intent.action.VIEW")
            .addCategory("android.intent.category.BROWSABLE").setData(AssociationUriBuilder.buildLocalAssociationUri(null, 0, "")), PackageManager.MATCH_DEFAULT_ONLY) != null;
   }

   public final void startAssociation(Long id, String walletUriBase, ResultDispatcher callback) {
      // getScenario runs first, so an unknown id throws even when no Activity is attached.
      CallbackNotifier scenario = getScenario(id);
      Activity current = activity;
      Uri noUri = null;
      // With no Activity, the callback gets null at once and nothing is launched.
      if (current == null) {
         callback.dispatch(null);
         return;
      }

      Uri walletUri = walletUriBase != null ? Uri.parse(walletUriBase) : noUri;
      int port = scenario.localWebSocketPort;
      // The public key is sent as its uncompressed EC point in URL-safe Base64 without padding or
      // line breaks, so it can sit inside a URI.
      String publicKeyBase64 = Base64.encodeToString(Helpers.uncompressedPoint((ECPublicKey) scenario.associationKeys.keyPair.getPublic()), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
      Intent intent = new Intent().setAction("android.intent.action.VIEW")
            .addCategory("android.intent.category.BROWSABLE").setData(AssociationUriBuilder.buildLocalAssociationUri(walletUri, port, publicKeyBase64));
      pendingCallback = callback;
      current.startActivityForResult(intent, 1234);
   }
}
