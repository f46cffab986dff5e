package com.baidu.mobads.icon;

import android.net.wifi.ScanResult;

import java.util.Comparator;

class ScanResultLevelComparator implements Comparator {
  final WifiScanProvider outer;

  ScanResultLevelComparator(final WifiScanProvider outer) {
    this.outer = outer;
  }

  @Override
  public int compare(Object a, Object b) {
    return compareLevel((ScanResult) a, (ScanResult) b);
  }

  public int compareLevel(ScanResult a, ScanResult b) {
    return b.level - a.level;
  }
}
