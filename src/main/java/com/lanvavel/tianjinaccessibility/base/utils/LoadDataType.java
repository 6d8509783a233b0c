package com.lanvavel.tianjinaccessibility.base.utils;

/**
 * Why a paged list is loading: first page, pull to refresh, or the next page.
 */
public enum LoadDataType {
    FirstLoad, RefreshLoad, MoreLoad
}
