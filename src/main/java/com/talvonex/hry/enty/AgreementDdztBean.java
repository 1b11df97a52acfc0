package com.talvonex.hry.enty;

/**
 * Reply to updating the agency order state; its data is fetched and dropped, so any shape is
 * taken.
 */
public class AgreementDdztBean {

    /**
     * Object accepts maps, lists, strings or numbers alike, so no shape of data fails parsing.
     */
    private Object data;

    public Object getData() {
        return data;
    }
}
