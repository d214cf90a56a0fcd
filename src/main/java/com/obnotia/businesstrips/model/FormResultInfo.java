/*
 * Groups six FormResultdetail figures for an enterprise report: three balance figures and three
 * order figures by state. Each is an independent nullable reference set through its own setter,
 * and nothing here ties the balance figures to the order figures or requires all six to be filled.
 */
package com.obnotia.businesstrips.model;

public class FormResultInfo {
	/**	企业已确认余额	*/
	private FormResultdetail confirmedBalance;
	/**	企业已回款	*/
	private FormResultdetail hadBalance;
	/**	阶段性未确认余额	*/
	private FormResultdetail unconfirmedBalance;
	/**	取消恢复*/
	private FormResultdetail cancel;
	/**	已完成订单*/
	private FormResultdetail completed;
	/**	进行中的订单*/
	private FormResultdetail processing;
	/**
	 * Getters return the stored reference itself, with no copy made here.
	 */
	public FormResultdetail getConfirmedBalance() {
		return confirmedBalance;
	}
	public void setConfirmedBalance(FormResultdetail confirmedBalance) {
		this.confirmedBalance = confirmedBalance;
	}
	public FormResultdetail getHadBalance() {
		return hadBalance;
	}
	public void setHadBalance(FormResultdetail hadBalance) {
		this.hadBalance = hadBalance;
	}
	public FormResultdetail getUnconfirmedBalance() {
		return unconfirmedBalance;
	}
	public void setUnconfirmedBalance(FormResultdetail unconfirmedBalance) {
		this.unconfirmedBalance = unconfirmedBalance;
	}
	public FormResultdetail getCancel() {
		return cancel;
	}
	public void setCancel(FormResultdetail cancel) {
		this.cancel = cancel;
	}
	public FormResultdetail getCompleted() {
		return completed;
	}
	public void setCompleted(FormResultdetail completed) {
		this.completed = completed;
	}
	public FormResultdetail getProcessing() {
		return processing;
	}
	public void setProcessing(FormResultdetail processing) {
		this.processing = processing;
	}
	
}
