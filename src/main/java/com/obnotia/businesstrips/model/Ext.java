/*
 * Holds one CancelPolicy behind a getter and setter; it is null until set.
 */
package com.obnotia.businesstrips.model;

public class Ext {
	private CancelPolicy cancelPolicy;

	public CancelPolicy getCancelPolicy() {
		return cancelPolicy;
	}

	public void setCancelPolicy(CancelPolicy cancelPolicy) {
		this.cancelPolicy = cancelPolicy;
	}

}
