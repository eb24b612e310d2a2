/*
 * A lazily created singleton that reports user actions to MainService; a successful file share
 * sends a fixed action pair along with the shared-file count.
 */
package com.priratra.globallibs.business;

public class UserBehaviourMgr {

    private static UserBehaviourMgr _instance;

    public static UserBehaviourMgr getInstance() {
        if (_instance == null) {
            _instance = new UserBehaviourMgr();
        }
        return _instance;
    }

    // 文件分享成功
    public void fileShare_success(int count) {
        MainService.getInstance().userAction(106, 2, count);
    }
}
