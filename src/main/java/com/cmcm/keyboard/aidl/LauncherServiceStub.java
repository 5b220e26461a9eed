package com.cmcm.keyboard.aidl;

/** The name the code uses for the binder of the keyboard's theme service. */
public abstract class LauncherServiceStub extends ILauncherService.Stub {
}
