/*
 * Maps numeric field ids to Chinese column labels and to numeric sort-type codes through two
 * independent switch tables; an id missing from a table yields "" or 0. The sort-type lookup can
 * also set a 0x80 flag for descending order and logs each result.
 */
package com.gallenor.base.utils;

import cn.feng.skin.manager.util.L;

public class FiledToName {


	/**
	 * @param fieldid
	 *            通过字段id获取键名
	 */
	public static String byFiledIdGetName(int fieldid) {
		// Stays "" for any id not listed, so callers get an empty label rather than null.
		String name = "";
		switch (fieldid) {
		case 1:
			name = "昨收";
			break;
		case 2:
			name = "开盘";
			break;
		case 3:
			name = "最高";
			break;
		case 4:
			name = "最低";
			break;
		case 5:
			name = "最新";
			break;
		case 6:
			name = "总量";
			break;
		case 17:
			name = "涨跌";
			break;
		case 23:
			name = "涨幅%";
			break;
		case 24:
			name = "振幅%";
			break;

		case 72:
			name = "买入";
			break;
		case 73:
			name = "卖出";
			break;

		case 160:
			name = "持仓";
			break;// 持仓
			
        case 171:name="理论价";break;
        
		case 172:name="Delta";break;
		case 173:name="Gamma";break;
		case 174:name="Vega";break;
		case 175:name="Theta";break;
		case 176:name="Rho";break;
		case 177:name="溢价率%";break;
		case 178:name="内在价值";break;
		case 179:name="时间价值";break;
		case 180:name="杠杆";break;
		case 181:name="真实杠杆";break;
		case 182:name="虚实度%";break;
		case 183: name = "隐波%"; break;

		}
		return name;
	}


	/***
	 * 根据FiledId获取SortType
	 */
	public static int byFiledIdGetSortType(int filedId,boolean isBigToSmall) {
		// Ids not listed leave 0; id 9 also maps to 0 explicitly, and the two cases cannot be told
		// apart by the caller.
		int sortType = 0;
		switch (filedId) {
		case 1:
			sortType = 15;
			break;
		case 2:
			sortType = 24;
			break;
		case 3:
			sortType = 16;
			break;
		case 4:
			sortType = 17;
			break;
		case 5:
			sortType = 3; // 最新价
			break;
		case 6:
			sortType = 6;
			break;
		case 7:
			sortType = 7;
			break;
		case 8:
			sortType = 45;
			break;
		case 9:
			sortType = 0;
			break;
		case 10:
			sortType = 35;
			break;
		case 14:
			sortType = 19;
			break;
		case 15:
			sortType = 4;
			break;
		case 16:
			sortType = 5;
			break;
		case 17:
			sortType = 2; // 涨跌排序
			break;
		case 23:
			sortType = 1; // 涨幅排序
			break;
		case 188:
			sortType = 59;
			break;
		
		case 60:
			sortType = 30;
			break;
		case 61:
			sortType = 32;
			break;
		case 62:
			sortType = 33;
			break;
		case 72:
			sortType = 29;
			break;
		case 73:
			sortType = 31;
			break;
		case 160:
			sortType = 38; // 持仓
			break;

		case 171:sortType=52;break;//理论价
		case 172:sortType=54;break;
		case 173:sortType=55;break;
		case 174:sortType=56;break;
		case 175:sortType=57;break;
		case 176:sortType=58;break;
		case 177:sortType=49;break;// 溢价率
		case 178:sortType=47;break;// 内在价值
		case 179:sortType=48;break;// 时间价值
		case 180:sortType=50;break;// 杠杆率
		case 181:sortType=51;break;
		case 182:sortType=46;break;// 虚实度
		case 183:sortType=53;break;// 隐波
		}

		// A zero code is never flagged, so unknown ids stay 0 in either order; example: id 23
		// descending gives 1 | 0x80 = 129.
		if(isBigToSmall && sortType != 0){
			// 从大到小排序时加上0x80标志位
			sortType = sortType | 0x80;
		}
		// Every lookup is logged with its id and final code, including the flag.
		L.i(filedId + "--->sortType:" + sortType);
		return sortType;
	}

}
