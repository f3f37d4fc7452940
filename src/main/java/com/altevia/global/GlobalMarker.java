package com.altevia.global;

/**
 * Marks the host (parent fragment or activity) that AbsBaseFragment takes as its callback.
 */
public interface GlobalMarker {
}
