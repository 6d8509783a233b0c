/*
 * Wrapper whose single field holds the paged collection result.
 */
package com.lanvavel.tianjinaccessibility.bean;

import java.io.Serializable;

public class CollectionPageInfo implements Serializable {
    public CollectionPage2Info page;
}
