/*
 * Maps cooperation-mode codes "0" to "2" to constants with display text. getEnumFindCode scans the
 * constants and compares codes with equals.
 */
package com.obnotia.businesstrips.enums;

import java.util.EnumSet;

/**
 * 合作方式的枚举
 *
 */
public enum CooperationEnum {

    /**
     * Code "0" is a real constant meaning "not set"; this is different from the null that
     * getEnumFindCode returns for an unknown code.
     */
    NULL("0", "未设置"), // 未设置
    LOW_PRICE("1", "底价"),// 底价
    RETURN_ON("2", "返拥") // 返拥
    ;
    private String code;

    private String describe;

    CooperationEnum(String code, String describe) {
        this.code = code;
        this.describe = describe;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * Changing a code alters the shared constant, so getEnumFindCode then matches the new code
     * instead of the old one.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public static CooperationEnum getEnumFindCode(String code) {
        for (CooperationEnum result : CooperationEnum.values()) {
            if (result.getCode().equals(code)) {
                return result;
            }
        }
        return null;
    }

    /**
     * Builds a fresh set of all three constants on each call.
     */
    public static EnumSet<CooperationEnum> allList() {
        EnumSet<CooperationEnum> resultList = EnumSet.allOf(CooperationEnum.class);
        return resultList;
    }

}
