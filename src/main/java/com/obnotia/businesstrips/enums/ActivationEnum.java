/*
 * Maps the stored codes "1" and "0" to the activated and not-activated states, each with a display
 * text. getEnumFindCode does a linear scan by code and returns null for any code that matches no
 * constant.
 */
package com.obnotia.businesstrips.enums;

import java.util.EnumSet;

/**
 * 是否激活的枚举
 */
public enum ActivationEnum {

    YES("1","激活"),//是
    NO("0","未激活")//否
;

    ActivationEnum(String code, String describe) {
        this.code = code;
        this.describe = describe;
    }
    private  String code;

    private  String describe;

    public String getCode() {
        return code;
    }

    /**
     * The setters change the shared enum constant for the whole process, so later code lookups
     * match the new value.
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

    public static ActivationEnum getEnumFindCode(String code) {
        for (ActivationEnum result : ActivationEnum.values()) {
            if (result.getCode().equals(code)) {
                return result;
            }
        }
        return null;
    }

    /**
     * Returns a new EnumSet holding every constant, so callers can change it without affecting the
     * enum.
     */
    public static EnumSet<ActivationEnum> allList() {
        EnumSet<ActivationEnum> resultList = EnumSet.allOf(ActivationEnum.class);
        return resultList;
    }

}
