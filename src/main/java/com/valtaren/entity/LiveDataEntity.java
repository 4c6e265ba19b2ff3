/*
 * Holds the live reading for one measured quantity: an average, the quantity's code, display name
 * and unit, and the per-node values as NodeEntity items. LiveStatusEntity groups these under a
 * greenhouse title.
 */
package com.valtaren.entity;

import java.util.ArrayList;

public class LiveDataEntity
{

    /**
     * Nothing in this class derives the average from the node list. It holds whatever is assigned
     * and reads 0.0 until then.
     */
    public double avg;

    public String function_code;

    public String function_app_name;

    public String function_unit;

    public ArrayList<NodeEntity> node;

    public double getAvg() {
        return avg;
    }

    public void setAvg(double avg) {
        this.avg = avg;
    }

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

    public ArrayList<NodeEntity> getNode() {
        return node;
    }

    public void setNode(ArrayList<NodeEntity> node) {
        this.node = node;
    }

    /**
     * The node list is printed with ArrayList's own formatting, which calls each element's
     * toString. NodeEntity defines no toString, so each node appears as its class name and hash
     * code rather than its value. A null list prints as "null".
     */
    @Override
    public String toString() {
        return "LiveDataEntity{" +
                "avg=" + avg +
                ", function_app_name='" + function_app_name + '\'' +
                ", function_code='" + function_code + '\'' +
                ", function_unit='" + function_unit + '\'' +
                ", node=" + node +
                '}';
    }
}
