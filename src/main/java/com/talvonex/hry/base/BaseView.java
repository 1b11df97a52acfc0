package com.talvonex.hry.base;

/**
 * Marker of an MVP view.
 */
public interface BaseView {
}
