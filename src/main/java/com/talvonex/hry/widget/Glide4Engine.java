package com.talvonex.hry.widget;

import com.talvonex.hry.utils.GlideLoadEngine;

/**
 * The same Matisse image engine under the name some screens use.
 */
public class Glide4Engine extends GlideLoadEngine {
}
