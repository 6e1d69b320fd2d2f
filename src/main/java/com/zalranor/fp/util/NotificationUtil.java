/*
 * Lazily creates one shared instance behind a synchronized accessor; the class holds no other
 * state.
 */
package com.zalranor.fp.util;

public class NotificationUtil {

     private static NotificationUtil mNotificationUtil;

     public static synchronized NotificationUtil getInstance() {
          if (mNotificationUtil == null) {
               mNotificationUtil = new NotificationUtil();
          }
          return mNotificationUtil;
     }

}
