package com.cmcm.keyboard.aidl;

import com.cmcm.keyboard.aidl.IApplyCallback;

interface ILauncherService {
    void applyTheme(String request, IApplyCallback callback);

    String getServiceInfo();
}
