/*
 * The logged-in account with its enterprise data. FragmentUser reads it from BTPreferences,
 * replaces three enterprise fields and stores it back; enterpriseInfo may be null, which setInfo
 * there checks before showing anything.
 */
package com.obnotia.businesstrips.model;

/**
 * 登录用户信息
 */
public class User {
    /**
     * 登录账号
     */
    private String account;

    /**
     * 登录密码
     */
    private String password;

    /**
     * 企业信息
     */
    private EnterpriseInfo enterpriseInfo;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public EnterpriseInfo getEnterpriseInfo() {
        return enterpriseInfo;
    }

    public void setEnterpriseInfo(EnterpriseInfo enterpriseInfo) {
        this.enterpriseInfo = enterpriseInfo;
    }
}
