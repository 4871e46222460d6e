/*
 * Stand-in for Android's hidden com.android.internal.util.Predicate: Fresco 0.13's memory caches use it, and
 * Android 15 (SDK 35) no longer has it.
 */
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
