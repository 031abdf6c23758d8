package com.talvovan.obnonia.qlindex;

/**
 * Plain holder: nothing here keeps lRemaining equal to ulBought minus ulSold.
 */
public class POSITIONUNIT {
public float ulBought;       ///< lot
public float ulSold;                    
public float lRemaining;     ///< Net hold or net short=ulBought-ulSold, in order to speed up, have initiative computing, Display positive if positive; display negative when negative
}
