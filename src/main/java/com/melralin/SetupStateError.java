package com.melralin;

/**
 * The setup errors that the core reports, and the ones the setup manager raises itself
 * (AttemptingReconnect, PermanentServerError). NoError means none is pending.
 */
public enum SetupStateError {
    NoError,
    UnknownError,
    FileNotValid,
    EmailNotValid,
    TemporaryServerError,
    VerifyDeviceTime,
    NoBlackBerryData,
    PermanentServerError,
    AttemptingReconnect,
    RestartRequired,
    Disabled,
    InvalidSetupState,
    UpgradeRequired
}
