// Stand-in for the OAID helper library (com.palmmoblibs.oaid), written for this project from its
// callers: a device identifier service that reports none.
package com.palmmoblibs.oaid;

import com.priratra.globallibs.base.IOAID;
import com.priratra.globallibs.listener.IExecListener;

public class OAIDHelper implements IOAID {
    private static final String NONE = "no advertising identifier on this device";

    /** There is no identifier library to load. */
    @Override
    public void loadLibs() {
    }

    @Override
    public void getOAID(IExecListener<String> listener) {
        listener.onFailure(NONE);
    }

    @Override
    public void getHONOROAID(IExecListener<String> listener) {
        listener.onFailure(NONE);
    }

    @Override
    public void getHWOAID(IExecListener<String> listener) {
        listener.onFailure(NONE);
    }

    /** Version of the identifier library: none. */
    @Override
    public String getVer() {
        return "0";
    }

    /** Hands an identifier that was read on to the listener that asked for it. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void handleOaidResult(OAIDHelper helper, IExecListener listener, String oaid) {
        listener.onSuccess(oaid);
    }
}
