/*
 * Callback contract taking a string message; DEFAULT logs any non-empty message other than the
 * literal "EMTPY" at debug level and always returns true.
 */
package com.zalratec.sdk.debug;

import android.text.TextUtils;

import com.zalratec.s.sdk.common.log.Logger;

public interface MessageHandler {
    MessageHandler DEFAULT = new MessageHandler() {
        @Override
        public boolean handle(String message) {
            if (!TextUtils.isEmpty(message) && !"EMTPY".equals(message)) {
                Logger.debug("CLLECTRLTPSSOR", message);
            }
            return true;
        }
    };

    boolean handle(String message);
}
