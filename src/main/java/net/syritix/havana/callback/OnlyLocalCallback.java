/*
 * Standalone callback with parameterless success and failure methods; it does not share the
 * flagged failure contract.
 */
package net.syritix.havana.callback;

public interface OnlyLocalCallback {

    void onSuccess();

    void onFail();
}
