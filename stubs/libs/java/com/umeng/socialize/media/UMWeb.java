// Stands in for UMeng socialize's UMWeb (com.umeng.socialize.media), which no registry here serves: a
// shared link with title, description and thumbnail.
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {

    private String mTitle;
    private String mDescription;

    public UMWeb(String url) {
        super(url);
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    @Override
    public String toString() {
        return "title=" + mTitle + " description=" + mDescription + " url=" + super.toString();
    }
}
