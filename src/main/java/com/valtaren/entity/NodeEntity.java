/*
 * Wraps one double value for a single node inside a LiveDataEntity's node list.
 */
package com.valtaren.entity;

public class NodeEntity {

    public double jiedian;

    public double getJiedian() {
        return jiedian;
    }

    public void setJiedian(double jiedian) {
        this.jiedian = jiedian;
    }
}
