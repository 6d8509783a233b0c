/*
 * Carries only a positionId string, null until the caller sets it.
 */
package com.lanvavel.tianjinaccessibility.base.network.request;

public class RequestSelectFavorties {

    public String positionId;
}
