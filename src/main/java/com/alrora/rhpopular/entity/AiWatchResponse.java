/*
 * Bundles step, sleep, bp, spo, hr and tem results into one Serializable object through plain
 * getters and setters. None of the fields has a default, so any part that is not set stays null.
 * spo, hr and tem share the AiValueEntity type, and sleep reuses AiSleepDurationEntity. The fields
 * carry no @SerializedName, so Gson uses the field names themselves as JSON keys.
 */
package com.alrora.rhpopular.entity;

import java.io.Serializable;

public class AiWatchResponse implements Serializable {

    private AiStepEntity step;
    private AiSleepDurationEntity sleep;
    private AiBpEntity bp;
    private AiValueEntity spo;
    private AiValueEntity hr;
    private AiValueEntity tem;

    public AiStepEntity getStep() {
        return step;
    }

    public void setStep(AiStepEntity step) {
        this.step = step;
    }

    public AiSleepDurationEntity getSleep() {
        return sleep;
    }

    public void setSleep(AiSleepDurationEntity sleep) {
        this.sleep = sleep;
    }

    public AiBpEntity getBp() {
        return bp;
    }

    public void setBp(AiBpEntity bp) {
        this.bp = bp;
    }

    public AiValueEntity getSpo() {
        return spo;
    }

    public void setSpo(AiValueEntity spo) {
        this.spo = spo;
    }

    public AiValueEntity getHr() {
        return hr;
    }

    public void setHr(AiValueEntity hr) {
        this.hr = hr;
    }

    public AiValueEntity getTem() {
        return tem;
    }

    public void setTem(AiValueEntity tem) {
        this.tem = tem;
    }
}
