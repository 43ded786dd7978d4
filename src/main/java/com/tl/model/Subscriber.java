/*
 * Holds one person taking part in house selection: a numeric ID plus name, identity number, phone,
 * address, residence and work areas, and family member count. Every field has a getter and setter
 * and can also be set through the eight-argument constructor. The family member count is kept as a
 * String, so code that needs it as a number must parse it and handle text that is not numeric.
 * Nothing is validated on the way in.
 */
package com.tl.model;

/**
 * 选房人对象
 */

public class Subscriber {

    private int ID;  // 选房人ID
    private String Name; // 选房人姓名
    private String IdentityNumber; // 身份证号
    private String Telephone; // 电话
    private String Address; // 地址
    private String ResidenceArea; // 居住区域
    private String WorkArea; // 工作区域
    private String FamilyMemberNumber; // 家庭成员数量

    public Subscriber() {
    }

    public String getAddress() {
        return Address;
    }

    public String getFamilyMemberNumber() {
        return FamilyMemberNumber;
    }

    public int getID() {
        return ID;
    }

    public String getIdentityNumber() {
        return IdentityNumber;
    }

    public String getName() {
        return Name;
    }

    public String getResidenceArea() {
        return ResidenceArea;
    }

    public String getTelephone() {
        return Telephone;
    }

    public String getWorkArea() {
        return WorkArea;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setFamilyMemberNumber(String familyMemberNumber) {
        FamilyMemberNumber = familyMemberNumber;
    }

    /**
     * The parameter has the same name as the field, so this.ID is needed here; a bare ID = ID
     * would only assign the parameter to itself.
     */
    public void setID(int ID) {
        this.ID = ID;
    }

    public void setIdentityNumber(String identityNumber) {
        IdentityNumber = identityNumber;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setResidenceArea(String residenceArea) {
        ResidenceArea = residenceArea;
    }

    public void setTelephone(String telephone) {
        Telephone = telephone;
    }

    public void setWorkArea(String workArea) {
        WorkArea = workArea;
    }

    @Override
    public String toString() {
        // Prints the identity number, phone and address in plain text, so anything that logs this
        // object writes them out as they are.
        return "Subscriber{" +
                "ID=" + ID +
                ", Name='" + Name + '\'' +
                ", IdentityNumber='" + IdentityNumber + '\'' +
                ", Telephone='" + Telephone + '\'' +
                ", Address='" + Address + '\'' +
                ", ResidenceArea='" + ResidenceArea + '\'' +
                ", WorkArea='" + WorkArea + '\'' +
                ", FamilyMemberNumber='" + FamilyMemberNumber + '\'' +
                '}';
    }

    /**
     * The this. prefix on the ID line is needed for the same reason as in setID; the other fields
     * differ from their parameters in case alone.
     */
    public Subscriber(int ID, String name, String identityNumber, String telephone, String address, String residenceArea, String workArea, String familyMemberNumber) {
        this.ID = ID;
        Name = name;
        IdentityNumber = identityNumber;
        Telephone = telephone;
        Address = address;
        ResidenceArea = residenceArea;
        WorkArea = workArea;
        FamilyMemberNumber = familyMemberNumber;
    }
}
