/*
 * Extends the JPush SDK's JCommonService and overrides nothing, so it behaves exactly as its
 * parent.
 */
package com.lanvavel.tianjinaccessibility.base.jpush;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
