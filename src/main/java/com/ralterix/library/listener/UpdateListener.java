package com.ralterix.library.listener;

import com.ralterix.library.model.UpInfo;

/** Answer of UpgradeManager.checkUpdate, told on the main thread. */
public abstract class UpdateListener {
    /** The server has an upgrade for this app (whether it is newer is the caller's to judge). */
    public abstract void onUpdateInfo(UpInfo info);

    public abstract void onCheckFailed(String message);

    /** The server has no upgrade for this app. */
    public void onLatestVersion(String message) {
    }

    /** An upgrade handed to the installer from localPath (this manager does not install by itself). */
    public void onInstall(String localPath) {
    }
}
