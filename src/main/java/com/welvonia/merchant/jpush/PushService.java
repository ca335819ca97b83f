package com.welvonia.merchant.jpush;

import cn.jpush.android.service.JCommonService;

/**SDK集成：添加服务。
  */

public class PushService extends JCommonService {

}
