package com.obnotia.businesstrips.model;

/**
 * 取消政策
 */
public class CancelPolicy {
}
