// Stand-in for the Gigya SDK (sign-in service client, not served here): the profile part of an
// account, read by Gson from the stored account's "profile" object.
package com.gigya.android.sdk.account.models;

import java.util.List;

/**
 * Only these fields are read, so Gson drops any other stored profile field, such as nickname,
 * which the SDK's Profile would carry.
 */
public class Profile {

    private String email;
    private String firstName;
    private String lastName;
    private String address;
    private String city;
    private String zip;
    private String country;
    private List<Phone> phones;
    private Integer birthDay;
    private Integer birthMonth;
    private Integer birthYear;
    private String gender;
    private String photoURL;
    private String thumbnailURL;

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getZip() {
        return zip;
    }

    public String getCountry() {
        return country;
    }

    public List<Phone> getPhones() {
        return phones;
    }

    public Integer getBirthDay() {
        return birthDay;
    }

    public Integer getBirthMonth() {
        return birthMonth;
    }

    public Integer getBirthYear() {
        return birthYear;
    }

    public String getGender() {
        return gender;
    }

    public String getPhotoURL() {
        return photoURL;
    }

    public String getThumbnailURL() {
        return thumbnailURL;
    }
}
