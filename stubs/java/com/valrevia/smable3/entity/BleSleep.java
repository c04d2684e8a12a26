// Stand-in for the smable3 watch SDK (not served here): one sleep record of the watch: from mTime
// (seconds since 2000-01-01 local) the sleeper is in mMode (AWAKE, LIGHT, DEEP; 0 = not classified,
// then the soft and strong movement counts of the record decide).
package com.valrevia.smable3.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BleSleep {
    // the modes as the app's sleep trend reads the uploaded records (AiSleepEntity: 1 deep, 2 light, 3 awake)
    public static final int DEEP = 1;
    public static final int LIGHT = 2;
    public static final int AWAKE = 3;

    public int mTime;
    public int mMode;
    public int mSoft;
    public int mStrong;

    // The status periods of the records, in time order: each record classified (a strong movement
    // wakes, more than two soft ones make light sleep, else deep), consecutive equal statuses
    // joined, and a status lasting less than minMinutes joined to the one before it.
    public static List<BleSleep> analyseSleep(List<BleSleep> sleeps, int minMinutes) {
        List<BleSleep> sorted = new ArrayList<>(sleeps);
        Collections.sort(sorted, Comparator.comparingInt(s -> s.mTime));
        List<BleSleep> statuses = new ArrayList<>();
        for (int i = 0; i < sorted.size(); i++) {
            BleSleep record = sorted.get(i);
            int mode = record.mMode != 0 ? record.mMode : record.mStrong > 0 ? AWAKE : record.mSoft > 2 ? LIGHT : DEEP;
            BleSleep last = statuses.isEmpty() ? null : statuses.get(statuses.size() - 1);
            if (last != null && last.mMode == mode) {
                continue;
            }
            // the period before this one was too short: it becomes part of the one before it
            if (last != null && statuses.size() > 1 && (record.mTime - last.mTime) / 60 < minMinutes) {
                statuses.remove(statuses.size() - 1);
                last = statuses.get(statuses.size() - 1);
                if (last.mMode == mode) {
                    continue;
                }
            }
            BleSleep status = new BleSleep();
            status.mTime = record.mTime;
            status.mMode = mode;
            statuses.add(status);
        }
        return statuses;
    }

    // Minutes per status: [2] awake, [3] light, [4] deep (as WatchActivity reads them), and [1] the
    // sleep (light + deep). Each status lasts until the next one; the last until the last record.
    public static int[] getSleepStatusDuration(List<BleSleep> statuses, List<BleSleep> sleeps) {
        int[] durations = new int[5];
        int end = 0;
        for (BleSleep sleep : sleeps) {
            end = Math.max(end, sleep.mTime);
        }
        for (int i = 0; i < statuses.size(); i++) {
            BleSleep status = statuses.get(i);
            int until = i + 1 < statuses.size() ? statuses.get(i + 1).mTime : end;
            if (status.mMode >= DEEP && status.mMode <= AWAKE && until > status.mTime) {
                durations[status.mMode == AWAKE ? 2 : status.mMode == LIGHT ? 3 : 4] += (until - status.mTime) / 60;
            }
        }
        durations[1] = durations[3] + durations[4];
        return durations;
    }
}
