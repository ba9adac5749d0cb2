/*
 * Package-private base that holds the failure method, which passes two boolean flags, local and
 * sessionFault.
 */
package net.syritix.havana.callback;

interface OnlyFailCallback {

    void onFail(boolean local, boolean sessionFault);
}
