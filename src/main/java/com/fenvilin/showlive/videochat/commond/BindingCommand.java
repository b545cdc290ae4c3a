/*
 * Wraps an action for layouts to trigger through execute, which runs it only when it is non-null
 * and the optional condition function returns true.
 */
package com.fenvilin.showlive.videochat.commond;

public class BindingCommand<T> {
    private BindingAction action;
    private BindingFunction executeCondition;

    public BindingCommand(BindingAction action) {
        this.action = action;
    }

    private boolean canExecute() {
        if (executeCondition == null) {
            return true;
        }
        return (Boolean) executeCondition.call();
    }

    public void execute() {
        if (action != null && canExecute()) {
            action.call();
        }
    }
}
