/*
 * Empty FileProvider subclass; all of its behavior is inherited from the support-library
 * FileProvider.
 */
package com.example.taodousdk.provider;

import android.support.v4.content.FileProvider;

public class TDProvider extends FileProvider {
}
