/*
 * An empty package-private class with no fields or methods.
 */
package com.example.taodousdk;

class SdkStub {}
