/*
 * Wraps a NewsPageInfo in the field page and is Serializable.
 */
package com.lanvavel.tianjinaccessibility.base.network.response;

import java.io.Serializable;

public class ResponseNewsList  implements Serializable {
    public NewsPageInfo page;
}
