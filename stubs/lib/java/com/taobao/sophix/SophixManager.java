// Stand-in for Aliyun Sophix hot-fix (com.taobao.sophix), not served: a plain service that finds
// no patch. The app registers no patch-load listener, so a query reports nothing.
package com.taobao.sophix;

public class SophixManager {
    private static final SophixManager INSTANCE = new SophixManager();

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public void queryAndLoadNewPatch() {
    }
}
