// Stand-in for com.benli.common's ResultCallback: the interface a raw-body request reports to.
package com.benli.common.ssl;

public interface ResultCallback {

    void onSuccess(String response);

    void onFailure(String error);
}
