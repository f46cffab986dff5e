/*
 * Declares an empty interface with no methods to implement.
 */
package com.example.taodousdk.manager;

public interface TDTSAd {

}
