package com.obnonia.hktrade.trade.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The broker's trade markets and their icons, handed from the order ticket to the stock search
 * (intent extra "markets").
 */
public class MarketSubBean implements Serializable {
    public List<Integer> markets = new ArrayList<>();
    public HashMap<Integer, String> icons = new HashMap<>();
}
