/*
 * Receives PayClient results: code 1 with the reply text, 2 on failure.
 */
package com.unicom.xiaowo.pay;

public interface PayCallback {
    void onResult(int code, String msg);
}
