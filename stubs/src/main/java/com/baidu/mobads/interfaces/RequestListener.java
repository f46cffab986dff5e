// Stand-in for the Baidu ad SDK's request listener: told when a request loaded or failed.
package com.baidu.mobads.interfaces;

import java.util.HashMap;

public interface RequestListener {
    void onRequestLoaded(HashMap params);

    void onRequestError(HashMap params);
}
