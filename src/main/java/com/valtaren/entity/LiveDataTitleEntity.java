/*
 * Carries the code and display name that head a greenhouse's live status.
 */
package com.valtaren.entity;

public class LiveDataTitleEntity
{
    public String greenhouse_code;

    public String greenhouse_name;

    public String getGreenhouse_code() {
        return greenhouse_code;
    }

    public void setGreenhouse_code(String greenhouse_code) {
        this.greenhouse_code = greenhouse_code;
    }

    public String getGreenhouse_name() {
        return greenhouse_name;
    }

    public void setGreenhouse_name(String greenhouse_name) {
        this.greenhouse_name = greenhouse_name;
    }
}
