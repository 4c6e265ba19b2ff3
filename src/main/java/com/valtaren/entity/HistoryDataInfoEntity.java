/*
 * Holds one history point: a time string and the average value for it, with plain getters and
 * setters.
 */
package com.valtaren.entity;

public class HistoryDataInfoEntity {

    public String time;

    public float avg;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public float getAvg() {
        return avg;
    }

    public void setAvg(float avg) {
        this.avg = avg;
    }
}
