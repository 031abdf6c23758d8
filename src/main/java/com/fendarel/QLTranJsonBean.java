package com.fendarel;

/**
 * The HK-trade side's name for the same router message as QLTranJson.
 */
public class QLTranJsonBean extends QLTranJson {
}
