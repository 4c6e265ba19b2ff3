/*
 * Describes one warning record: its text, the unit and number of the quantity involved, and when
 * it happened.
 */
package com.valtaren.entity;

public class WarningEntity {

    public String warning;

    public String function_unit;

    /**
     * The number is kept as a String, unlike the int ids used in the other entities.
     */
    public String function_number;

    /**
     * The time is stored as plain text. Nothing here parses or validates its format.
     */
    public String warning_time;

    public String getFunction_number() {
        return function_number;
    }

    public void setFunction_number(String function_number) {
        this.function_number = function_number;
    }

    public String getFunction_unit() {
        return function_unit;
    }

    public void setFunction_unit(String function_unit) {
        this.function_unit = function_unit;
    }

    public String getWarning() {
        return warning;
    }

    public void setWarning(String warning) {
        this.warning = warning;
    }

    public String getWarning_time() {
        return warning_time;
    }

    public void setWarning_time(String warning_time) {
        this.warning_time = warning_time;
    }
}
