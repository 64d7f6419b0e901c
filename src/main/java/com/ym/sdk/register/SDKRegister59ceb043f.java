/*
 * Supplies fixed registration data to the router: a name, a level, an SDK class name and a plugin
 * map.
 */
package com.ym.sdk.register;

import com.ym.sdk.router.IRegisterRouter;

public final class SDKRegister59ceb043f implements IRegisterRouter {

   public Integer getLevel() {
       return 50;
   }

   public String getName() {
          return "UMSDK";
   }

   public String getPluginClass() {
          // JSON object whose keys are base interface names and whose values are the implementing
          // class names.
          return "{\"com.ym.sdk.base.IUser\":\"com.ym.sdk.umsdk.UMSDKUser\",\"com.ym.sdk.base.IApp\":\"com.ym.sdk.umsdk.UMSDKApp\",\"com.ym.sdk.base.IStats\":\"com.ym.sdk.umsdk.UMSDKStats\"}";
   }

   public String getSdkClass() {
          return "com.ym.sdk.umsdk.UMSDK";
   }

}
