/*
 * Callback contract that delivers a list result on success, plus the shared failure method.
 */
package net.syritix.havana.callback;

import java.util.List;

public interface ListCallback<T> extends OnlyFailCallback {

    void onSuccess(List<T> list);

}
