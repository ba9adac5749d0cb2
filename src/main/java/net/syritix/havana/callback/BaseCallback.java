/*
 * Callback contract that adds a no-argument success method to the shared failure method.
 */
package net.syritix.havana.callback;

public interface BaseCallback extends OnlyFailCallback {
    void onSuccess();
}
