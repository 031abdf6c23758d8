/*
 * Lazily created singleton that holds the guide image ids for new and old users and the two dot
 * drawables that AppIntroActivity reads. The init methods replace a list's contents, and the
 * getters hand out the live lists. clear empties both lists, and AppIntroActivity calls it in
 * onDestroy.
 */
package com.obnonia.wealth.intro;

import com.obnonia.wealth.R;

import java.util.ArrayList;
import java.util.List;

public class IntroManager {
    private List<Integer> resIdList = new ArrayList<>();
    private List<Integer> oldUserResIdList = new ArrayList<>();

    private static IntroManager mInstance;

    /**
     * Defaults that apply until the setters replace them.
     */
    private int dotNormalResId = R.drawable.intro_point_normal;
    private int dotSelectedResId = R.drawable.intro_point_selected;

    private IntroManager(){

    }

    public static IntroManager getInstance(){
        if(mInstance==null){
            mInstance = new IntroManager();
        }
        return mInstance;
    }

    /**
     * 初始化介绍页面的图片资源id
     * @param resId 图片资源id
     */
    public void initIntroResIds(Integer... resId){
        // Clearing first makes each call a replacement, not an append. A call with no ids leaves
        // the list empty, and duplicates are kept in order.
        resIdList.clear();
        for (int i=0;i<resId.length;i++){
            resIdList.add(resId[i]);
        }
    }

    public List<Integer> getResIdList() {
        // Returns the live list, so a later clear also empties what callers hold.
        return resIdList;
    }

    //老用户的引导页面
    public void initOldUserIntroResIds(Integer... resId){
        oldUserResIdList.clear();
        for (int i=0;i<resId.length;i++){
            oldUserResIdList.add(resId[i]);
        }
    }

    public List<Integer> getOldUserResIdList() {
        return oldUserResIdList;
    }



    public void setDotNormalResId(int dotNormalResId) {
        this.dotNormalResId = dotNormalResId;
    }

    public int getDotNormalResId() {
        return dotNormalResId;
    }

    public void setDotSelectedResId(int dotSelectedResId) {
        this.dotSelectedResId = dotSelectedResId;
    }

    public int getDotSelectedResId() {
        return dotSelectedResId;
    }

    public void clear(){
        resIdList.clear();
        oldUserResIdList.clear();
    }
}
