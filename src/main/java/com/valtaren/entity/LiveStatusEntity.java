/*
 * Pairs a greenhouse's title with the live readings for each of its quantities. This is the
 * top-level shape of a live status result.
 */
package com.valtaren.entity;

import java.util.ArrayList;

public class LiveStatusEntity {

    public LiveDataTitleEntity greenhouse_title;

    /**
     * Holds one LiveDataEntity per measured quantity. It is null until set and is shared by
     * reference through the accessors.
     */
    public ArrayList<LiveDataEntity> equipment_data;

    public LiveDataTitleEntity getGreenhouse_title() {
        return greenhouse_title;
    }

    public void setGreenhouse_title(LiveDataTitleEntity greenhouse_title) {
        this.greenhouse_title = greenhouse_title;
    }

    public ArrayList<LiveDataEntity> getEquipment_data() {
        return equipment_data;
    }

    public void setEquipment_data(ArrayList<LiveDataEntity> equipment_data) {
        this.equipment_data = equipment_data;
    }
}
