/*
 * Declares a single callback that hands an implementer a content string.
 */
package com.talvonex.hry.MyTaoHua.ui;

public interface TaohuaBaseFragment {
    public void setKeyword(String content);
}
