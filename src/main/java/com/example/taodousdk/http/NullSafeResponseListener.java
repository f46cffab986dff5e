/*
 * Forwards a request's result and error data to the wrapped listener, or drops them when that
 * listener is null, so requests need no listener.
 */
package com.example.taodousdk.http;

final class NullSafeResponseListener implements HttpRequest.ResponseListener {
    final HttpRequest.ResponseListener listener;

    NullSafeResponseListener(final HttpRequest.ResponseListener listener) {
        this.listener = listener;
    }


    @Override
    public void onResult(final String result, final HttpRequest.ErrorData errorData) {
        if (listener != null) {
            listener.onResult(result, errorData);
        }
    }
}
