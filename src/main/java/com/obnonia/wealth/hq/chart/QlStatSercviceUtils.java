/*
 * Maps a numeric symbol to one or more analytics events, each recorded through
 * QlStatService.onEvent with the given Context.
 */
package com.obnonia.wealth.hq.chart;

import android.content.Context;

import com.gallenor.base.thirdtools.QlStatService;

public class QlStatSercviceUtils {

  /**
   * Symbols with no case record nothing. This includes 22 and 25 to 36, and any value outside 15
   * to 39.
   */
  public static void setMCE(Context context, int symbol) {
    switch (symbol) {
      case 15:
        QlStatService.onEvent(context, "zbhjjt", "zbhjjt");
        break;
      case 16:
        QlStatService.onEvent(context, "zbhlt", "zbhlt");
        break;
      case 17:
        QlStatService.onEvent(context, "zbzlyd", "zbzlyd");
        break;
      case 18:
        QlStatService.onEvent(context, "zbzlcjl", "zbzlcjl");
        break;
      case 19:
        QlStatService.onEvent(context, "zbzlcc", "zbzlcc");
        break;
      case 20:
        QlStatService.onEvent(context, "zbzlhyd", "zbzlhyd");
        break;
      // Symbol 21 records its own event and then the same three menu events that case 37 records.
      case 21:
        QlStatService.onEvent(context, "zbfjxd", "zbfjxd");
        QlStatService.onEvent(context, "menutouchqlcx ", "menutouchqlcx");
        QlStatService.onEvent(context, "menutouchdbjj  ", "menutouchdbjj ");
        QlStatService.onEvent(context, "menutouchzlln  ", "menutouchzlln ");
        break;
      case 23:
        QlStatService.onEvent(context, "zftopwin", "zftopwin");
        break;
      case 24:
        QlStatService.onEvent(context, "zfhjjt", "zfhjjt");
        break;
      // Cases 37, 38 and 39 form a cascade: 37 records three menu events, 38 records the last two
      // of them, and 39 records only the last one.
      case 37:
        QlStatService.onEvent(context, "menutouchqlcx ", "menutouchqlcx");
        QlStatService.onEvent(context, "menutouchdbjj  ", "menutouchdbjj ");
        QlStatService.onEvent(context, "menutouchzlln  ", "menutouchzlln ");
        break;

      case 38:
        QlStatService.onEvent(context, "menutouchdbjj  ", "menutouchdbjj ");
        QlStatService.onEvent(context, "menutouchzlln  ", "menutouchzlln ");
        break;

      case 39:
        QlStatService.onEvent(context, "menutouchzlln  ", "menutouchzlln ");
        break;
      default:
        break;
    }
  }
}
