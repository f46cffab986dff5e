/*
 * The ReportHandler passed in is kept in a field, but onResult does not use it, so neither the
 * result nor the error reaches it.
 */
package com.example.taodousdk.http;

/**
 * Ignores the response of a report request.
 */
class IgnoringResponseListener implements HttpRequest.ResponseListener {
    final TaoDouRequestImpl.ReportHandler callback;

    IgnoringResponseListener(TaoDouRequestImpl.ReportHandler callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(String result, HttpRequest.ErrorData err) {
    }
}
