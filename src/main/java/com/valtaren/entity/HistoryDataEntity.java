/*
 * Holds the history for one measured quantity: its code, display name and unit, plus the list of
 * HistoryDataInfoEntity records. The fields are public, so direct field access and the getters and
 * setters read and write the same values.
 */
package com.valtaren.entity;

import java.util.ArrayList;

public class HistoryDataEntity
{

    public String function_code;

    public String function_app_name;

    public String function_unit;

    /**
     * Stays null until it is assigned. The getter and setter pass the same list reference through,
     * so changes made through either one are seen by the holder.
     */
    public ArrayList<HistoryDataInfoEntity> history_list;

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

    public String getFunction_unit() {
        return function_unit;
    }

    public void setFunction_unit(String function_unit) {
        this.function_unit = function_unit;
    }

    public ArrayList<HistoryDataInfoEntity> getHistory_list() {
        return history_list;
    }

    public void setHistory_list(ArrayList<HistoryDataInfoEntity> history_list) {
        this.history_list = history_list;
    }
}
