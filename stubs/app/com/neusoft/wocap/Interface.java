/*
 * Stand-in for the outside verify-code SDK (a sign-in service that can't be had here): only the
 * listener type that the pay SDK uses.
 */
package com.neusoft.wocap;

public interface Interface {
    interface OnResultListener {
        /**
         * action "3": confirmed (orderId, username = phone number); "1": cancelled.
         */
        void onPageResult(String action, String orderId, String username, String message);
    }
}
