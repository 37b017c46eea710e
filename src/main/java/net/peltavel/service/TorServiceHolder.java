/*
 * Wraps one TorService reference, fixed at construction, so the service can be passed around as a
 * single value.
 */
package net.peltavel.service;

import org.torproject.jni.TorService;

public final class TorServiceHolder {

    public final TorService service;

    public TorServiceHolder(final TorService service) {
        super();
        this.service = service;
    }
}
