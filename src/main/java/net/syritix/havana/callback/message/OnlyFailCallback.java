/*
 * Package-private failure contract for this package that passes a message string alongside the two
 * flags.
 */
package net.syritix.havana.callback.message;

interface OnlyFailCallback {

    void onFail(String message, boolean local, boolean sessionFault);
}
