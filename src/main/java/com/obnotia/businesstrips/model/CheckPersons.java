/*
 * One guest on an order, used in both order requests and order details.
 */
package com.obnotia.businesstrips.model;

/**
 * 入住人
 */
public class CheckPersons {
    /**
     * 姓名
     */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
