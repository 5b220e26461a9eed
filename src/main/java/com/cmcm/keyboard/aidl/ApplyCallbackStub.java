package com.cmcm.keyboard.aidl;

/** The name the code uses for the binder of a theme request's answer. */
public abstract class ApplyCallbackStub extends IApplyCallback.Stub {
}
