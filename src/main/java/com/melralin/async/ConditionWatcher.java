/*
 * Wraps one Condition for ConditionMonitor.watch; once it holds, the watcher removes itself from
 * the static monitors set and reports done, so evaluate stops it.
 */
package com.melralin.async;

final class ConditionWatcher extends ConditionMonitor {

    final Condition condition;

    ConditionWatcher(Condition condition) {
        this.condition = condition;
    }

    @Override
    public final boolean checkDone() throws ObservableException {
        if (condition.isSatisfied()) {
            monitors.remove(this);
            return true;
        } else {
            return false;
        }
    }

}
