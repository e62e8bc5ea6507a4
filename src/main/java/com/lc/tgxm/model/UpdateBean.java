/*
 * Two public fields with no declared constructor, so a new instance starts with code 0 and
 * exchange null.
 */
package com.lc.tgxm.model;

public class UpdateBean {
    public int code;
    public String exchange;
}
