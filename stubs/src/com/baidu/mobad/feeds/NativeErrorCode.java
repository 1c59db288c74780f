// Stand-in for the Baidu ad SDK's native ad error code (com.baidu.mobad.feeds): the reason a request failed.
package com.baidu.mobad.feeds;

public enum NativeErrorCode {
    LOAD_AD_FAILED
}
