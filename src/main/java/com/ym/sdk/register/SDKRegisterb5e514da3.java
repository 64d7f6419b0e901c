/*
 * Supplies fixed registration data to the router: a name, a level, an SDK class and a plugin map
 * covering app, user and pay interfaces.
 */
package com.ym.sdk.register;

import com.ym.sdk.router.IRegisterRouter;

public final class SDKRegisterb5e514da3 implements IRegisterRouter {

   public Integer getLevel() {
       return 50;
   }

   public String getName() {
          return "unipayby";
   }

   public String getPluginClass() {
          // Keys are base interface names; each value names the class implementing it.
          return "{\"com.ym.sdk.base.IApp\":\"com.ym.sdk.liantongsingle.unipaybyApp\",\"com.ym.sdk.base.IUser\":\"com.ym.sdk.liantongsingle.unipaybyUser\",\"com.ym.sdk.base.IPay\":\"com.ym.sdk.liantongsingle.unipaybyPay\"}";
   }

   public String getSdkClass() {
          return "com.ym.sdk.liantongsingle.UniPayByMonthly";
   }

}
