package com.alrora.rhpopular.ecg.recvdata;

/**
 * ER1 心电的实时波形。Chunks from the device queue up in dataRec; the fragment's wave task takes a
 * few samples at a time (draw) and slides them into the window it hands to EcgView (feed). All
 * calls come on the main thread.
 */
public class Er1DataController {
    /** Samples received and not drawn yet. */
    public static float[] dataRec = new float[0];
    /** How many samples the view is wide (125 samples a second at 25 mm/s). */
    public static int maxIndex = 0;
    /** Millimetres per pixel. */
    public static float mm2px = 0;

    public static void receive(float[] fs) {
        if (fs == null || fs.length == 0) {
            return;
        }
        float[] all = new float[dataRec.length + fs.length];
        System.arraycopy(dataRec, 0, all, 0, dataRec.length);
        System.arraycopy(fs, 0, all, dataRec.length, fs.length);
        dataRec = all;
    }

    /** Takes up to n samples off the head of dataRec. */
    public static float[] draw(int n) {
        int len = Math.min(n, dataRec.length);
        float[] out = new float[len];
        System.arraycopy(dataRec, 0, out, 0, len);
        float[] rest = new float[dataRec.length - len];
        System.arraycopy(dataRec, len, rest, 0, rest.length);
        dataRec = rest;
        return out;
    }

    /**
     * Appends add to the window src; once the window is maxIndex long the oldest samples drop off
     * the left, so the trace scrolls.
     */
    public static float[] feed(float[] src, float[] add) {
        if (src == null) {
            src = new float[0];
        }
        if (add == null || add.length == 0) {
            return src;
        }
        int len = src.length + add.length;
        if (maxIndex > 0 && len > maxIndex) {
            len = maxIndex;
        }
        float[] out = new float[len];
        int fromAdd = Math.min(add.length, len);
        int fromSrc = len - fromAdd;
        System.arraycopy(src, src.length - fromSrc, out, 0, fromSrc);
        System.arraycopy(add, add.length - fromAdd, out, fromSrc, fromAdd);
        return out;
    }
}
