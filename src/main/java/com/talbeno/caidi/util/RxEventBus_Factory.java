package com.talbeno.caidi.util;

import dagger.internal.Factory;

/**
 * Builds the event bus through RxBus's @Inject constructor; each get() makes a new one, so the
 * component wraps it in DoubleCheck to share a single bus.
 */
public enum RxEventBus_Factory implements Factory<RxBus> {
    INSTANCE;

    @Override
    public RxBus get() {
        return new RxBus();
    }

    public static Factory<RxBus> create() {
        return INSTANCE;
    }
}
