/*
 * Carries a wallet call's outcome from a worker thread to the UI thread. A kind 1 task calls its
 * Function0 where it runs, then posts a new kind 2 task (success) or kind 0 task (failure) through
 * LocalAssociationController.activity.runOnUiThread. That posted task hands the value to the
 * ResultDispatcher. Successes go through dispatch, and failures go straight to its callback.
 */
package app.rpc;

import kotlin.jvm.functions.Function0;
import util.Helpers;

import android.app.Activity;
import android.graphics.Typeface;

import java.util.ArrayList;

/**
 * Runnable chosen by kind. 0 reports a failure, 1 runs a task and posts its outcome, 2 reports a
 * success, 3 delivers a typeface, and other kinds pass value to holder.callback.
 */
public final class MainThreadTask implements Runnable {
    /**
     * Fixes how target and value are cast in run(): kinds 0 and 2 expect a ResultDispatcher, kind
     * 1 a ResultDispatcher with a Function0, kind 3 a FontCallback with a Typeface, and any other
     * kind a CallbackHolder.
     */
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
                // A null dispatcher drops the error without any reply.
                if (dispatcher != null) {
                    switch (dispatcher.kind) {
                        // Every kind reports failure the same way, sending
                        // Helpers.errorReply(throwable) to callback. dispatcher.results is not
                        // used here.
                        case 0:
                            ArrayList wrapped = Helpers.errorReply(throwable);
                            dispatcher.callback.reply(wrapped);
                            return;
                        case 1:
                            ArrayList wrapped2 = Helpers.errorReply(throwable);
                            dispatcher.callback.reply(wrapped2);
                            return;
                        case 2:
                            ArrayList wrapped3 = Helpers.errorReply(throwable);
                            dispatcher.callback.reply(wrapped3);
                            return;
                        case 3:
                            ArrayList wrapped4 = Helpers.errorReply(throwable);
                            dispatcher.callback.reply(wrapped4);
                            return;
                        case 4:
                            ArrayList wrapped5 = Helpers.errorReply(throwable);
                            dispatcher.callback.reply(wrapped5);
                            return;
                        case 5:
                            ArrayList wrapped6 = Helpers.errorReply(throwable);
                            dispatcher.callback.reply(wrapped6);
                            return;
                        case 6:
                            ArrayList wrapped7 = Helpers.errorReply(throwable);
                            dispatcher.callback.reply(wrapped7);
                            return;
                        case 7:
                            ArrayList wrapped8 = Helpers.errorReply(throwable);
                            dispatcher.callback.reply(wrapped8);
                            return;
                        case 8:
                            ArrayList wrapped9 = Helpers.errorReply(throwable);
                            dispatcher.callback.reply(wrapped9);
                            return;
                        default:
                            ArrayList wrapped10 = Helpers.errorReply(throwable);
                            dispatcher.callback.reply(wrapped10);
                            return;
                    }
                } else {
                    return;
                }
            }
            case 1: {
                Function0 task = (Function0) value;
                ResultDispatcher dispatcher = (ResultDispatcher) target;
                try {
                    // This runs on whichever thread executes the task, so a blocking Function0
                    // such as WalletRequest stalls only that thread.
                    Object result = task.invoke();
                    // If no activity is set, neither the result nor the error is posted, and the
                    // caller gets no reply.
                    Activity activity = LocalAssociationController.activity;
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
                // A null dispatcher ignores the value.
                if (dispatcher != null) {
                    dispatcher.dispatch(value);
                    return;
                }
                return;
            }
            // A target that is not a FontCallback, or a value that is not a Typeface, throws
            // ClassCastException here.
            case 3:
                ((FontCallback) target).onFontRetrieved((Typeface) value);
                return;
            default: {
                // Any kind outside 0 to 3 lands here, so it needs a CallbackHolder target.
                CallbackHolder holder = (CallbackHolder) target;
                Object result = value;
                holder.callback.onValue(result);
                return;
            }
        }

    }

    /**
     * Fixes kind to 1. The parameters come in the order dispatcher, then task, and are stored as
     * target and value.
     */
    public MainThreadTask(ResultDispatcher dispatcher, Function0 task) {
        this.kind = 1;
        this.value = task;
        this.target = dispatcher;
    }
}
