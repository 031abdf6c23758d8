package com.talvovan.obnonia.qlindex;

public class qlindex {
  private static short do_sarbsxp_sub(long Interval, SeriesArg argsa[],int mode){
	    double retdata[]=argsa[0].values;
	    double cydata[]=argsa[3].values;
	    double cscoff[]=argsa[4].values;
	    double hdata[]=argsa[5].values;
	    double ldata[]=argsa[6].values;
	    double part=argsa[1].num;
	    //千位以上是倍数，余下是加速因子
	    int atrFactor=(int)part/1000;
	    // Parameter packs multiple*1000 plus acceleration step, e.g. 2000.02 gives atrFactor 2 and
	    // acc 0.02. The int cast applies before the division, so the fraction is dropped first.
	    double overFlag1=atrFactor*1000;
	    
	    double acc= part-overFlag1;
	    part=argsa[2].num;
	    // Same packing: a thousands part other than 0 makes argsa[4] the reversal input, and the
	    // remainder is the acceleration cap, e.g. 0.2 gives inputFlag 0 and maxacc 0.2.
	    int inputFlag=(int)part/1000;
	    double overFlag2=inputFlag*1000;
	    double maxacc=part-overFlag2;
	    long destPos=(long) argsa[4].num;
	    // argsa[0].pos is the resume point. A value of 0 or less starts fresh; otherwise the five
	    // state slots saved at that index by the last call are read before the loop overwrites
	    // them.
	    int i=(int) argsa[0].pos;
	    double cot,lastcot,history_h,af,lastph,history_l,ret,lastep,lastplo;
	    /*cot是当前方向，lastcot是上一个方向，1是上涨，-1是下跌
	    lastph是上一个指标值
	    history_h/history_l是当前最高/最低点，lastep/lastplo是上一根的最高/最低点*/
	    if(i<=0){
	        cot=1.0;
	        lastcot=1.0;
	        history_h=0.0;
	        af=0.0;
	        lastph=0.0;
	        history_l=0.0;
	        ret=0.0;
	        lastep=0.0;
	        lastplo=0.0;
	    }else{
	        //上次保存的最高价、加速因子、方向、指标、最低价
	        history_h=retdata[i];
	        af=retdata[i+1];
	        cot=retdata[i+2];
	        lastph=retdata[i+3];
	        history_l=retdata[i+4];
	        lastep=history_h;
	        lastcot=cot;
	        ret=lastph;
	        lastplo=history_l;
	    }
	    for(;i<destPos;i++){
	        double high=hdata[i];
	        double low=ldata[i];
	        double atr=cydata[i];
	        double date_input;
	        if(inputFlag!=0){
	        	date_input=cscoff[i];
	        }else if(cot==-1.0){
	        	date_input=high;
	        }else{
	        	date_input=low;
	        }
	        //转换前的方向
	       if(cot==1.0){
	           // The direction flips when the input crosses the previous bar's indicator value. On
	           // the first bar that value is 0.
	           if(date_input<lastph){
	               cot=-1.0;
	           }
	       }else if(cot==-1.0 && date_input>lastph){
	           cot=1.0;
	       }
	       if(high>history_h ){
	           history_h=high;
	       }
	       if(low<history_l){
	           history_l=low;
	       }
	       //第一个指标
	       if (i==0){
	           if(cot==1.0){
	               ret= low-atr*atrFactor;
	               if(ret>low){
	                   ret=low;
	               }
	               af=acc;
	           }else if(cot!=-1.0){
	               ret=0.0;
	               af=0.0;
	           }else{
	               ret= high+atr*atrFactor;
	               if(ret<high){
	                   ret=high;
	               }
	               af=acc;
	           }
	           lastep=high;
	           lastplo=low;
	       }else if(cot==1.0){
	           if(cot!=lastcot){
	               //转为上涨
	               ret= low-atr*atrFactor;
	               history_h=high;
	               af=acc;
	           }else{
	               //上涨行情指标计算
	               ret+=(history_h-ret)*af;
	               if(history_h>lastep && af<maxacc){
	                   // The step is cut so af lands exactly on the cap, e.g. acc 0.02, maxacc
	                   // 0.2, af 0.19 gives 0.2, not 0.21.
	                   af+=Math.min(acc,maxacc-af);
	               }
	           }
	           // In an uptrend the indicator is never left above the bar's low.
	           if(ret>low){
	               ret=low;
	           }
	           lastep=history_h;
	           lastplo=history_l;
	       }else if(cot==-1.0){
	           if(cot!=lastcot){
	               //转为下跌
	               ret= high+atr*atrFactor;
	               af=acc;
	               history_l=low;
	           }else{
	               //下跌行情指标计算
	               ret-=(ret-history_l)*af;
	               if(history_l<lastplo && af<maxacc){
	                   af+=Math.min(acc,maxacc-af);
	               }
	           }
	           // In a downtrend the indicator is never left below the bar's high.
	           if(ret<high){
	               ret=high;
	           }
	           lastep=history_h;
	           lastplo=history_l;
	       }else{
	           lastep=history_h;
	           ret=lastph;
	           lastplo=history_l;
	       }
	       // mode 0 outputs the indicator level; any other mode outputs the direction (+1 or -1).
	       if(mode==0){
	           retdata[i]=ret;
	       }else{
	           retdata[i]=cot;
	       }
	       // Carry this bar's values forward as the "previous bar" for the next one.
	       lastcot=cot;
	       lastph=ret;
	       history_h=lastep;
	       history_l=lastplo;
	    }
	    //保存状态，供下次继续计算
	    int end=(int) destPos;
	    // State goes into the five slots just past the output, so retdata needs at least destPos+5
	    // entries. The next call resumes from pos = destPos and reads them back.
	    retdata[end]=history_h;
	    retdata[end+1]=af;
	    retdata[end+2]=cot;
	    retdata[end+3]=lastph;
	    retdata[end+4]=history_l;
	    argsa[0].pos=destPos;
	    return 0;
	}
  private static short do_smov1_fun(long Interval, SeriesArg argsa[]){
		  double data[]=argsa[1].values;
		  double result[]=argsa[0].values;
		  long n = (long)argsa[2].num;
		  long LENGTH = (long)argsa[1].num;
		  double fSum=0.0;
		  long i=0;

		  for(i=0;i<LENGTH;i++){
			  //前n-1个为无效值
			  if(i<n){
				  fSum+=data[(int)i];
				  result[(int)i]=-1E101;;
			  }
			  if(i==n-1){
				  result[(int)i]=fSum/n;
			  }else if(i>n-1 && i>0){
				  result[(int)i]=(result[(int)(i-1)]*(n-1)+data[(int)i])/n;
			  }

			  
		  }
		  // Marks the whole series as computed.
		  argsa[0].pos=LENGTH-1;
	  return 0;
}
  private static short do_spj3a(long Interval, SeriesArg argsa[]){
	    double result[]=argsa[0].values;
	    double hrgin[]=argsa[1].values;
	    double lrgin[]=argsa[2].values;
	    double crgin[]=argsa[3].values;
	    double o1rgin[]=argsa[4].values;
	    double o2rgin[]=argsa[5].values;
	    double o3rgin[]=argsa[6].values;
	    long destPos=(long)argsa[1].num;
	    double dLength = argsa[7].num;
	    double dFactor = argsa[8].num;
	    double dataXFactor = argsa[9].num;
	    double ubound=argsa[10].num;
	    double lbound=argsa[11].num;
	    int LENGTH=(int)destPos;
	    // Ten spare slots past destPos hold the state written after the output.
	    double sar[]=new double[LENGTH+10];
	    double rs[]=new double[LENGTH+10];
	    double hrg[]=new double[LENGTH];
	    double ma_hrg[]=new double[LENGTH];
	    double hrgh=0;
	    double hrgl=0;
	    double data_h=0;
	    double data_l=0;
	    double preclose=0;
	    //真实波幅
	    for(int i=0;i<destPos;i++){
	        // Bar 0 has no previous close, so hrgh and hrgl stay 0 and hrg[0] is 0.
	        if(i>0){
	            data_h=hrgin[i];
	            data_l=lrgin[i];
	            preclose=crgin[i-1];
	            // Range widened by the previous close, e.g. high 10, low 8, previous close 7 gives
	            // 10 - 7 = 3.
	            hrgh=Math.max(data_h,preclose);
	            hrgl=Math.min(data_l,preclose);
	        }
	        hrg[i]=hrgh-hrgl;
	    }
	    CalcMa(hrg,ma_hrg,LENGTH,(int)dataXFactor,0);
	    SeriesArg argsa1[]=new SeriesArg[7];
	    for(int i=0;i<7;i++){
	        argsa1[i]=new SeriesArg();
	    }
	    argsa1[0].values=sar;
	    argsa1[0].num=destPos+10;
	    // pos 0 makes each call start from scratch rather than resume.
	    argsa1[0].pos=0;
	    argsa1[0].mode=0;
	    // Packed in the layout do_sarbsxp_sub decodes. It only splits back correctly when ubound
	    // is a whole non-negative number and dLength is below 1000.
	    argsa1[1].num=ubound*1000+dLength;
	    argsa1[2].num=lbound*1000+dFactor;
	    argsa1[3].values=ma_hrg;
	    argsa1[3].num=destPos;
	    argsa1[3].pos=destPos-1;
	    argsa1[3].mode=0;
	    argsa1[4].values=o3rgin;
	    argsa1[4].num=destPos;
	    argsa1[4].pos=destPos-1;
	    argsa1[4].mode=0;
	    argsa1[5].values=o1rgin;
	    argsa1[6].values=o2rgin;
	    //o1rgin 高
	    //o2rgin 低
	    do_SARBSXP(7,argsa1);
	    //对数据进行转换SARBSXF
	    argsa1[0].values=rs;
	    argsa1[0].num=destPos+10;
	    argsa1[0].pos=0;
	    argsa1[0].mode=0;
	    do_SARBSXF(7,argsa1);
	    //设定result里需要输出的数据
	    double val=0.0;
	    for(int i=0;i<destPos;i++){
	        // Keep the first-pass value where the second pass is non-negative, else output 0.
	        if(rs[i]>=0){
	            val=sar[i];
	        }else{
	            val=0;
	        }
	        result[i]=val;
	    }
	   	argsa[0].pos=destPos-1;
		return 0;
	}
  private static short do_spj3b(long Interval, SeriesArg argsa[]){
		  double result[]=argsa[0].values;
		  double hrgin[]=argsa[1].values;
		  double lrgin[]=argsa[2].values;
		  double crgin[]=argsa[3].values;
		  double o1rgin[]=argsa[4].values;
		  double o2rgin[]=argsa[5].values;
		  double o3rgin[]=argsa[6].values;
		  long destPos=(long)argsa[1].num;
		  double dLength = argsa[7].num;
		  double dFactor = argsa[8].num;
		  double dataXFactor = argsa[9].num;//用于之前线的移动平均周期
		  double ubound=argsa[10].num;
		  double lbound=argsa[11].num;
		  int LENGTH=(int)destPos;
		  double sar[]=new double[LENGTH+10];
		  double hrg[]=new double[LENGTH];
		  double ma_hrg[]=new double[LENGTH];
		  double hrgh=0;
		  double hrgl=0;
		  double data_h=0;
		  double data_l=0;
		  double preclose=0;
		  //真实波幅
		  for(int i=0;i<destPos;i++){
			  if(i>0){
				  data_h=hrgin[i];
				  data_l=lrgin[i];
				  preclose=crgin[i-1];
				  hrgh=Math.max(data_h,preclose);
				  hrgl=Math.min(data_l,preclose);
			  }
			  hrg[i]=hrgh-hrgl;
		  }
		  CalcMa(hrg,ma_hrg,LENGTH,(int)dataXFactor,0);
		  SeriesArg argsa1[]=new SeriesArg[7];
		  for(int i=0;i<7;i++){
			  argsa1[i]=new SeriesArg();
		  }
		  argsa1[0].values=sar;
		  argsa1[0].num=destPos+10;
		  argsa1[0].pos=0;
		  argsa1[0].mode=0;
		  argsa1[1].num=ubound*1000+dLength;
		  argsa1[2].num=lbound*1000+dFactor;
		  argsa1[3].values=ma_hrg;
		  argsa1[3].num=destPos;
		  argsa1[3].pos=destPos-1;
		  argsa1[3].mode=0;
		  argsa1[4].values=o3rgin;
		  argsa1[4].num=destPos;
		  argsa1[4].pos=destPos-1;
		  argsa1[4].mode=0;
		  argsa1[5].values=o1rgin;
		  argsa1[6].values=o2rgin;
		  //o1rgin 高
		  //o2rgin 低
		  do_SARBSXF(7,argsa1);

			 //方向由其他转为1时输出1
			 for(int i=0;i<destPos;i++){

			  result[i]=0;
			  // Bar 0 has no previous value, so it is always 0. Later bars give 1 only where the
			  // value becomes 1 after being something else.
			  if(i>0){
				 {
					  if(sar[i]==1 && sar[i-1]!=sar[i]){
						  result[i]=1;
					  }
				  }
				 }
			 }
		   argsa[0].pos=destPos-1;
			return 0;

  }
  private static short do_spj3c(long Interval, SeriesArg argsa[]){
		  double result[]=argsa[0].values;
		  double hrgin[]=argsa[1].values;
		  double lrgin[]=argsa[2].values;
		  double crgin[]=argsa[3].values;
		  double o1rgin[]=argsa[4].values;
		  double o2rgin[]=argsa[5].values;
		  double o3rgin[]=argsa[6].values;
		  long destPos=(long)argsa[1].num;
		  double dLength = argsa[7].num;
		  double dFactor = argsa[8].num;
		  double dataXFactor = argsa[9].num;//用于之前线的移动平均周期
		  double ubound=argsa[10].num;
		  double lbound=argsa[11].num;
		  int LENGTH=(int)destPos;
		  double sar[]=new double[LENGTH+10];
		  double rs[]=new double[LENGTH+10];
		  double hrg[]=new double[LENGTH];
		  double ma_hrg[]=new double[LENGTH];
		  double hrgh=0;
		  double hrgl=0;
		  double data_h=0;
		  double data_l=0;
		  double preclose=0;
		  //真实波幅
		  for(int i=0;i<destPos;i++){
			  if(i>0){
				  data_h=hrgin[i];
				  data_l=lrgin[i];
				  preclose=crgin[i-1];
				  hrgh=Math.max(data_h,preclose);
				  hrgl=Math.min(data_l,preclose);
			  }
			  hrg[i]=hrgh-hrgl;
		  }
		  CalcMa(hrg,ma_hrg,LENGTH,(int)dataXFactor,0);
		  SeriesArg argsa1[]=new SeriesArg[7];
		  for(int i=0;i<7;i++){
			  argsa1[i]=new SeriesArg();
		  }
		  argsa1[0].values=sar;
		  argsa1[0].num=destPos+10;
		  argsa1[0].pos=0;
		  argsa1[0].mode=0;
		  argsa1[1].num=ubound*1000+dLength;
		  argsa1[2].num=lbound*1000+dFactor;
		  argsa1[3].values=ma_hrg;
		  argsa1[3].num=destPos;
		  argsa1[3].pos=destPos-1;
		  argsa1[3].mode=0;
		  argsa1[4].values=o3rgin;
		  argsa1[4].num=destPos;
		  argsa1[4].pos=destPos-1;
		  argsa1[4].mode=0;
		  argsa1[5].values=o1rgin;
		  argsa1[6].values=o2rgin;
		  //o1rgin 高
		  //o2rgin 低
		  do_SARBSXP(7,argsa1);
		  //对数据进行转换SARBSXF
		  argsa1[0].values=rs;
		  argsa1[0].num=destPos+10;
		  argsa1[0].pos=0;
		  argsa1[0].mode=0;
		  do_SARBSXF(7,argsa1);
		  //设定result里需要输出的数据
		  double val=0.0;
		  for(int i=0;i<destPos;i++){
			  // Inverse of the spj3a selection: keep the first-pass value only where the second
			  // pass is negative.
			  if(rs[i]<0){
				  val=sar[i];
			  }else{
				  val=0;
			  }
			   	  result[i]=val;
		  }
		   argsa[0].pos=destPos-1;
			return 0;
	}
  private static short do_spj3d(long Interval, SeriesArg argsa[]){
		  double result[]=argsa[0].values;
		  double hrgin[]=argsa[1].values;
		  double lrgin[]=argsa[2].values;
		  double crgin[]=argsa[3].values;
		  double o1rgin[]=argsa[4].values;
		  double o2rgin[]=argsa[5].values;
		  double o3rgin[]=argsa[6].values;
		  long destPos=(long)argsa[1].num;
		  double dLength = argsa[7].num;
		  double dFactor = argsa[8].num;
		  double dataXFactor = argsa[9].num;//用于之前线的移动平均周期
		  double ubound=argsa[10].num;
		  double lbound=argsa[11].num;
		  int LENGTH=(int)destPos;
		  double sar[]=new double[LENGTH+10];
		  double hrg[]=new double[LENGTH];
		  double ma_hrg[]=new double[LENGTH];
		  double hrgh=0;
		  double hrgl=0;
		  double data_h=0;
		  double data_l=0;
		  double preclose=0;
		  //真实波幅
		  for(int i=0;i<destPos;i++){
			  if(i>0){
				  data_h=hrgin[i];
				  data_l=lrgin[i];
				  preclose=crgin[i-1];
				  hrgh=Math.max(data_h,preclose);
				  hrgl=Math.min(data_l,preclose);
			  }
			  hrg[i]=hrgh-hrgl;
		  }
		  CalcMa(hrg,ma_hrg,LENGTH,(int)dataXFactor,0);
		  SeriesArg argsa1[]=new SeriesArg[7];
		  for(int i=0;i<7;i++){
			  argsa1[i]=new SeriesArg();
		  }
		  argsa1[0].values=sar;
		  argsa1[0].num=destPos+10;
		  argsa1[0].pos=0;
		  argsa1[0].mode=0;
		  argsa1[1].num=ubound*1000+dLength;
		  argsa1[2].num=lbound*1000+dFactor;
		  argsa1[3].values=ma_hrg;
		  argsa1[3].num=destPos;
		  argsa1[3].pos=destPos-1;
		  argsa1[3].mode=0;
		  argsa1[4].values=o3rgin;
		  argsa1[4].num=destPos;
		  argsa1[4].pos=destPos-1;
		  argsa1[4].mode=0;
		  argsa1[5].values=o1rgin;
		  argsa1[6].values=o2rgin;
		  //o1rgin 高
		  //o2rgin 低
		  do_SARBSXF(7,argsa1);

			 //方向由其他转为-1时输出1
			 for(int i=0;i<destPos;i++){

			  result[i]=0;
			  // Same edge rule as do_spj3b, but for a change to -1.
			  if(i>0){
				 {
					  if(sar[i]==-1 && sar[i-1]!=sar[i]){
						  result[i]=1;
					  }
				  }
				 }
			 }
		   argsa[0].pos=destPos-1;

			return 0;

}
  private static short do_ttt001(long Interval, SeriesArg argsa[]){
	    double result[]=argsa[0].values;
	    double hdata[]=argsa[1].values;
	    double ldata[]=argsa[2].values;
	    double ssdata[]=argsa[3].values;
	    double basethree[]=argsa[4].values;
	    double basetwo[]=argsa[5].values;
	    double baseone[]=argsa[6].values;
	    double baseinput[]=argsa[7].values;
	    int LENGTH=(int)argsa[1].num;
	    double val[]=new double[LENGTH];
	    double ss=0.0d;
	    double aas=20.0;
	    int bas=10;
	    int cas=3;
	    for(int i=0;i<LENGTH;i++){
	    	// A zero divisor yields 0 instead of an infinite or NaN ratio.
	    	if(ssdata[i]==0){
	    		ss=0;
	    	}else{
	    		ss=(hdata[i]-ldata[i])*100/ssdata[i];
	    	}
	    	// i > 0 is required because the test reads baseinput[i-1]; bar 0 is therefore always
	    	// 0.
	    	if(i>0 && SIGN_T(ss,aas)>0 && SIGN_T(LLV_T(baseone,i,cas),LLV_T(baseone,i,bas))==0 &&  SIGN_T(baseinput[i],baseinput[i-1]*(1+0.07))<0 && SIGN_T(baseinput[i],basethree[i])>0 && SIGN_T(baseinput[i],1.02*baseinput[i-1])>0 && SIGN_T(basetwo[i]-baseinput[i],baseinput[i]-basethree[i])<=0){
	    		val[i]=1;
	    	}else{
	    		val[i]=0;
	    	}
	    }
	    	SeriesArg argsa1[]=new SeriesArg[3];
	    	for(int i=0;i<3;i++){
	    		argsa1[i]=new SeriesArg();
	    	}
	       argsa1[0].values=result;
	       argsa1[0].num=LENGTH;
	       argsa1[0].mode=0;
	       argsa1[0].pos=0;
	       argsa1[1].values=val;
		   argsa1[1].num=LENGTH;
		   argsa1[1].mode=0;
		   argsa1[1].pos=LENGTH-1;
		   argsa1[2].num=3;
	       do_FOXFLTERA(3,argsa1);
		   argsa[0].pos=LENGTH-1;
			return 0;
	}
  
