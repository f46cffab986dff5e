package com.example.taodousdk.http;

/**
 * Ignores the response of the signed upload.
 */
class NoOpResponseListener implements HttpRequest.ResponseListener {
    final SignedRequestHandler owner;

    NoOpResponseListener(SignedRequestHandler owner) {
        this.owner = owner;
    }

    /**
     * The result and any error are dropped, and nothing retries the upload.
     */
    @Override
    public void onResult(String result, HttpRequest.ErrorData err) {

    }
}
