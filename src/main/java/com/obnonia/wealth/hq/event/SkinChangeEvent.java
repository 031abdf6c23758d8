package com.obnonia.wealth.hq.event;

/**
 * 皮肤已切换 (posted sticky)
 */
public class SkinChangeEvent {
}
