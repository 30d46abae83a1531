package com.melralin.telemetry;

/**
 * The names of the analytics events that are sent on their own, apart from the daily event's
 * metrics.
 */
public enum AnalyticsEvent {
    DailyEvent,
    UnusualError,
    SignUpEvent,
    SignInEvent,
    SubscriptionPurchaseEvent,
    StorePurchaseRestoreEvent,
    StickerPurchaseEvent,
    StickerActionClickEvent,
    StoreVGInvokeEvent,
    StoreVGActionClickEvent,
    StoreVGListViewEvent,
    StoreVGListActionClickEvent,
    CallTelemetryEvent,
    CallRatingEvent
}
