/*
 * Common base for response classes, holding an integer Code and a text Message beside each
 * subclass's own Data field.
 */
package com.android.appoint.entity;

/**
 * @Description: BaseRsp
 */
public class BaseRsp {
    public int Code;
    public String Message;
}
