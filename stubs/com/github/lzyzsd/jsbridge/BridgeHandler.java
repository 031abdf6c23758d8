// Stand-in for the JS bridge library's handler: called with the page's data and a function to answer it.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
