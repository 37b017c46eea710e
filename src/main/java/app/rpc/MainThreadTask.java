package app.rpc;

import android.app.Activity;
import android.graphics.Typeface;

import java.util.ArrayList;

/**
 * Runnable chosen by kind. 0 reports a failure, 1 runs a task and posts its outcome, 2 reports a
 * success, 3 delivers a typeface, and other kinds pass value to holder.b.
 */
public final class MainThreadTask implements Runnable {
    public final int kind;

    public final Object target;
    public final Object value;

    public MainThreadTask(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ResultDispatcher dispatcher = (ResultDispatcher) this.target;
                Throwable throwable = (Throwable) this.value;
                // A null dispatcher drops the failure silently.
                if (dispatcher != null) {
                    switch (dispatcher.kind) {
                        // Every kind reports failure the same way, sending a.a_2.a(throwable) to
                        // callback. dispatcher.results is not used here.
                        case 0:
                            ArrayList wrapped = a.a_2.a(throwable);
                            dispatcher.callback.q(wrapped);
                            return;
                        case 1:
                            ArrayList wrapped2 = a.a_2.a(throwable);
                            dispatcher.callback.q(wrapped2);
                            return;
                        case 2:
                            ArrayList wrapped3 = a.a_2.a(throwable);
                            dispatcher.callback.q(wrapped3);
                            return;
                        case 3:
                            ArrayList wrapped4 = a.a_2.a(throwable);
                            dispatcher.callback.q(wrapped4);
                            return;
                        case 4:
                            ArrayList wrapped5 = a.a_2.a(throwable);
                            dispatcher.callback.q(wrapped5);
                            return;
                        case 5:
                            ArrayList wrapped6 = a.a_2.a(throwable);
                            dispatcher.callback.q(wrapped6);
                            return;
                        case 6:
                            ArrayList wrapped7 = a.a_2.a(throwable);
                            dispatcher.callback.q(wrapped7);
                            return;
                        case 7:
                            ArrayList wrapped8 = a.a_2.a(throwable);
                            dispatcher.callback.q(wrapped8);
                            return;
                        case 8:
                            ArrayList wrapped9 = a.a_2.a(throwable);
                            dispatcher.callback.q(wrapped9);
                            return;
                        default:
                            ArrayList wrapped10 = a.a_2.a(throwable);
                            dispatcher.callback.q(wrapped10);
                            return;
                    }
                } else {
                    return;
                }
            }
            case 1: {
                j1.a_2 task = (j1.a_2) value;
                ResultDispatcher dispatcher = (ResultDispatcher) target;
                try {
                    // The blocking task runs on whichever thread calls run(). Only its outcome is
                    // posted to the UI thread.
                    Object result = task.c();
                    Activity activity = LocalAssociationController.activity;
                    // With no activity set, the outcome is dropped and the callback never fires.
                    if (activity != null) {
                        activity.runOnUiThread(new MainThreadTask(2, dispatcher, result));
                    }
                } catch (Throwable throwable) {
                    Activity activity = LocalAssociationController.activity;
                    if (activity != null) {
                        activity.runOnUiThread(new MainThreadTask(0, dispatcher, throwable));
                    }
                }
                break;
            }
            case 2: {
                ResultDispatcher dispatcher = (ResultDispatcher) target;
                if (dispatcher != null) {
                    dispatcher.dispatch(value);
                    return;
                }
                return;
            }
            case 3:
                ((P0.h_2) target).b((Typeface) value);
                return;
            default: {
                s0.c_2 holder = (s0.c_2) target;
                Object result = value;
                holder.b.c(result);
                return;
            }
        }

    }

    /**
     * Shorthand for kind 1: run task, then post its success or failure to dispatcher.
     */
    public MainThreadTask(ResultDispatcher dispatcher, j1.a_2 task) {
        this.kind = 1;
        this.value = task;
        this.target = dispatcher;
    }
}
