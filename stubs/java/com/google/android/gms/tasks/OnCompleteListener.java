// Stand-in for Google Play services' com.google.android.gms.tasks.OnCompleteListener (play-services-tasks is
// not on the class path): called when a Task completes.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
