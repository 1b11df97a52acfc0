/*
 * Maps the member's address list, where each entry holds id, name, phone and one address string.
 */
package com.talvonex.hry.enty;

import java.util.List;

/**
 * The member's shipping addresses (address_list).
 */
public class MemberAddressBean extends MsgBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String phone;
        /**
         * The address is a single string, not split into region parts as in ApplyStoreOldZTXXBean.
         */
        private String address;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }
    }
}
