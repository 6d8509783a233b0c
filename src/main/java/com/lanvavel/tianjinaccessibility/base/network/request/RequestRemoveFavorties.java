/*
 * Carries only the positionId string, null until the caller sets it.
 */
package com.lanvavel.tianjinaccessibility.base.network.request;

public class RequestRemoveFavorties {

    public String positionId;
}
