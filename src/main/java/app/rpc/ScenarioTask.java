package app.rpc;

import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

import app.association.localws.CallbackNotifier;
import app.association.localws.ConnectAttempt;
import app.future.ResultFuture;
import app.rpc.client.CapabilitiesReply;
import app.rpc.client.ReplyReader;
import app.rpc.client.WalletClient;

/**
 * Kind 0 starts the scenario for scenarioId and stores its client. Other kinds query the wallet's
 * capabilities.
 */
public final class ScenarioTask implements Function0 {
    public final int kind;
    public final long scenarioId;

    public ScenarioTask(long scenarioId, int kind) {
        this.kind = kind;
        this.scenarioId = scenarioId;
    }

    public final Object invoke() {
        int kind = this.kind;
        long scenarioId = this.scenarioId;


        switch (kind) {
            case 0: {
                CallbackNotifier scenario = LocalAssociationController.getScenario(scenarioId);
                Map map = LocalAssociationController.clients;
                Long key = scenarioId;
                ResultFuture future;
                // The state check and the move to 2 happen under scenario.lock, so only one caller
                // can start; a later caller sees 2 and throws. The wait for the client happens
                // after the lock is released.
                synchronized (scenario.lock) {
                    if (scenario.state != 1) {
                        throw new IllegalStateException("Scenario has already been started");
                    }
                    scenario.state = 2;
                    future = scenario.clientFuture = new ResultFuture();
                    (scenario.connectTimeoutExecutor = Executors.newScheduledThreadPool(1))
                            .schedule(new ConnectAttempt(5, scenario), CallbackNotifier.connectDelays[0], TimeUnit.MILLISECONDS);
                }
                // blocks until the started scenario hands over its client
                map.put(key, future.get());
                return null;
            }
            default: {
                WalletClient client = LocalAssociationController.getClient(scenarioId);
                JSONObject jsonObject = new JSONObject();
                ResultFuture future = client.request("get_capabilities", jsonObject);
                // Blocks until the capabilities reply arrives.
                CapabilitiesReply result = (CapabilitiesReply) new ReplyReader(future, 1).get();
                int minSlot = result.minContextSlot;
                int maxSlot = result.maxContextSlot;
                Boolean bool = result.supportsTransactions;
                Boolean bool2 = result.supportsMessages;
                Capabilities capabilities = new Capabilities();
                capabilities.supportsTransactions = bool;
                capabilities.supportsMessages = bool2;
                // The int slots widen to long without loss, so these two fields are never null on
                // this path.
                capabilities.minContextSlot = (long) minSlot;
                capabilities.maxContextSlot = (long) maxSlot;
                return capabilities;
            }
        }
    }

}
