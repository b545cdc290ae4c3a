// Stand-in for Google Play services Tasks (com.google.android.gms:play-services-tasks)
// RuntimeExecutionException: what Task.getResult throws for a failed task.
package com.google.android.gms.tasks;

public class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
