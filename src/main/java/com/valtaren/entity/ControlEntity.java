/*
 * Plain holder for one controllable switch: a code sent back when toggling, a display name and a
 * switch state. Gson fills the public fields by these names.
 */
package com.valtaren.entity;

public class ControlEntity {

    public String control_code;

    public String control_name;

    /**
     * 1 shows as on; any other value shows as off.
     */
    public int control_switch;

    public String getControl_code() {
        return control_code;
    }

    public void setControl_code(String control_code) {
        this.control_code = control_code;
    }

    public String getControl_name() {
        return control_name;
    }

    public void setControl_name(String control_name) {
        this.control_name = control_name;
    }

    public int getControl_switch() {
        return control_switch;
    }

    public void setControl_switch(int control_switch) {
        this.control_switch = control_switch;
    }
}
