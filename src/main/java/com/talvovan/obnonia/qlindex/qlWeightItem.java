/*
 * Holds one weight entry for a date and builds market-specific copies of it. getNewInstance keeps
 * an item only when the check matching the market flag finds a weight event; otherwise it returns
 * null.
 */
package com.talvovan.obnonia.qlindex;

public class qlWeightItem {
    public int date;  //YYYYMMDD;   (8)
    public int sgs;
    public int pgs;
    public int pgj;
    public int zgs;
    public int hl;
    public long zgb;
    public int  SplitConsolidation;
    public long ltgb;

    public static qlWeightItem getNewInstance(qlWeightItem item,int flag){
        qlWeightItem   TempItem = null;
        // A null item is returned as is, so the caller gets null.
        if(item == null){
            return item;
        }
        // 3 and 16: US / HK markets; 1 and 2: SH / SZ markets
        if((3 == flag||16 == flag) && item.isQXDate_USAndHK()){
            // Copies the event fields and puts the zgb quotient into SplitConsolidation.
            TempItem		     = new qlWeightItem();
            TempItem.date		 = item.date;
            TempItem.sgs         = item.sgs;
            TempItem.pgs		 = item.pgs;
            TempItem.pgj		 = item.pgj;
            TempItem.hl          = item.hl;
            TempItem.zgs 		 = item.zgs;
            // The division is done in long, and only the quotient is cast to int. For example,
            // 300000000 gives 3. zgb itself is not copied on this branch.
            TempItem.SplitConsolidation	 = (int)(item.zgb/100000000);
        }else if((1 == flag||2 == flag) && item.isQXDate()){
            // For flags 1 and 2, zgb is copied as is and SplitConsolidation stays 0.
            TempItem		     = new qlWeightItem();
            TempItem.date		 = item.date;
            TempItem.sgs         = item.sgs;
            TempItem.pgs		 = item.pgs;
            TempItem.pgj		 = item.pgj;
            TempItem.hl          = item.hl;
            TempItem.zgs 		 = item.zgs;
            TempItem.zgb		 = item.zgb;
        }else{
            // Any other flag, or an item with no event for its market, gives null.
            return null;
        }
        // ltgb is copied on both branches that keep the item.
        TempItem.ltgb = item.ltgb;

        return TempItem;
    }

    public boolean isQXDate_USAndHK(){
        // Unlike isQXDate, a nonzero zgb also counts, negative values included. For example, an
        // item whose only set field is zgb=300000000 is true here but false in isQXDate.
        if(this.sgs > 0 || (this.pgs > 0 && this.pgj > 0) || this.hl > 0 || this.zgs > 0 || this.zgb != 0L){
            return true;
        }else{
            return false;
        }
    }

    public boolean isQXDate(){
        // pgs counts only together with a positive pgj: pgs=10 with pgj=0, and nothing else set,
        // gives false.
        if((this.sgs > 0) || (this.pgs > 0 && this.pgj > 0) || (this.hl > 0) || (this.zgs > 0)){
            return true;
        }else{
            return false;
        }
    }
}
