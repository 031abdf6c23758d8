package com.talvovan.obnonia.qlindex;

/**
 * Static indicator calculators. Each returns a qlHJJTInfo whose mResultList rows hold one series
 * each, with 1E101 marking bars that are not drawn.
 */
public class qlindex {

	private static qlHJJTInfo innerfunQLTYXCalc(int mStartPos,int mCapacity, qlTechDayData m_DayData)
	{
		qlHJJTInfo pResultInfo = new qlHJJTInfo();
		// Both lists need more than 10 bars, and equal sizes below. Otherwise the result comes
		// back with only its default fields.
		if( (m_DayData.qlDayDataList==null)||(m_DayData.qlPreDayDataList==null) ||(m_DayData.qlDayDataList.size()<=10 ) ||(m_DayData.qlPreDayDataList.size()<=10)  )
			return pResultInfo;
		if( m_DayData.qlDayDataList.size() != m_DayData.qlPreDayDataList.size() )
		{
			return pResultInfo;
		}
		// The extremes start inverted so the first valid value replaces both.
		pResultInfo.mMax = -1E101;
		pResultInfo.mMin = 1E101;
		pResultInfo.mRltCount = 6;
		// Example: 100 bars, start 80 and capacity 50 give 20; a start past the end gives 0.
		pResultInfo.mShowNum = Math.min(mCapacity,m_DayData.qlDayDataList.size() - mStartPos);
		pResultInfo.mShowNum = Math.max(0,pResultInfo.mShowNum);
		pResultInfo.mResultLength = m_DayData.qlPreDayDataList.size() ;
		pResultInfo.mStartPos = mStartPos ;
		pResultInfo.mResultList = new double[pResultInfo.mRltCount][pResultInfo.mResultLength];
	
		int i,j ;
		for(  i = 0 ; i < pResultInfo.mRltCount;i++)
		{
			for(j = 0;j < pResultInfo.mResultLength;j++ )
				pResultInfo.mResultList[i][j] = 1E101;
		}
		
		double[] dHigh = new double[pResultInfo.mResultLength];
		double[] dLow = new double[pResultInfo.mResultLength];
		double[] dClose = new double[pResultInfo.mResultLength];
		double[] dout = pResultInfo.mResultList[0];
		for(  i = 0 ; i < pResultInfo.mResultLength;i++)
		{
			dHigh[i] = ((qlDayData) m_DayData.qlPreDayDataList.get(i)).high;
			dLow[i] = ((qlDayData) m_DayData.qlPreDayDataList.get(i)).low;
			dClose[i] = ((qlDayData) m_DayData.qlPreDayDataList.get(i)).close;
		}
		// phh: last pivot high, carried forward to the following bars
		double []dresultPhh = new double[pResultInfo.mResultLength];
		double []dflag = new double[pResultInfo.mResultLength];
		SeriesArg []array = new SeriesArg[4];
		for(  i = 0 ; i <4;i++)
		{
			array[i] = new SeriesArg();
		}
		array[0].values = dflag;
		array[0].number = pResultInfo.mResultLength;
		array[0].lastIndex = 0;
		array[0].firstIndex = 0;
		array[1].values = dHigh;
		array[1].number = pResultInfo.mResultLength;
		array[1].lastIndex = pResultInfo.mResultLength-1;
		array[1].firstIndex = 0;	  	
		array[2].number = 4;
		array[3].number = 4;
		do_PIVH(4,array);
		// Carries the last pivot forward to later bars. Example: flags 0, 0, 12.5, 0 give 1E101,
		// 1E101, 12.5, 12.5.
		for( i = 0 ; i < pResultInfo.mResultLength;i++)
		{
			if(dflag[i]>0 )
				dresultPhh[i] = dflag[i];
			else if(i>0)
				dresultPhh[i] = dresultPhh[i-1];
			else
				dresultPhh[i] = 1E101;
			// Cleared after its pivot value has been copied, because dflag is reused as the
			// do_exj33 output. Any slot left unwritten then reads as no value, not as a stale
			// pivot price.
			dflag[i] = 1E101;
		}
		array = new SeriesArg[13];	
		for(  i = 0 ; i <13;i++)
		{
			array[i] = new SeriesArg();
		}
	
		array[0].values = dflag;	
		array[0].number = pResultInfo.mResultLength;
		array[0].lastIndex = 0;
		array[0].firstIndex = 0;	
		array[1].values = dHigh;	
		array[1].number = pResultInfo.mResultLength;
		array[1].lastIndex = pResultInfo.mResultLength-1;
		array[1].firstIndex = 0;	
		array[2].values = dLow;	
		array[3].values = dClose;
		// Only this slot differs between the four do_exj33 calls (3, 1, 2 and 0); the other
		// parameters are the same in all four.
		array[4].number = 3.0f;
		array[5].number = 4;
		array[6].number = 4;
		array[7].number = 300;
		array[8].number = 50;
		array[9].number = 2;
		array[10].number = 20;
		array[11].number = 0;
		array[12].number = 10.0f;
		do_exj33(13,array);
		for(  i = 0 ; i < pResultInfo.mResultLength;i++)
		{
			boolean c2 =false;
			// IsValid skips bars before the first pivot. A pivot high of 10.0 needs a close above
			// 7.0.
			if( IsValid(dresultPhh[i]) && dClose[i] > dresultPhh[i]*70/100.0f  )
				c2 = true;
			else
				c2 = false;
			
			if(dflag[i]==1 && c2 ) //1T
			{
				dout[i] = dHigh[i];
			}
			else
				dout[i] = 1E101;  // 1不画
			
		}
		
		double []dTakeProfit = pResultInfo.mResultList[1];
		array = new SeriesArg[13];	
		for(  i = 0 ; i <13;i++)
		{
			array[i] = new SeriesArg();
		}
	
		array[0].values = dTakeProfit;	
		array[0].number = pResultInfo.mResultLength;
		array[0].lastIndex = 0;
		array[0].firstIndex = 0;	
		array[1].values = dHigh;	
		array[1].number = pResultInfo.mResultLength;
		array[1].lastIndex = pResultInfo.mResultLength-1;
		array[1].firstIndex = 0;	
		array[2].values = dLow;	
		array[3].values = dClose;
		array[4].number = 1.0f;
		array[5].number = 4;
		array[6].number = 4;
		array[7].number = 300;
		array[8].number = 50;
		array[9].number = 2;
		array[10].number = 20;
		array[11].number = 0;
		array[12].number = 10.0f;
		do_exj33(13,array);
		
		// distance of the close from the take-profit line, in percent
		dout =  pResultInfo.mResultList[2];
		for( i = 0; i < pResultInfo.mResultLength;i++)
		{
			// Lines that are zero or negative are excluded, which avoids dividing by zero.
			// Example: a close of 10.5 against a line of 10 gives 5.
			if( dTakeProfit[i] >0 )
				dout[i] = Math.abs((dClose[i]-dTakeProfit[i])*100/dTakeProfit[i]);
			else
				dout[i] = 1E101;
		}
		
		// phl: last pivot low, carried forward to the following bars
		double []dresultPhl = new double[pResultInfo.mResultLength];
		double []dflagLow = new double[pResultInfo.mResultLength];
		array = new SeriesArg[4];	
		for(  i = 0 ; i <4;i++)
		{
			array[i] = new SeriesArg();
		}
	
		array[0].values = dflagLow;	
		array[0].number = pResultInfo.mResultLength;
		array[0].lastIndex = 0;
		array[0].firstIndex = 0;	
		array[1].values = dLow;	
		array[1].number = pResultInfo.mResultLength;
		array[1].lastIndex = pResultInfo.mResultLength-1;
		array[1].firstIndex = 0;		  	
		array[2].number = 4;
		array[3].number = 4;
		do_PIVL(4,array);
		
		
		for( i = 0 ; i < pResultInfo.mResultLength;i++)
		{
			if(dflagLow[i]>0 )
				dresultPhl[i] = dflagLow[i];
			else if(i>0)
				dresultPhl[i] = dresultPhl[i-1];
			else
				dresultPhl[i] = 1E101;
			dflagLow[i] = 1E101;
		}
		array = new SeriesArg[13];	
		for(  i = 0 ; i <13;i++)
		{
			array[i] = new SeriesArg();
		}
	
		array[0].values = dflagLow;	
		array[0].number = pResultInfo.mResultLength;
		array[0].lastIndex = 0;
		array[0].firstIndex = 0;	
		array[1].values = dHigh;	
		array[1].number = pResultInfo.mResultLength;
		array[1].lastIndex = pResultInfo.mResultLength-1;
		array[1].firstIndex = 0;	
		array[2].values = dLow;	
		array[3].values = dClose;
		array[4].number = 2;
		array[5].number = 4;
		array[6].number = 4;
		array[7].number = 300;
		array[8].number = 50;
		array[9].number = 2;
		array[10].number = 20;
		array[11].number = 0;
		array[12].number = 10.0f;
		do_exj33(13,array);
		
		dout =  pResultInfo.mResultList[3];
		for(  i = 0 ; i < pResultInfo.mResultLength;i++)
		{
			boolean c2 =false;
			// A pivot low of 10.0 needs a close below 13.0.
			if( IsValid(dresultPhl[i]) && dClose[i] < dresultPhl[i]*130/100.0f  )
				c2 = true;
			else
				c2 = false;
			
			if(dflagLow[i]==1 && c2 )
			{
				dout[i] = dLow[i];
			}
			else
				dout[i] = 1E101;  // 1 不画
			
		}
		
		double []dStopLine = pResultInfo.mResultList[4];
		array = new SeriesArg[13];	
		for(  i = 0 ; i <13;i++)
		{
			array[i] = new SeriesArg();
		}
	
		array[0].values = dStopLine;
		array[0].number = pResultInfo.mResultLength;
		array[0].lastIndex = 0;
		array[0].firstIndex = 0;	
		array[1].values = dHigh;	
		array[1].number = pResultInfo.mResultLength;
		array[1].lastIndex = pResultInfo.mResultLength-1;
		array[1].firstIndex = 0;	
		array[2].values = dLow;	
		array[3].values = dClose;
		array[4].number = 0;
		array[5].number = 4;
		array[6].number = 4;
		array[7].number = 300;
		array[8].number = 50;
		array[9].number = 2;
		array[10].number = 20;
		array[11].number = 0;
		array[12].number = 10.0f;
		do_exj33(13,array);
		
		// distance of the close from the line above, in percent
		dout =  pResultInfo.mResultList[5];
		for( i = 0; i < pResultInfo.mResultLength;i++)
		{
			if( dStopLine[i] >0 )
				dout[i] = Math.abs((dClose[i]-dStopLine[i])*100/dStopLine[i]);
			else
				dout[i] = 1E101;
		}
		
	return pResultInfo;
	}

