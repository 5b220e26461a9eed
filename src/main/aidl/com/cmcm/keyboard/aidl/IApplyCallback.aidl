package com.cmcm.keyboard.aidl;

interface IApplyCallback {
    void onResult(int code);
}
