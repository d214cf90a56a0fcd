/*
 * Adds a product name to the inherited EnterpriseBalances record; every other value comes from the
 * superclass.
 */
package com.obnotia.businesstrips.model;

/**
 * 企业结算单：企业结算记录加上订单的产品名称
 */
public class SettlementListInfo extends EnterpriseBalances {

    /**
     * 产品名称
     */
    private String productName;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
