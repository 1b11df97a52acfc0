/*
 * Holds two string lists, attr_name and value_arr, behind plain getters and setters. Nothing
 * checks them for null or keeps the two lists the same length.
 */
package com.talvonex.hry.enty;

import java.util.List;

public class ApplyStoreGGXQ2Bean {

    private List<String> attr_name;

    private List<String> value_arr;

    public List<String> getValue_arr() {
        return value_arr;
    }

    public void setValue_arr(List<String> value_arr) {
        this.value_arr = value_arr;
    }

    public List<String> getAttr_name() {
        return attr_name;
    }

    public void setAttr_name(List<String> attr_name) {
        this.attr_name = attr_name;
    }
}
