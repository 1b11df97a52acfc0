package com.talvonex.hry.utils;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * The Matisse image engine of the app (Glide). The picker in use draws its own thumbnails, so it
 * asks nothing of the engine.
 */
public class GlideLoadEngine implements ImageEngine {
}
