/*
 * Adds an untyped Data field to the shared Code and Message, so callers must cast or inspect it
 * themselves.
 */
package com.android.appoint.entity;

/**
 * @Description: SimpleRsp
 */
public class SimpleRsp extends BaseRsp {
    public Object Data;
}
