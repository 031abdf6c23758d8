/*
 * Reply to the list request: hltList entries plus a sha1 string, used for both lists.
 */
package com.obnonia.wealth.hq.hlt;

import java.util.ArrayList;
import java.util.List;

public class HltResp {
    public List<HltItem> hltList = new ArrayList<>();
    public String sha1 ;///<SHA1序列
}
