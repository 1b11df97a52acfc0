package com.talvonex.hry.MyTaoHua.model;

import java.io.Serializable;

/**
 * A Taohua tab: its title and the kind of list it shows (status).
 */
public class THJXTabBean implements Serializable {

    /**
     * The class is Serializable so a tab can travel in fragment arguments and intent extras. Any
     * field added must be serializable too.
     */
    private String name;
    private int status;

    public THJXTabBean(String name, int status) {
        this.name = name;
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }
}
