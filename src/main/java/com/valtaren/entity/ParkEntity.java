/*
 * Describes one park by numeric id and code, together with the greenhouses that belong to it.
 */
package com.valtaren.entity;

import java.util.ArrayList;

public class ParkEntity {

    public int park_id;

    public String park_code;

    /**
     * The getter returns the stored reference itself, so callers who add to that list change this
     * park's contents.
     */
    public ArrayList<HouseEntity> greenhouse_list;

    public int getPark_id() {
        return park_id;
    }

    public void setPark_id(int park_id) {
        this.park_id = park_id;
    }

    public String getPark_code() {
        return park_code;
    }

    public void setPark_code(String park_code) {
        this.park_code = park_code;
    }

    public ArrayList<HouseEntity> getGreenhouse_list() {
        return greenhouse_list;
    }

    public void setGreenhouse_list(ArrayList<HouseEntity> greenhouse_list) {
        this.greenhouse_list = greenhouse_list;
    }
}
