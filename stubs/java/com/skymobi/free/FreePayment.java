/*
 * Stand-in for the vendor billing SDK (com.skymobi.free). No billing service can be had here, so
 * every order is answered unpaid (a failure), unless a test's own call says the next orders are paid.
 */
package com.skymobi.free;

public final class FreePayment {
    public static final int CODE_UNPAID = -1;

    private static boolean answerPaid = false;

    /** For tests only: how the stand-in answers the orders that follow. */
    public static void answerPaidForTest(boolean paid) {
        answerPaid = paid;
    }

    public static void pay(PayOrder order, OnPayListener listener) {
        if (answerPaid) {
            listener.onPaySuccess(order);
        } else {
            listener.onPayFailure(CODE_UNPAID, "unpaid");
        }
    }
}
