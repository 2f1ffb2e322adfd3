/*
 * Holds a single Content string.
 */
package com.android.appoint.entity.me.personal.info;

/*
 * @描述:使用帮助实体
 */
public class UseHelpInfo {
   public String Content;
}
