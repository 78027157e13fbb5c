// Stand-in for Umeng Share (com.umeng.socialize) Config: the debug switch.
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG = false;
}
