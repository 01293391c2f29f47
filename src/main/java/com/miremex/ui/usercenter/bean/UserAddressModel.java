/*
 * Holds one saved address as plain getters and setters with no checks: contact and phone, ID card
 * number and two card image references, zip code, street address, and province, city and district
 * each as a code and a name. Codes and names are separate fields, so changing a region means
 * setting both, or they go out of step.
 */
package com.miremex.ui.usercenter.bean;

/**
 * One delivery address of the user (UserAddressListQuery). Passed to the edit screen in a Bundle.
 */
public class UserAddressModel extends BaseBean {

    /**
     * iAddressNumber defaults to 0 when not sent or set, so 0 cannot be told apart from a missing
     * value.
     */
    private int iAddressNumber;
    /** 1 marks the default address. */
    private int iIsDefault;
    private String strContacts;
    private String strMobilePhone;
    /**
     * The ID card number and both card images are personal data, and they are included whenever
     * the bean is serialized, since none of these fields is transient.
     */
    private String strIDCardNumber;
    private String strIDCardFrontImage;
    private String strIDCardBackImage;
    /**
     * The zip code is text, so leading zeros survive.
     */
    private String strZipCode;
    private String strAddress;
    /**
     * Codes are text, not ints, so they keep any leading zeros and must be compared with equals,
     * not ==.
     */
    private String strProvinceCode;
    private String strProvinceName;
    private String strCityCode;
    private String strCityName;
    private String strDistrictCode;
    private String strDistrictName;

    public int getiAddressNumber() {
        return iAddressNumber;
    }

    public void setiAddressNumber(int iAddressNumber) {
        this.iAddressNumber = iAddressNumber;
    }

    public int getiIsDefault() {
        return iIsDefault;
    }

    public void setiIsDefault(int iIsDefault) {
        this.iIsDefault = iIsDefault;
    }

    public String getStrContacts() {
        return strContacts;
    }

    public void setStrContacts(String strContacts) {
        this.strContacts = strContacts;
    }

    public String getStrMobilePhone() {
        return strMobilePhone;
    }

    public void setStrMobilePhone(String strMobilePhone) {
        this.strMobilePhone = strMobilePhone;
    }

    public String getStrIDCardNumber() {
        return strIDCardNumber;
    }

    public void setStrIDCardNumber(String strIDCardNumber) {
        this.strIDCardNumber = strIDCardNumber;
    }

    public String getStrIDCardFrontImage() {
        return strIDCardFrontImage;
    }

    public void setStrIDCardFrontImage(String strIDCardFrontImage) {
        this.strIDCardFrontImage = strIDCardFrontImage;
    }

    public String getStrIDCardBackImage() {
        return strIDCardBackImage;
    }

    public void setStrIDCardBackImage(String strIDCardBackImage) {
        this.strIDCardBackImage = strIDCardBackImage;
    }

    public String getStrZipCode() {
        return strZipCode;
    }

    public void setStrZipCode(String strZipCode) {
        this.strZipCode = strZipCode;
    }

    public String getStrAddress() {
        return strAddress;
    }

    public void setStrAddress(String strAddress) {
        this.strAddress = strAddress;
    }

    public String getStrProvinceCode() {
        return strProvinceCode;
    }

    public void setStrProvinceCode(String strProvinceCode) {
        this.strProvinceCode = strProvinceCode;
    }

    public String getStrProvinceName() {
        return strProvinceName;
    }

    public void setStrProvinceName(String strProvinceName) {
        this.strProvinceName = strProvinceName;
    }

    public String getStrCityCode() {
        return strCityCode;
    }

    public void setStrCityCode(String strCityCode) {
        this.strCityCode = strCityCode;
    }

    public String getStrCityName() {
        return strCityName;
    }

    public void setStrCityName(String strCityName) {
        this.strCityName = strCityName;
    }

    public String getStrDistrictCode() {
        return strDistrictCode;
    }

    public void setStrDistrictCode(String strDistrictCode) {
        this.strDistrictCode = strDistrictCode;
    }

    public String getStrDistrictName() {
        return strDistrictName;
    }

    public void setStrDistrictName(String strDistrictName) {
        this.strDistrictName = strDistrictName;
    }
}
