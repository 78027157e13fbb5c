// Stand-in for Tencent GDT ad SDK MultiProcessFlag: keeps whether the app runs ads in several
// processes.
package com.qq.e.ads.cfg;

public class MultiProcessFlag {

    private static boolean multiProcess;

    public static void setMultiProcess(boolean flag) {
        multiProcess = flag;
    }
}
