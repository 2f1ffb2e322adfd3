/*
 * Declares an empty class; AMSHookHelper.hookTest only reads its name.
 */
package com.quatezo.hooktest;

public class TestClass {
}
