/*
 * Gson model of a personal archive record: identity and contact details, social fields, blood
 * group, allergy and exposure history, disease, operation and trauma history, and further strings
 * under the keys fp, epi and mi. Every field is a String bound to the JSON key in its annotation,
 * so renaming a Java field leaves the wire format unchanged but editing an annotation changes it.
 * Each field except idCard, mobile and birthday has a setter, so the rest can be changed after
 * parsing.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

public class ArchivalEntity {
    /**
     * idCard, mobile and birthday have getters only, so after parsing they keep exactly what the
     * JSON held.
     */
    @SerializedName("id_card")
    private String idCard;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("birthday")
    private String birthday;
    @SerializedName("contact")
    private String contact;
    @SerializedName("contact_phone")
    private String contactPhone;
    @SerializedName("contact_relation")
    private String contactRelation;
    /**
     * The setters store each value as given and check or trim nothing, so any format rule has to
     * be kept by the caller.
     */
    @SerializedName("register")
    private String register;
    @SerializedName("nation")
    private String nation;
    @SerializedName("address")
    private String address;
    @SerializedName("company")
    private String company;
    @SerializedName("blood_type")
    private String bloodType;
    @SerializedName("rh")
    private String rh;
    @SerializedName("education")
    private String education;
    @SerializedName("occupation")
    private String occupation;
    @SerializedName("marriage")
    private String marriage;
    /**
     * drugAllergy, expose and otherAllergy are plain strings. Whatever list or code format they
     * carry is set by whoever fills them, not by this class.
     */
    @SerializedName("drug_allergy")
    private String drugAllergy;
    @SerializedName("expose")
    private String expose;
    @SerializedName("other_allergy")
    private String otherAllergy;
    @SerializedName("disease")
    private String disease; // Comma-separated list.
    @SerializedName("operation")
    private String operation;
    @SerializedName("trauma")
    private String trauma;
    @SerializedName("family_disease")
    private String familyDisease; // Comma-separated list.
    @SerializedName("fp")
    private String fp;
    @SerializedName("epi")
    private String epi;
    @SerializedName("mi")
    private String mi;

    /**
     * Gson leaves a field null when its key is absent from the JSON, so this getter and every
     * other one may return null.
     */
    public String getIdCard() {
        return idCard;
    }

    public String getMobile() {
        return mobile;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getContactRelation() {
        return contactRelation;
    }

    public void setContactRelation(String contactRelation) {
        this.contactRelation = contactRelation;
    }

    public String getRegister() {
        return register;
    }

    public void setRegister(String register) {
        this.register = register;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getBloodType() {
        return bloodType;
    }

    public void setBloodType(String bloodType) {
        this.bloodType = bloodType;
    }

    public String getRh() {
        return rh;
    }

    public void setRh(String rh) {
        this.rh = rh;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getMarriage() {
        return marriage;
    }

    public void setMarriage(String marriage) {
        this.marriage = marriage;
    }

    public String getDrugAllergy() {
        return drugAllergy;
    }

    public void setDrugAllergy(String drugAllergy) {
        this.drugAllergy = drugAllergy;
    }

    public String getExpose() {
        return expose;
    }

    public void setExpose(String expose) {
        this.expose = expose;
    }

    public String getOtherAllergy() {
        return otherAllergy;
    }

    public void setOtherAllergy(String otherAllergy) {
        this.otherAllergy = otherAllergy;
    }

    public String getDisease() {
        return disease;
    }

    /**
     * Takes the whole comma-separated list as one string. Changing a single entry means rebuilding
     * and setting the full list, and the same holds for setFamilyDisease.
     */
    public void setDisease(String disease) {
        this.disease = disease;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getTrauma() {
        return trauma;
    }

    public void setTrauma(String trauma) {
        this.trauma = trauma;
    }

    public String getFamilyDisease() {
        return familyDisease;
    }

    public void setFamilyDisease(String familyDisease) {
        this.familyDisease = familyDisease;
    }

    public String getFp() {
        return fp;
    }

    public void setFp(String fp) {
        this.fp = fp;
    }

    public String getEpi() {
        return epi;
    }

    public void setEpi(String epi) {
        this.epi = epi;
    }

    public String getMi() {
        return mi;
    }

    public void setMi(String mi) {
        this.mi = mi;
    }
}
