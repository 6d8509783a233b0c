/*
 * Empty class with only a no-argument constructor and no state.
 */
package com.lanvavel.tianjinaccessibility.base.network.request;

public class RequestBase {

    public RequestBase() {
    }

}
