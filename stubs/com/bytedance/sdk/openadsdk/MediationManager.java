// Stand-in for the manager that a loaded Pangle ad hands out: ready until shown or destroyed.
package com.bytedance.sdk.openadsdk;

public class MediationManager {
    private boolean ready = true;

    public boolean isReady() {
        return ready;
    }

    public void destroy() {
        ready = false;
    }
}