	public static qlHJJTInfo funCJHLTCalc(int iStart, int iEnd, qlTechDayData mHisData) {
		return innerfunCJHLTCalc(iStart, iEnd, mHisData);
	}

	public static qlHJJTInfo funDHCCCalc(int iStart, int iEnd, qlTechDayData mHisData) {
		return innerfunDHCCCalc(iStart, iEnd, mHisData);
	}

	public static qlHJJTInfo funFJXDCalc(int iStart, int iEnd, qlTechDayData mHisData) {
		return innerfunFJXDCalc(iStart, iEnd, mHisData);
	}

	public static qlHJJTInfo funHJJTCalc(int iStart, int iEnd, qlTechDayData mHisData) {
		return innerfunHJJTCalc(iStart, iEnd, mHisData);
	}

	public static qlHJJTInfo funHLTCalc(int iStart, int iEnd, qlTechDayData mHisData) {
		return innerfunHLTCalc(iStart, iEnd, mHisData);
	}

	public static qlHJJTInfo funJGCCCalc(int iStart, int iEnd, qlTechDayData mHisData) {
		return innerfunJGCCCalc(iStart, iEnd, mHisData);
	}

	public static qlHJJTInfo funJSSPCalc(int iStart, int iEnd, qlTechDayData mHisData) {
		return innerfunJSSPCalc(iStart, iEnd, mHisData);
	}

