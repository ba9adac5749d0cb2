/*
 * Callback that delivers a single typed result on success; its inherited failure method also
 * carries a message.
 */
package net.syritix.havana.callback.message;

public interface ObjectCallbackMessage<T> extends OnlyFailCallback {

    void onSuccess(T object);

}
