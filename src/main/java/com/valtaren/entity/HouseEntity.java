/*
 * Describes one greenhouse by numeric id, name and code, and links it to a single equipment id.
 * ParkEntity collects these in its greenhouse list.
 */
package com.valtaren.entity;

public class HouseEntity {

    /**
     * Like the other int fields, this reads 0 until it is set, so 0 cannot be told apart from
     * "never filled".
     */
    public int greenhouse_id;

    public String greenhouse_name;

    public String greenhouse_code;

    /**
     * Only one equipment id is kept per greenhouse.
     */
    public int equipment_id;

    public String getGreenhouse_code() {
        return greenhouse_code;
    }

    public void setGreenhouse_code(String greenhouse_code) {
        this.greenhouse_code = greenhouse_code;
    }

    public int getEquipment_id() {
        return equipment_id;
    }

    public void setEquipment_id(int equipment_id) {
        this.equipment_id = equipment_id;
    }

    public int getGreenhouse_id() {
        return greenhouse_id;
    }

    public void setGreenhouse_id(int greenhouse_id) {
        this.greenhouse_id = greenhouse_id;
    }

    public String getGreenhouse_name() {
        return greenhouse_name;
    }

    public void setGreenhouse_name(String greenhouse_name) {
        this.greenhouse_name = greenhouse_name;
    }
}
