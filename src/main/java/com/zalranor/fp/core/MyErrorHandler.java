/*
 * Passes every Retrofit failure through unchanged, so callers receive the original RetrofitError.
 */
package com.zalranor.fp.core;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

class MyErrorHandler implements ErrorHandler {
    @Override
    public Throwable handleError(RetrofitError cause) {
        return cause;
    }
}
