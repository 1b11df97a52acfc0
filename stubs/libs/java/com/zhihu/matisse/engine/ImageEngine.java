// Stands in for Matisse 0.5's image engine (com.zhihu.matisse.engine), which no registry here serves.
// The system picker draws its own thumbnails, so nothing is asked of an engine.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
