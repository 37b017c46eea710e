/*
 * Dispatches one channel's decoded calls by the kind fixed at construction. Creating a scenario
 * and checking the wallet endpoint reply at once; every other kind hands a ResultDispatcher
 * holding results and reply to LocalAssociationController, which answers later. Any exception
 * raised while unpacking arguments or starting the work, such as an argument of the wrong type, is
 * turned into an error reply.
 */
package app.rpc;

import runtime.MessageChannel;
import util.Helpers;

import java.util.ArrayList;
import java.util.List;

import app.association.localws.CallbackNotifier;

/**
 * Handles one channel's calls; the kinds are those LocalAssociationPlugin registers. args is the
 * decoded list of arguments, the first being the scenario id; reply gets [result] or the error list.
 */
public final class ScenarioMessageHandler {
   /**
    * Shared by every handler; the first scenario gets id 1 because the counter is pre-incremented.
    */
   private static long lastId;

   public final int kind;

   public ScenarioMessageHandler(int kind) {
      this.kind = kind;
   }

   public final void onMessage(Object message, MessageChannel.Reply reply) {
      List args = (List) message;
      ArrayList results = new ArrayList();
      LocalAssociationController controller = LocalAssociationController.INSTANCE;
      try {
         switch (this.kind) {
            case 0: {
               Long id = ++lastId;
               // The CallbackNotifier constructor picks a free loopback port and generates the key
               // pair, and may throw IllegalStateException, which the catch below reports.
               LocalAssociationController.scenarios.put(id, new CallbackNotifier());
               results.add(id);
               reply.reply(results);
               return;
            }
            case 1:
               LocalAssociationController.launchAsync(new ResultDispatcher(results, reply, 8),
                     new WalletRequest(0, id(args), args.get(1)));
               return;
            case 2:
               LocalAssociationController.launchAsync(new ResultDispatcher(results, reply, 9),
                     new WalletRequest(1, id(args), args.get(1)));
               return;
            case 3:
               LocalAssociationController.launchAsync(new ResultDispatcher(results, reply, 0),
                     new SigningTask(id(args), (List) args.get(1), args.get(2), 0));
               return;
            case 4: {
               Number slot = (Number) args.get(2);
               LocalAssociationController.launchAsync(new ResultDispatcher(results, reply, 1),
                     new SigningTask(id(args), (List) args.get(1), slot != null ? slot.longValue() : null, 1));
               return;
            }
            case 5:
               LocalAssociationController.launchAsync(new ResultDispatcher(results, reply, 2), new ScenarioTask(id(args), 0));
               return;
            case 6:
               controller.closeScenario(id(args), new ResultDispatcher(results, reply, 3));
               return;
            case 7:
               controller.startAssociation(id(args), (String) args.get(1), new ResultDispatcher(results, reply, 4));
               return;
            case 8:
               // results is still empty here, so the reply is a one-element list holding the
               // availability flag.
               results.add(controller.isWalletEndpointAvailable());
               reply.reply(results);
               return;
            case 9:
               LocalAssociationController.launchAsync(new ResultDispatcher(results, reply, 5), new ScenarioTask(id(args), 1));
               return;
            default:
               // 10 authorize (mode 1, a cluster), 11 reauthorize (mode 0, an auth token).
               LocalAssociationController.launchAsync(new ResultDispatcher(results, reply, this.kind == 10 ? 6 : 7),
                     new AuthorizeRequest(id(args), (String) args.get(1), (String) args.get(2), (String) args.get(3),
                           (String) args.get(4), this.kind == 10 ? 1 : 0));
               return;
         }
      } catch (Throwable throwable) {
         reply.reply(Helpers.errorReply(throwable));
      }
   }

   private static Long id(List args) {
      // The scenario id may arrive as any Number, such as Integer or Long, and is normalized to a
      // boxed long.
      return ((Number) args.get(0)).longValue();
   }
}
