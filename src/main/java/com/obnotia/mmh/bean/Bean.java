/*
 * Empty Serializable base, so subclasses inherit serializability without declaring it.
 */
package com.obnotia.mmh.bean;

import java.io.Serializable;

public class Bean implements Serializable {}
