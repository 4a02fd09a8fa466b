/*
 * Runnable holding an InputView reference whose run method does nothing.
 */
package com.teltenex.kof98.input;

final class NoOpRunnable implements Runnable {
    final InputView view;

    NoOpRunnable(InputView inputview) {
        view = inputview;
    }

    @Override
    public final void run() {}
}
