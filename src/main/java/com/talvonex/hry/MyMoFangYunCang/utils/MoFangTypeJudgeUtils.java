/*
 * Holds one process-wide string flag that starts as "0" and that any caller can read or replace
 * through the getter and setter.
 */
package com.talvonex.hry.MyMoFangYunCang.utils;

public class MoFangTypeJudgeUtils {
    private String mf_type = "0";
    private MoFangTypeJudgeUtils()
    {
    }

    private static MoFangTypeJudgeUtils instance;

    /**
     * The instance is created lazily on the first call. The second null check inside the class
     * lock stops two threads that raced past the first check from creating two instances.
     */
    public static MoFangTypeJudgeUtils getInstance() {
        if(instance ==null){
            synchronized (MoFangTypeJudgeUtils.class){
                if(instance ==null){
                    instance = new MoFangTypeJudgeUtils();
                }
            }
        }
        return instance;
    }

    public String getMf_type() {
        return mf_type;
    }

    public void setMf_type(String mf_type) {
        this.mf_type = mf_type;
    }
}
