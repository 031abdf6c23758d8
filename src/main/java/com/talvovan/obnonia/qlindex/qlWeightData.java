/*
 * Holds a raw, untyped list of weight entries that is empty when created.
 */
package com.talvovan.obnonia.qlindex;

import java.util.ArrayList;
import java.util.List;

public class qlWeightData {
    public List mWeightItemList = new ArrayList();
}
