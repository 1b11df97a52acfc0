package com.talvonex.hry.enty;

/**
 * Element of the member-centre list of getzixuan, which nothing calls; no member is read.
 */
public class HomeData {

}
