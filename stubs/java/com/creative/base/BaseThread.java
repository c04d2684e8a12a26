// Stand-in for the creative ECG/oximeter SDK (not served here): a worker thread that can be paused, resumed and
// stopped. Subclasses loop while !stop and, while pause is set, wait() on themselves; Continue and
// Stop wake them.
package com.creative.base;

public class BaseThread extends Thread {
    protected volatile boolean stop = false;
    protected volatile boolean pause = false;

    public void Stop() {
        stop = true;
        synchronized (this) {
            pause = false;
            notifyAll();
        }
    }

    public void Pause() {
        pause = true;
    }

    public void Continue() {
        synchronized (this) {
            pause = false;
            notifyAll();
        }
    }
}
