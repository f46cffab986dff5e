/*
 * Holds black and white package-name lists plus an interval in days; only the black list has a
 * getter.
 */
package com.zalratec.s.sdk.ad.response;

import java.util.Arrays;
import java.util.List;

public class BWPackageList {

    List<String> blackList;

    List<String> whiteList;

    private int intervalDays;

    public List<String> getBlackList() {
        return blackList;
    }

    @Override
    public String toString() {
        return "BWPackageList{" +
                "\n" +", bList=" + Arrays.toString(blackList.toArray(new String[] {})) +
                "\n" +", wList=" + Arrays.toString(whiteList.toArray(new String[] {})) +
                "\n" +", intervalDays=" + intervalDays +
                '}';
    }
}
