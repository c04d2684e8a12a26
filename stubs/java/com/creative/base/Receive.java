// Stand-in for the creative ECG/oximeter SDK (not served here): the receive thread. It moves every byte the reader
// gets from the device onto the shared queue originalData, where the analyse threads take whole
// packets off. A read failure ends it with OnConnectLose.
package com.creative.base;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Receive extends BaseThread {
    public static List<Byte> originalData = Collections.synchronizedList(new ArrayList<Byte>());

    private final Ireader reader;
    private final IBaseCallBack callBack;

    /** A new link starts with an empty queue. */
    public Receive(Ireader reader, IBaseCallBack callBack) {
        this.reader = reader;
        this.callBack = callBack;
        originalData.clear();
    }

    @Override
    public void run() {
        super.run();
        byte[] buffer = new byte[256];
        try {
            while (!stop) {
                synchronized (this) {
                    while (pause && !stop) {
                        wait();
                    }
                }
                if (reader.available() > 0) {
                    int n = reader.read(buffer);
                    for (int i = 0; i < n; i++) {
                        originalData.add(buffer[i]);
                    }
                } else {
                    Thread.sleep(20);
                }
            }
        } catch (IOException e) {
            if (callBack != null) {
                callBack.OnConnectLose();
            }
        } catch (InterruptedException e) {
            // stopped
        }
    }
}
