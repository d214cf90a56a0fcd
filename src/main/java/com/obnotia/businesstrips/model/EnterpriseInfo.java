/*
 * Carries one enterprise customer's full record: registration and login identity, company profile
 * and location, contacts, account-manager and channel links, settlement terms, credit figures and
 * bank details. Each field is a private member with a plain getter and setter that store and
 * return the value as given, with no validation, copying or defaults, so any field may be null. It
 * extends Bean, and its settlement, credit and bank fields share names with those in BaseInfo,
 * BillingInfo and EnterpriseBalances, though not always the same types.
 */
package com.obnotia.businesstrips.model;

import com.obnotia.businesstrips.enums.ActivationEnum;
import com.obnotia.mmh.bean.Bean;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 企业用户信息表
 */
public class EnterpriseInfo  extends  Bean{
    /**
     * Key of the enterprise; the same Long identifier appears as enterpriseInfoId in BaseInfo and
     * EnterpriseBalances.
     */
    private Long enterpriseInfoId;

    private String enterpriseName;

    /**
     * Location is kept at three levels, province, city and district, alongside the free-text
     * companyAddress and address fields; nothing here keeps them consistent.
     */
    private String province;

    private String city;

    private String district;

    private String legalPerson;

    /**
     * Coded as a Short; this class does not define what each code means.
     */
    private Short companyType;

    private Date companyCreateTime;

    private String subsidiaryCompany;

    private String companyAddress;

    /**
     * The postcode is text, so leading zeros survive.
     */
    private String companyPostcode;

    /**
     * A Short holds at most 32767, so a larger staff count must be narrowed before it can be
     * stored.
     */
    private Short staffNum;

    private String overseasCompany;

    /**
     * One of three mail fields: mail, personageMail and registeredMail are stored independently
     * and none falls back to another.
     */
    private String mail;

    private String fax;

    private String originCompany;

    /**
     * Stored and returned exactly as set; this class applies no transformation to it.
     */
    private String password;

    /**
     * The recommender's number is a Long, unlike the String registeredMobile and phone, so callers
     * must convert when comparing it with either.
     */
    private Long recommendMobile;

    /**
     * Department and channel references are Shorts, null until set.
     */
    private Short departmentInfoId;

    private Short channelId;

    private Date createTime;

    /**
     * Activation state uses ActivationEnum rather than a numeric code like companyType.
     */
    private ActivationEnum legitimacy;

    private Long magUserId;

    private Date loginTime;

    /**
     * Available credit; creditTotal further down holds the total, and nothing here keeps credit
     * within it.
     */
    private BigDecimal credit;

    private String other;
    
    //用户接收账单邮件
    private String duty;
    
    private String website;
    
    private String address;
    
    /**
     * Separate from registeredMobile; the two are set independently.
     */
    private String phone;
    
    private String personageMail;
    
    private String contacts;
    
    /**
     * 激活时间
     */
    private Date activTime;
    
    /**
     * 最后更新时间
     */
    private Date lastUpTime;
    
    /**
     * 客户经理姓名(用于显示企业客户列表)
     */
    private String lastManageName;
    /**
     * app 来源
     */
    private String source;
    
    /**
     * 用户级别id
     */
    private Short gradeId;
    
    /**
     * 企业消费返利时享受的权益(0无,1现金,2租金)
     */
    private String cooperation;
    
    /**
     * 提成比例
     */
    private BigDecimal proportion;
    
    /**
     * 信用额
     */
    private BigDecimal creditTotal;
    
    /**
     * 用户编号
     */
    private String mmhkey;
    
    
    /**
     * Registration contact details; BaseInfo carries fields of the same names and types.
     */
    private String registeredMobile;
    
    private String registeredMail;
    /*支行名称*/
    private String bankName;
    /*开户户名*/
    private String holderName;
    /*公司账号*/
    private String bankNumber;

