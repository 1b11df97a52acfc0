package com.talvonex.hry.enty;

/**
 * Agreement page reply (xieyi and shop_xieyi): data.url is loaded into a WebView.
 */
public class XieBean extends MsgBean {

    /**
     * data : {"url":"https://.."}
     */

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        /**
         * Check getData() for null before reading the url, or this call throws.
         */
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
