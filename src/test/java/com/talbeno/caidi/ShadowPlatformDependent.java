package com.talbeno.caidi;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * RxJava 1 reads android.os.Build$VERSION through the system class loader, where android-all is not
 * instrumented and Build's static initializer fails (SystemProperties' native), so every scheduler
 * and buffer of RxJava throws under Robolectric. This makes it read the sandbox's Build instead.
 */
@Implements(className = "rx.internal.util.PlatformDependent", isInAndroidSdk = false)
public class ShadowPlatformDependent {

    @Implementation
    protected static ClassLoader getSystemClassLoader() {
        return ShadowPlatformDependent.class.getClassLoader();
    }
}
