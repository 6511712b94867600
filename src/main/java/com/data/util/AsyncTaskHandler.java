/*
 * Lets a caller receive the outcome of an HTTP call; the Bundle is null when the call failed.
 */
package com.data.util;

import android.os.Bundle;

/**
 * Callback of HTTPAsyncTask: receives the Bundle that MakeHttpRequest returned, on the main thread.
 */
public interface AsyncTaskHandler<T> {
    void onTaskComplete(Bundle result);
}