	private static qlHJJTInfo innerfunSarCalc(int mStartPos,int mCapacity, qlTechDayData m_DayData)
	{
		qlHJJTInfo pResultInfo = new qlHJJTInfo();
		// Unlike the other two calculations, this one rejects only null lists and unequal sizes;
		// there is no minimum bar count.
		if( (m_DayData.qlDayDataList==null)||(m_DayData.qlPreDayDataList==null) )
			return pResultInfo;
		if( m_DayData.qlDayDataList.size() != m_DayData.qlPreDayDataList.size() )
		{
			return pResultInfo;
		}
		pResultInfo.mMax = -1E101;
		pResultInfo.mMin = 1E101;
		pResultInfo.mRltCount = 1;
		pResultInfo.mShowNum = Math.min(mCapacity,m_DayData.qlDayDataList.size() - mStartPos);
		pResultInfo.mShowNum = Math.max(0,pResultInfo.mShowNum);
		pResultInfo.mResultLength = m_DayData.qlPreDayDataList.size() ;
		pResultInfo.mStartPos = mStartPos ;
		// one extra slot for the next bar's value
		pResultInfo.mResultList = new double[pResultInfo.mRltCount][pResultInfo.mResultLength+1];
	
		int i,nlen,m ;
		int nAccDay=0;
	    
		for(  i = 0 ; i < pResultInfo.mRltCount;i++)
		{
			for(m = 0;m < pResultInfo.mResultLength;m++ )
				pResultInfo.mResultList[i][m] = 1E101;
		}
		
		
	    double dAccValue=0.02;
	    double dAccStep=0.02;
	    double dAccMax=0.2;
	    
		nlen = m_DayData.qlPreDayDataList.size();
		double[] dHigh =new double[nlen+1];
		double[] dHigh_max = new double[nlen+1];
		double[] dLow_min = new double[nlen+1];
		for( i=0;i < nlen;i++)
		{
			dHigh[i] = ((qlDayData) m_DayData.qlPreDayDataList.get(i)).high;
		}
		
		CalcMm(dHigh, dHigh_max, nlen, 4, true, 0);
		// dHigh is reused to hold the lows, so this refill must stay after the CalcMm call above
		// has finished reading the highs.
		for(i=0;i < nlen;i++)
		{
			dHigh[i] = ((qlDayData) m_DayData.qlPreDayDataList.get(i)).low;
		}
		CalcMm(dHigh, dLow_min, nlen, 4, false, 0);
		 
		
		
		// The first three bars get no value. The scan starts at the fourth bar, matching the
		// period 4 passed to CalcMm.
		for(i=3;i<nlen;i++)
		{
			 switch(nAccDay)
			 {
			   case 0:
				   pResultInfo.mResultList[0][i] = dLow_min[i];
		           dAccValue = 0.02;
		           // Each bar writes the value for the next bar, which is why the row has one
		           // extra slot; in states 1 and 3 the value at i is the one the previous bar
		           // wrote. Example: value 10, dHigh_max 12 and step 0.04 give 10 + 0.04*2 = 10.08
		           // for the next bar.
		           pResultInfo.mResultList[0][i+1] = pResultInfo.mResultList[0][i]
		                                      +dAccValue*(dHigh_max[i]-pResultInfo.mResultList[0][i]);
		           nAccDay=1;
		           break;
			   case 1: 
				   if ( pResultInfo.mResultList[0][i]<= ((qlDayData) m_DayData.qlPreDayDataList.get(i)).close){
		               if( ((qlDayData) m_DayData.qlPreDayDataList.get(i)).high> ((qlDayData) m_DayData.qlPreDayDataList.get(i-1)).high
		            		   && dAccValue<dAccMax){
		                   dAccValue+=dAccStep;
		               }
		               pResultInfo.mResultList[0][i+1] = pResultInfo.mResultList[0][i]
		                                      +dAccValue*(dHigh_max[i]-pResultInfo.mResultList[0][i]);
		           }
		           else
		           {
		               // Nothing is written for i+1 here. On the next bar, state 2 overwrites that
		               // slot, so a flip shows one bar late.
		               nAccDay=2;
		           }
	             break;
			   case 2:
				   pResultInfo.mResultList[0][i] = dHigh_max[i];
		           dAccValue = 0.02;
		           pResultInfo.mResultList[0][i+1] = pResultInfo.mResultList[0][i]+
		                                      dAccValue*(dHigh_max[i]-pResultInfo.mResultList[0][i]);
		           nAccDay=3;
		           break;
			   case 3:
				   if (((qlDayData) m_DayData.qlPreDayDataList.get(i)).close<=pResultInfo.mResultList[0][i]){
		        	        if(((qlDayData) m_DayData.qlPreDayDataList.get(i)).low<((qlDayData) m_DayData.qlPreDayDataList.get(i-1)).low
		        	        		&& dAccValue<dAccMax){
		                      dAccValue+=dAccStep;
		                  }
		                  pResultInfo.mResultList[0][i+1] = pResultInfo.mResultList[0][i]
		                                    +dAccValue*(dHigh_max[i]-pResultInfo.mResultList[0][i]);
		              }
		              else
		              {
		                 nAccDay=0;
		              }
		              break;
			   default:
				   break;
			 }
			 
		 }
		
		// If the last bar wrote no usable projection, the extra slot repeats the last bar's value.
		if(!IsValid(pResultInfo.mResultList[0][nlen]))
		{
			pResultInfo.mResultList[0][pResultInfo.mResultLength] = pResultInfo.mResultList[0][nlen-1];
			
		}
		
		 for( i = 0; i < pResultInfo.mRltCount;i++)
		 {			
				// Only the visible window feeds mMax and mMin. The m < mResultLength bound keeps
				// the projection slot out of the range.
				for( m = mStartPos;m < mStartPos+mCapacity &&m < pResultInfo.mResultLength;m++)
				{
					if(IsValid(pResultInfo.mResultList[i][m]))
					{
					   pResultInfo.mMax = Math.max(pResultInfo.mMax, pResultInfo.mResultList[i][m]) ;
					   pResultInfo.mMin = Math.min(pResultInfo.mMin, pResultInfo.mResultList[i][m]) ;
					}
				}				
		 }
	return pResultInfo;
   }
	
	
	private static qlHJJTInfo innerfunWNLCalc(int mStartPos,int mCapacity, qlTechDayData m_DayData)
	{
		qlHJJTInfo pResultInfo = new qlHJJTInfo();
		
		if( (m_DayData.qlDayDataList==null)||(m_DayData.qlPreDayDataList==null)||(m_DayData.qlDayDataList.size()<=1)||(m_DayData.qlPreDayDataList.size()<=1))
			return pResultInfo;
		
		// Both lists are read with the same index: volume comes from qlPreDayDataList, FlowBase
		// from qlDayDataList.
		if( m_DayData.qlDayDataList.size() != m_DayData.qlPreDayDataList.size() )
		{
		
				return pResultInfo;
		}
		
		
		pResultInfo.mMax = -1E101;
		pResultInfo.mMin = 1E101;
		
		pResultInfo.mRltCount = 11;
		pResultInfo.mShowNum = Math.min(mCapacity,m_DayData.qlDayDataList.size() - mStartPos);
		pResultInfo.mShowNum = Math.max(0,pResultInfo.mShowNum);
		pResultInfo.mResultLength = m_DayData.qlPreDayDataList.size() ;
		pResultInfo.mStartPos = mStartPos ;
		pResultInfo.mResultList = new double[pResultInfo.mRltCount][pResultInfo.mResultLength];
		
		int i,j,m;
	
		for(  i = 0 ; i < pResultInfo.mRltCount;i++)
		{
			for(m = 0;m < pResultInfo.mResultLength;m++ )
				pResultInfo.mResultList[i][m] = 1E101;
		}
		

		// 计算过程
		int[] MatchDay = new int[] { 5,10,30 };
		double[] vol_ori = new double[pResultInfo.mResultLength];
		double[] vol_ma5 = new double[pResultInfo.mResultLength];
		double[] vol_ma10 = new double[pResultInfo.mResultLength];
		double[] vol_ma30 = new double[pResultInfo.mResultLength];
		double[] dHigh = new double[pResultInfo.mResultLength];
		double[] dLow = new double[pResultInfo.mResultLength];
		double[] dClose = new double[pResultInfo.mResultLength];
		double[][] theANK_data = new double[3][pResultInfo.mResultLength];

		
		// calc anak
		long baseid_date = 20070601;
		// The base date depends on Exchange. It is compared as a plain integer with
		// qlDayData.date, so both must use the same form.
		if (m_DayData.Exchange == 1)
			baseid_date = 20070601;
		else if (m_DayData.Exchange == 2)
			baseid_date = 20081219;
		else if (m_DayData.Exchange == 3)
			baseid_date = 20090101;
		else 
			baseid_date = 20100101;

		double[][] anakParam = new double[3][3];
		anakParam[0][0] = 34; anakParam[0][1] = 13; anakParam[0][2] = 5;
		anakParam[1][0] = 144; anakParam[1][1] = 34; anakParam[1][2] = 8;
		anakParam[2][0] = 288; anakParam[2][1] = 34; anakParam[2][2] = 8;

	    for (i = 0; i <= 2; ++i) {
	    	double[] dresultanak = theANK_data[i];
	    	
	    	// Fresh price copies are made on each pass, so each of the three sub_sil_foxc1 calls
	    	// starts from the raw prices.
	    	dHigh = new double[pResultInfo.mResultLength];
	    	dLow = new double[pResultInfo.mResultLength];
	    	dClose = new double[pResultInfo.mResultLength];
	    	for (j = 0; j < pResultInfo.mResultLength ; ++j) {
	    		dHigh[j] = ((qlDayData) m_DayData.qlPreDayDataList.get(j)).high;
	        	dLow[j] = ((qlDayData) m_DayData.qlPreDayDataList.get(j)).low;
	        	dClose[j] = ((qlDayData) m_DayData.qlPreDayDataList.get(j)).close;
	    	}
	      
	    	SeriesArg []aarray = new SeriesArg[7];
	  		for(  j = 0 ; j <7;j++)
	  		{
	  			aarray[j] = new SeriesArg();
	  		}
	  	
	  		aarray[0].values = dresultanak;
	  		aarray[1].values = dHigh;
	    	aarray[1].number = pResultInfo.mResultLength;
	    	aarray[1].lastIndex = pResultInfo.mResultLength-1;
	    	aarray[1].firstIndex = 0;
	    	aarray[2].values = dLow;
	    	aarray[2].number = pResultInfo.mResultLength;
	    	aarray[2].lastIndex = pResultInfo.mResultLength-1;
	    	aarray[2].firstIndex = 0;	  	
	    	aarray[3].values = dClose;
	    	aarray[3].number = pResultInfo.mResultLength;
	    	aarray[3].lastIndex = pResultInfo.mResultLength-1;
	    	aarray[3].firstIndex = 0;	  	
	    	aarray[4].number = anakParam[i][0];
	    	aarray[5].number = anakParam[i][1];
	    	aarray[6].number = anakParam[i][2];
	    	
	    	
	    	
	    	sub_sil_foxc1(7,aarray);
	    	
	    	// no values before the exchange's base date
	    	for( j=0;j < pResultInfo.mResultLength;j++)
	    	{
	    		if(((qlDayData) m_DayData.qlPreDayDataList.get(j)).date < baseid_date)
	    			dresultanak[j] = 0;
	    	}
	    }
		
		//计算量
	    for(i=0;i<pResultInfo.mResultLength;i++)
	    {
	    	vol_ori[i] = ((qlDayData) m_DayData.qlPreDayDataList.get(i)).volume;
	    	dClose[i] = ((qlDayData) m_DayData.qlPreDayDataList.get(i)).close;
	    	pResultInfo.mResultList[5][i] = 0.0f;
	    }
	    for(i=0;i<3;++i)
	    {
	    	// Rows 2 to 4 get the 5, 10 and 30 bar volume averages with last argument 1. The local
	    	// arrays below use 0 and feed only the tests.
	    	CalcMa(vol_ori, pResultInfo.mResultList[i+2], pResultInfo.mResultLength, MatchDay[i], 1);
	    }
	    
	    
	    //计算量均量
	    CalcMa(vol_ori, vol_ma5, pResultInfo.mResultLength, 5, 0);
	    CalcMa(vol_ori, vol_ma10, pResultInfo.mResultLength, 10, 0);
	    CalcMa(vol_ori, vol_ma30, pResultInfo.mResultLength, 30, 0);
	    
	    // Starts at 1 because each bar is compared with the one before; bar 0 keeps the values set
	    // above.
	    for(i=1;i<pResultInfo.mResultLength;i++)
	    {
	    	double rmax=0.0f;
	    	
	    	// Row 0 is volume as a percentage of FlowBase. A FlowBase of 0 or 1, or a zero volume,
	    	// gives 0. Example: 5000 over 1,000,000 gives 0.5.
	    	if(((qlDayData) m_DayData.qlDayDataList.get(i)).FlowBase> 0 && 
	    			((qlDayData) m_DayData.qlDayDataList.get(i)).FlowBase!=1 && vol_ori[i] != 0.0f)
	    			pResultInfo.mResultList[0][i] = vol_ori[i] / ((qlDayData) m_DayData.qlDayDataList.get(i)).FlowBase*100.0f;
	    	else
	    			pResultInfo.mResultList[0][i] = 0.0f;
	    	
	    	if( vol_ori[i-1]!= 0.0f) 
	    		pResultInfo.mResultList[6][i] = vol_ori[i]/vol_ori[i-1];
	    	else
	    		pResultInfo.mResultList[6][i] = 0.0f;
	    	// Volume is kept only when it is under half of both the 5-bar and 10-bar averages.
	    	if(vol_ori[i] < vol_ma5[i]/2.0f && vol_ori[i] < vol_ma10[i]/2.0f)
	    		pResultInfo.mResultList[7][i] = vol_ori[i];
	    	else
	    		pResultInfo.mResultList[7][i] = 0.0f;
	    	
	    	
	    	// volume at least doubled: keep it if it beats the previous 29 bars
	    	if( pResultInfo.mResultList[6][i] >= 2.0f)
	    	{
	    		// Looks back at most 29 bars; at bar 40 that is bars 11 to 39. rmax starts at 0.
	    		for(j = Math.max(0,i-29);j < i;j++)
	    			rmax = Math.max(rmax, vol_ori[j]);
	    		if(vol_ori[i] > rmax)
	    			pResultInfo.mResultList[1][i] = vol_ori[i];
	    		else
	    			pResultInfo.mResultList[1][i] = 0.0f;
	    	} 
		  	

	    	if(theANK_data[0][i]< 20.0f && theANK_data[0][i]> theANK_data[0][i-1] && 
					vol_ma5[i] > vol_ma5[i-1] && vol_ori[i] < vol_ma30[i])
					pResultInfo.mResultList[8][i] = vol_ori[i];
	    	else
	    		pResultInfo.mResultList[8][i] = 0.0f;
	    	
	    	// An unchanged close counts as up.
	    	if( dClose[i] >= dClose[i-1] )
	    	{  
	    		pResultInfo.mResultList[9][i] = vol_ori[i];
	    		pResultInfo.mResultList[10][i] = 0.0f;
	    	}
	    	else
	    	{
	    		pResultInfo.mResultList[10][i] = vol_ori[i];
	    		pResultInfo.mResultList[9][i] = 0.0f;
	    	}
	    		
	    }
	    
		 for( i = 0; i < pResultInfo.mRltCount;i++)
		 {			
				for( m = mStartPos;m < mStartPos+mCapacity &&m < pResultInfo.mResultLength;m++)
				{
					if(IsValid(pResultInfo.mResultList[i][m]))
					{
					   pResultInfo.mMax = Math.max(pResultInfo.mMax, pResultInfo.mResultList[i][m]) ;
					   pResultInfo.mMin = Math.min(pResultInfo.mMin, pResultInfo.mResultList[i][m]) ;
					}
				}				
		 }
	    
	return pResultInfo;
	}
}
