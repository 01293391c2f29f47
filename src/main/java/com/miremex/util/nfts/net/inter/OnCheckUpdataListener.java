package com.miremex.util.nfts.net.inter;

import com.miremex.library.model.UpdateInfoModel;

/**
 * Result of the update check (AppDataHelper.checkUpdata).
 */
public interface OnCheckUpdataListener {
    void onFindNewVersion(UpdateInfoModel updateInfo);

    void onNotFindNewVersion();

    /**
     * Called after onFindNewVersion / onNotFindNewVersion with the same answer.
     */
    void onFinish(UpdateInfoModel updateInfo);

    void onTimeOut();
}
