package com.talvonex.hry.enty;

/**
 * The same order as MoFangSubmitOrderBean, under the name ExpSubmitOrderAdapter2 uses.
 */
public class MoFangSubmitOrderBean2 extends MoFangSubmitOrderBean {
}
