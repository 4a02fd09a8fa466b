/*
 * Stand-in for the vendor billing SDK's result callback (com.skymobi.free).
 */
package com.skymobi.free;

public interface OnPayListener {
    void onPayFailure(int code, String reason);

    void onPaySuccess(PayOrder order);
}