	public static qlHJJTInfo funNLCCalc(int iStart, int iEnd, qlTechDayData mHisData) {
		return innerfunNLCCalc(iStart, iEnd, mHisData);
	}

	public static qlHJJTInfo funPowerActCalc(int iStart, int iEnd, qlTechDayData mHisData) {
		return innerfunPowerActCalc(iStart, iEnd, mHisData);
	}

	public static qlHJJTInfo funPowerHoldCalc(int iStart, int iEnd, qlTechDayData mHisData) {
		return innerfunPowerHoldCalc(iStart, iEnd, mHisData);
	}

	public static qlHJJTInfo funPowerVolumeCalc(int iStart, int iEnd, qlTechDayData mHisData) {
		return innerfunPowerVolumeCalc(iStart, iEnd, mHisData);
	}

	public static qlHJJTInfo funQLTYXCalc(int iStart, int iEnd, qlTechDayData mHisData) {
		return innerfunQLTYXCalc(iStart, iEnd, mHisData);
	}

	public static qlHJJTInfo funSARCalc(int iStart, int iEnd, qlTechDayData mHisData) {
		return innerfunSarCalc(iStart, iEnd, mHisData);
	}

	public static qlHJJTInfo funWNLCalc(int iStart, int iEnd, qlTechDayData mHisData) {
		return innerfunWNLCalc(iStart, iEnd, mHisData);
	}

	public static qlHJJTInfo funZLGJCalc(int iStart, int iEnd, qlTechDayData mHisData) {
		return innerfunZLGJTCalc(iStart, iEnd, mHisData);
	}

	public static qlHJJTInfo funZLYDCalc(int iStart, int iEnd, qlTechDayData mHisData) {
		return innerfunZLYDCalc(iStart, iEnd, mHisData);
	}
  
  /**
   * Maximum of data[n..count] inclusive, with a negative n clamped to 0, e.g. data {4, 9, 2}, n =
   * -1, count = 2 gives 9. If the start is past count, the loop never runs and 0 is returned.
   */
  private static double hhv(double data[], int n, int count) {
	    double maxValue = 0;
	    int index = n;
	    if (index < 0) {
	      index = 0;
	    }

	    for (int i = index; i <= count; i++) {
	      if (i == index) {
	        maxValue = data[i];
	      }
	      else {
	        maxValue = Math.max((double) data[i], (double) maxValue);
	      }
	    }
	    return maxValue;
	  }
  
}
