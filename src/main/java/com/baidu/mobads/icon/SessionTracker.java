package com.baidu.mobads.icon;

/**
 * Session tracker held by ResourceHolder.
 */
public class SessionTracker {
}