    /**
     * mmhkey is a String identifier kept alongside the Long enterpriseInfoId; the two are
     * independent fields.
     */
    public String getMmhkey() {
		return mmhkey;
	}
	public void setMmhkey(String mmhkey) {
		this.mmhkey = mmhkey;
	}
	public String getRegisteredMobile() {
		return registeredMobile;
	}
	public void setRegisteredMobile(String registeredMobile) {
		this.registeredMobile = registeredMobile;
	}
	public String getRegisteredMail() {
		return registeredMail;
	}
	public void setRegisteredMail(String registeredMail) {
		this.registeredMail = registeredMail;
	}
	public BigDecimal getCredit() {
		return credit;
	}
	public void setCredit(BigDecimal credit) {
		this.credit = credit;
	}
	/**
	 * cooperation is returned as the String it was stored as, although the codes listed on the
	 * field are numeric; callers compare text such as "1", not the number 1.
	 */
	public String getCooperation() {
		return cooperation;
	}
	public void setCooperation(String cooperation) {
		this.cooperation = cooperation;
	}
	/**
	 * Proportion is a BigDecimal, so a fractional rate keeps exact decimal digits; BillingInfo
	 * holds its proportion as an int.
	 */
	public BigDecimal getProportion() {
		return proportion;
	}
	public void setProportion(BigDecimal proportion) {
		this.proportion = proportion;
	}
	/**
	 * Date values are returned as the stored instance, so a caller that mutates the returned Date
	 * changes this record too; the same holds for every Date field here.
	 */
	public Date getActivTime() {
		return activTime;
	}
	public void setActivTime(Date activTime) {
		this.activTime = activTime;
	}
	public Date getLastUpTime() {
		return lastUpTime;
	}
	public void setLastUpTime(Date lastUpTime) {
		this.lastUpTime = lastUpTime;
	}
	/**
	 * Stores a name, not an id, alongside magUserId; the two are set separately.
	 */
	public String getLastManageName() {
		return lastManageName;
	}
	public void setLastManageName(String lastManageName) {
		this.lastManageName = lastManageName;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public Short getGradeId() {
		return gradeId;
	}
	public void setGradeId(Short gradeId) {
		this.gradeId = gradeId;
	}

	public Long getEnterpriseInfoId() {
        return enterpriseInfoId;
    }

    public void setEnterpriseInfoId(Long enterpriseInfoId) {
        this.enterpriseInfoId = enterpriseInfoId;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public void setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
    }

    public Short getCompanyType() {
        return companyType;
    }

    public void setCompanyType(Short companyType) {
        this.companyType = companyType;
    }

    public Date getCompanyCreateTime() {
        return companyCreateTime;
    }

    public void setCompanyCreateTime(Date companyCreateTime) {
        this.companyCreateTime = companyCreateTime;
    }

    public String getSubsidiaryCompany() {
        return subsidiaryCompany;
    }

    public void setSubsidiaryCompany(String subsidiaryCompany) {
        this.subsidiaryCompany = subsidiaryCompany;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getCompanyPostcode() {
        return companyPostcode;
    }

    public void setCompanyPostcode(String companyPostcode) {
        this.companyPostcode = companyPostcode;
    }

    public Short getStaffNum() {
        return staffNum;
    }

    public void setStaffNum(Short staffNum) {
        this.staffNum = staffNum;
    }

    public String getOverseasCompany() {
        return overseasCompany;
    }

    public void setOverseasCompany(String overseasCompany) {
        this.overseasCompany = overseasCompany;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getOriginCompany() {
        return originCompany;
    }

    public void setOriginCompany(String originCompany) {
        this.originCompany = originCompany;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Long getRecommendMobile() {
        return recommendMobile;
    }

    public void setRecommendMobile(Long recommendMobile) {
        this.recommendMobile = recommendMobile;
    }

    public Short getDepartmentInfoId() {
        return departmentInfoId;
    }

    public void setDepartmentInfoId(Short departmentInfoId) {
        this.departmentInfoId = departmentInfoId;
    }

    public Short getChannelId() {
        return channelId;
    }

    public void setChannelId(Short channelId) {
        this.channelId = channelId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public ActivationEnum getLegitimacy() {
        return legitimacy;
    }

    public void setLegitimacy(ActivationEnum legitimacy) {
        this.legitimacy = legitimacy;
    }

    public Long getMagUserId() {
        return magUserId;
    }

    public void setMagUserId(Long magUserId) {
        this.magUserId = magUserId;
    }

    public Date getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(Date loginTime) {
        this.loginTime = loginTime;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

	/**
	 * duty is returned as stored; no format is checked on it.
	 */
	public String getDuty() {
		return duty;
	}

	public void setDuty(String duty) {
		this.duty = duty;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPersonageMail() {
		return personageMail;
	}

	public void setPersonageMail(String personageMail) {
		this.personageMail = personageMail;
	}

	public String getContacts() {
		return contacts;
	}

	public void setContacts(String contacts) {
		this.contacts = contacts;
	}
	/**
	 * Bank name, holder and account number are plain Strings, so an account number keeps leading
	 * zeros and any grouping characters exactly as entered.
	 */
	public String getBankName() {
		return bankName;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public String getHolderName() {
		return holderName;
	}
	public void setHolderName(String holderName) {
		this.holderName = holderName;
	}
	public String getBankNumber() {
		return bankNumber;
	}
	public void setBankNumber(String bankNumber) {
		this.bankNumber = bankNumber;
	}
	/**
	 * The creditTotal accessors sit last, apart from credit; both are BigDecimal and may be null
	 * when unset.
	 */
	public BigDecimal getCreditTotal() {
		return creditTotal;
	}
	public void setCreditTotal(BigDecimal creditTotal) {
		this.creditTotal = creditTotal;
	}
}
