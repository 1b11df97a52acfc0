package com.talvonex.hry.event;

/**
 * Posted when the signed-in member changes, so member content is reloaded.
 */
public class UpdateVideo {
}
