/*
 * Callback contract that delivers a single typed result on success, plus the shared failure
 * method.
 */
package net.syritix.havana.callback;

public interface ObjectCallback<T> extends OnlyFailCallback {

    void onSuccess(T object);

}
