/*
 * Lazily creates one unsynchronized shared instance. Its init method has an empty body.
 */
package com.priratra.globallibs.business;

public class ADMgr {
    private static ADMgr _instance;

    public static ADMgr getInstance() {
        if (_instance == null) {
            _instance = new ADMgr();
        }
        return _instance;
    }

    public void init() {

    }
}
