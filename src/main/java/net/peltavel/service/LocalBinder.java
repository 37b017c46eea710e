/*
 * Empty Binder subclass with no members of its own, so all of its behaviour comes from Binder.
 */
package net.peltavel.service;

import android.os.Binder;

public final class LocalBinder extends Binder {

}
