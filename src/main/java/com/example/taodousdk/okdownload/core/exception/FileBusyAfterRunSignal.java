/*
 * Final subclass that adds no behavior; the parent's SIGNAL field holds an instance of it.
 */
package com.example.taodousdk.okdownload.core.exception;

final class FileBusyAfterRunSignal extends FileBusyAfterRunException {

    FileBusyAfterRunSignal() {
        super();
    }

}
