/* briroto-gen */
// Stands in for com.briroto.android.core.Task, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public interface Task {
    Object request = null;
    default void abortBatch() {  }
    void attach(com.briroto.android.core.Roster a0, com.briroto.android.common.Scheduler a1);
    void cancel();
    void deliverError();
    void deliverResult();
    void detach();
    default void execute() {  }
    void fetch();
    boolean isBlocking();
    boolean isCancelled();
    default void onCancel() {  }
    default void onComplete() {  }
    void onDiscard();
    default void onFail() {  }
    default void onProcessResponse() {  }
    default void onRestart() {  }
    void prepare();
}
