/*
 * Holds the profile fields of a successful login reply. LoginActivity fills it from the reply
 * JSON, FeedbackActivity reads the user ID from it, and EditActivity reads the name and phone.
 * Every field except creditPoint is a String, so values that look numeric, such as point, level,
 * exp and age, are kept as text. It is Serializable, so it can travel in Intent extras or a
 * Bundle.
 */
package com.garvavia.network.mywork.mine;

import java.io.Serializable;

/**
 * The logged-in user's profile, held by MyNetWorkApplication. JSON keys are the property names.
 */
public class LoginResultBean implements Serializable {
    /**
     * FeedbackActivity puts this into its request URL whenever a bean is present.
     */
    private String userID;
    /**
     * EditActivity pre-fills the author field of a tip-off with this.
     */
    private String username;
    /**
     * EditActivity pre-fills the phone field of a tip-off with this.
     */
    private String phoneNum;
    /**
     * The avatar URL. An avatar upload reply (EditHeadPhotoBean) carries a new value under the
     * same name.
     */
    private String photo;
    private String gender;
    private String birthday;
    private String comefrom;
    private String address;
    private String age;
    private String incomeLevel;
    private String hobby;
    private String zodiac;
    private String education;
    private String profession;
    private String licensePlateNum;
    private String point;
    private String level;
    private String exp;
    private String inviteCode;
    private String userIsVIP;
    /**
     * The only int field. The avatar-upload reply carries a field with the same name and type.
     */
    private int creditPoint;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getComefrom() {
        return comefrom;
    }

    public void setComefrom(String comefrom) {
        this.comefrom = comefrom;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getIncomeLevel() {
        return incomeLevel;
    }

    public void setIncomeLevel(String incomeLevel) {
        this.incomeLevel = incomeLevel;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public String getZodiac() {
        return zodiac;
    }

    public void setZodiac(String zodiac) {
        this.zodiac = zodiac;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getLicensePlateNum() {
        return licensePlateNum;
    }

    public void setLicensePlateNum(String licensePlateNum) {
        this.licensePlateNum = licensePlateNum;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getExp() {
        return exp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getUserIsVIP() {
        return userIsVIP;
    }

    public void setUserIsVIP(String userIsVIP) {
        this.userIsVIP = userIsVIP;
    }

    public int getCreditPoint() {
        return creditPoint;
    }

    public void setCreditPoint(int creditPoint) {
        this.creditPoint = creditPoint;
    }
}
