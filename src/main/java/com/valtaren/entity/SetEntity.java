/*
 * Holds the settings for one measured quantity, identified by code and display name. These are a
 * pair of warning limits and a pair of value limits.
 */
package com.valtaren.entity;

public class SetEntity
{
    public String function_code;

    public String function_app_name;

    /**
     * All four limits are ints, so fractional thresholds cannot be stored. Nothing here checks
     * that a bottom limit is at or below its top.
     */
    public int function_warn_top;

    public int function_warn_bottom;

    /**
     * The accessors below come in a different order from the field declarations, but each getter
     * and setter pair maps one-to-one onto the field with the same name.
     */
    public int function_value_bottom;

    public int function_value_top;


    public String getFunction_app_name() {
        return function_app_name;
    }

    public void setFunction_app_name(String function_app_name) {
        this.function_app_name = function_app_name;
    }

    public String getFunction_code() {
        return function_code;
    }

    public void setFunction_code(String function_code) {
        this.function_code = function_code;
    }

    public int getFunction_value_bottom() {
        return function_value_bottom;
    }

    public void setFunction_value_bottom(int function_value_bottom) {
        this.function_value_bottom = function_value_bottom;
    }

    public int getFunction_value_top() {
        return function_value_top;
    }

    public void setFunction_value_top(int function_value_top) {
        this.function_value_top = function_value_top;
    }

    public int getFunction_warn_bottom() {
        return function_warn_bottom;
    }

    public void setFunction_warn_bottom(int function_warn_bottom) {
        this.function_warn_bottom = function_warn_bottom;
    }

    public int getFunction_warn_top() {
        return function_warn_top;
    }

    public void setFunction_warn_top(int function_warn_top) {
        this.function_warn_top = function_warn_top;
    }
}
