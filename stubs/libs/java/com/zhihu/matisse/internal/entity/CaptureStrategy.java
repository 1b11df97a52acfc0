// Stands in for Matisse 0.5's camera-capture settings (com.zhihu.matisse.internal.entity), which no
// registry here serves.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
