/*
 * Shared string-to-string store: getSsqSingleton creates one instance on its first call, and put
 * and get write and read that instance's HashMap.
 */
package com.talvonex.hry.enty;

import java.util.HashMap;

public class SSQSingleton {

    private static SSQSingleton ssqSingleton;
    final HashMap<String,String> mMap = new HashMap<>();

    public static SSQSingleton getSsqSingleton(){
        if (ssqSingleton==null){
            synchronized (SSQSingleton.class){
                if (ssqSingleton==null){
                    ssqSingleton = new SSQSingleton();
                }
            }
        }
        return ssqSingleton;
    }

    public void put(String key, String value){
        mMap.put(key,value);
    }

    /**
     * Returns null both for a missing key and for a key stored with a null value.
     */
    public String get(String key){
        return mMap.get(key);
    }
}
