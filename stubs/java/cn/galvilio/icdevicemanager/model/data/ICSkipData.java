// Stand-in for the galvilio ICDeviceManager SDK (not served here): one report of the skipping rope during a session.
package cn.galvilio.icdevicemanager.model.data;

import cn.galvilio.icdevicemanager.model.other.ICConstant;

import java.util.ArrayList;
import java.util.List;

public class ICSkipData {
    // true on the session's final report
    public boolean isStabilized;
    public ICConstant.ICSkipMode mode;
    // seconds (timing mode) or jumps (count mode), 0 in free mode
    public int setting;
    // seconds
    public int elapsed_time;
    public int skip_count;
    // jumps per minute
    public int avg_freq;
    public int fastest_freq;
    // number of runs (trips between runs)
    public int freq_count;
    public int most_jump;
    public double calories_burned;
    public double fat_burn_efficiency;
    public List<ICSkipFreqData> freqs = new ArrayList<>();

    public boolean isStabilized() {
        return isStabilized;
    }

    public ICConstant.ICSkipMode getMode() {
        return mode;
    }

    public int getSetting() {
        return setting;
    }

    public int getElapsed_time() {
        return elapsed_time;
    }

    public int getSkip_count() {
        return skip_count;
    }

    public int getAvg_freq() {
        return avg_freq;
    }

    public int getFastest_freq() {
        return fastest_freq;
    }

    public int getFreq_count() {
        return freq_count;
    }

    public int getMost_jump() {
        return most_jump;
    }

    public double getCalories_burned() {
        return calories_burned;
    }

    public double getFat_burn_efficiency() {
        return fat_burn_efficiency;
    }

    public List<ICSkipFreqData> getFreqs() {
        return freqs;
    }
}
