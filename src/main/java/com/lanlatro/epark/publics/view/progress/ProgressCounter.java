/*
 * Thread-safe count of loads in progress. Decrement never goes below zero, so an extra decrement
 * still leaves the counter empty.
 */
package com.lanlatro.epark.publics.view.progress;

/**
 * 同时进行中的加载数，归零时才关闭进度框。
 */
public class ProgressCounter {
    private int count;

    public synchronized void increment() {
        count++;
    }

    public synchronized void decrement() {
        if (count > 0) {
            count--;
        }
    }

    public synchronized boolean isEmpty() {
        return count == 0;
    }
}
