/*
 * IOException with a fixed message, whose package-private constructor limits creation to this
 * package; SIGNAL is one shared FileBusyAfterRunSignal instance created at class load.
 */
package com.example.taodousdk.okdownload.core.exception;

import java.io.IOException;

public class FileBusyAfterRunException extends IOException {
    public static final FileBusyAfterRunException SIGNAL = new FileBusyAfterRunSignal();

    FileBusyAfterRunException() {
        super("File busy after run");
    }
}
