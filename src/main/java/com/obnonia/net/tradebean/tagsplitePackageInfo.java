/*
 * Holds the result of splitting records into packages: a count of packages and a fixed array of
 * 127 descriptors, each with a buffer, a byte length and a record count. The constructor fills
 * every slot, so data[k] is never null.
 */
package com.obnonia.net.tradebean;

/**
 *                          分包的信息
 */
public class tagsplitePackageInfo
{
    public static final int MAX_SPLITEPACKAGE_NUM = 127;

    /**
     * A non-static inner class, so each instance needs an enclosing tagsplitePackageInfo; the
     * outer constructor creates them.
     */
    public class tagSpliteOnePackage
    {
        public tagSpliteOnePackage()
        {
            init();
        }

        public byte[]   buff;
        public int      len;
        public int      recn;

        public void init()
        {
            buff = null;
            len = 0;
            recn = 0;
        }
    };

    public tagSpliteOnePackage data[] = new tagSpliteOnePackage[ MAX_SPLITEPACKAGE_NUM ];

    /**
     *                     分包数
     */
    public int num;

    public tagsplitePackageInfo()
    {
        num = 0;

        for ( int i = 0; i < MAX_SPLITEPACKAGE_NUM; i++ )
        {
            data[ i ] = new tagSpliteOnePackage();
        }
    }
}
