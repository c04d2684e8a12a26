/*
 * Groups sleep records under string keys and derives per-stage durations for each group. add
 * appends to a key's list and stores the group, while get returns the stored group or a fresh
 * empty one that is not stored. Durations come from the time gaps between consecutive records,
 * charged to the stage of the earlier record, then divided by 60.
 */
package com.alrora.rhpopular.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AiSleepGroupEntity {

    private HashMap<String, Data> data = new HashMap<>();

    /**
     * An unknown key yields a new empty Data on every call, so changes made to it are lost unless
     * they go through add.
     */
    public Data get(String key) {
        Data v = data.get(key);
        if (v == null) v = new Data();
        return v;
    }

    public List<AiSleepEntity> getSleeps(String key) {
        return get(key).getSleeps();
    }

    public AiSleepDurationEntity getDuration(String key) {
        return get(key).getDuration();
    }

    public void add(String key, AiSleepEntity sleep) {
        Data v = get(key);
        v.sleeps.add(sleep);
        // The put is needed because get does not store the Data it creates for a new key.
        data.put(key, v);
    }

    public static class Data {
        private AiSleepDurationEntity duration;
        private List<AiSleepEntity> sleeps;

        public Data() {
            this.sleeps = new ArrayList<>();
        }

        public List<AiSleepEntity> getSleeps() {
            return sleeps;
        }

        /**
         * The result is cached on the first call; records added later show up only after
         * getDurationNew recomputes it.
         */
        public AiSleepDurationEntity getDuration() {
            if (duration == null) {
                this.duration = getSleepStatusDuration();
            }
            return duration;
        }

        public AiSleepDurationEntity getDurationNew() {
            this.duration = getSleepStatusDuration();
            return duration;
        }

        private AiSleepDurationEntity getSleepStatusDuration() {
            // With zero or one record there is no gap to measure, so all values stay 0.
            if (this.sleeps.size() < 2) return new AiSleepDurationEntity();
            int deep = 0;
            int light = 0;
            int awake = 0;
            // Example: records at times 0 (mode 1), 300 (mode 2), 600 (mode 3) and 660 give deep
            // 300, light 300 and awake 60. The mode of the last record is never counted.
            for (int i = 0; i < this.sleeps.size() - 1; i++) {
                AiSleepEntity curr = this.sleeps.get(i);
                AiSleepEntity next = this.sleeps.get(i + 1);
                int diff = next.getTime() - curr.getTime();
                // Modes other than 1, 2 and 3 add nothing to any stage.
                switch (curr.getMode()) {
                    case 1: // 深睡
                        deep += diff;
                        break;
                    case 2: // 浅睡
                        light += diff;
                        break;
                    case 3: // 清醒
                        awake += diff;
                        break;
                }
            }
            // Integer division truncates, so 90 becomes 1; sums of zero or less skip the division.
            if (deep > 0) deep /= 60;
            if (light > 0) light /= 60;
            if (awake > 0) awake /= 60;
            AiSleepDurationEntity entity = new AiSleepDurationEntity();
            entity.setDeep(deep);
            entity.setLight(light);
            entity.setAwake(awake);
            entity.setTotal(deep + light + awake);
            entity.setTime(this.sleeps.get(this.sleeps.size() - 1).getTime());
            return entity;
        }
    }
}
