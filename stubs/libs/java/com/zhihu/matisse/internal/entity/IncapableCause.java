// Stands in for Matisse 0.5's filter verdict (com.zhihu.matisse.internal.entity), which no registry
// here serves; a filter returns null to accept an item.
package com.zhihu.matisse.internal.entity;

public class IncapableCause {
}
