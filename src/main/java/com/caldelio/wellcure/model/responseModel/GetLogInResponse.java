/*
 * Holds one user's account record: identity, contact and profile Strings, authentication fields,
 * three int status flags, a referrer id and two msbuser values. Every getter returns its field
 * unchanged except getMsbuser_id and getMsbuser_token, which return an empty String in place of
 * null. An instance can be built empty through the no-argument constructor and filled by setters,
 * or filled all at once through the full constructor.
 */
package com.caldelio.wellcure.model.responseModel;

public class GetLogInResponse {
    public int user_id;
    public String user_name;
    public String email_id;
    public String phone;
    public String city;
    public String profile_info;
    public String gender;
    public String date_of_birth;
    public String profile_pic;
    /**
     * auth_key is stored and returned exactly as given; this class applies no masking or
     * transformation to it.
     */
    public String auth_key;
    public String auth_type;
    public String user_type;
    /**
     * The three int flags accept any int, and no setter restricts them to a range.
     */
    public int is_active;
    public int is_blocked;
    public int verification_flag;
    /**
     * referrer_id is a String, unlike the int user_id, and its getter does not replace null.
     */
    public String referrer_id;
    public String msbuser_id;
    public String msbuser_token;

    /**
     * Leaves every int field at 0 and every String field at null until a setter or a direct field
     * write fills it.
     */
    public GetLogInResponse() {
    }

    /**
     * The arguments are positional and eighteen long, with many adjacent Strings, so a misordered
     * call compiles and silently puts values in the wrong fields. msbuser_id and msbuser_token
     * come last.
     */
    public GetLogInResponse(int user_id, String user_name, String email_id, String phone, String city,
                            String profile_info, String gender, String date_of_birth, String profile_pic,
                            String auth_key, String auth_type, String user_type, int is_active,
                            int is_blocked, int verification_flag, String referrer_id,
                            String msbuser_id, String msbuser_token) {
        this.user_id = user_id;
        this.user_name = user_name;
        this.email_id = email_id;
        this.phone = phone;
        this.city = city;
        this.profile_info = profile_info;
        this.gender = gender;
        this.date_of_birth = date_of_birth;
        this.profile_pic = profile_pic;
        this.auth_key = auth_key;
        this.auth_type = auth_type;
        this.user_type = user_type;
        this.is_active = is_active;
        this.is_blocked = is_blocked;
        this.verification_flag = verification_flag;
        this.referrer_id = referrer_id;
        this.msbuser_id = msbuser_id;
        this.msbuser_token = msbuser_token;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getEmail_id() {
        return email_id;
    }

    public void setEmail_id(String email_id) {
        this.email_id = email_id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProfile_info() {
        return profile_info;
    }

    public void setProfile_info(String profile_info) {
        this.profile_info = profile_info;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDate_of_birth() {
        return date_of_birth;
    }

    public void setDate_of_birth(String date_of_birth) {
        this.date_of_birth = date_of_birth;
    }

    public String getProfile_pic() {
        return profile_pic;
    }

    public void setProfile_pic(String profile_pic) {
        this.profile_pic = profile_pic;
    }

    public String getAuth_key() {
        return auth_key;
    }

    public void setAuth_key(String auth_key) {
        this.auth_key = auth_key;
    }

    public String getAuth_type() {
        return auth_type;
    }

    public void setAuth_type(String auth_type) {
        this.auth_type = auth_type;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public int getIs_active() {
        return is_active;
    }

    public void setIs_active(int is_active) {
        this.is_active = is_active;
    }

    public int getIs_blocked() {
        return is_blocked;
    }

    public void setIs_blocked(int is_blocked) {
        this.is_blocked = is_blocked;
    }

    public int getVerification_flag() {
        return verification_flag;
    }

    public void setVerification_flag(int verification_flag) {
        this.verification_flag = verification_flag;
    }

    public String getReferrer_id() {
        return referrer_id;
    }

    public void setReferrer_id(String referrer_id) {
        this.referrer_id = referrer_id;
    }

    public String getMsbuser_id() {
        // Null becomes "" here, so callers can use the result without a null check. For example,
        // after new GetLogInResponse() this returns "" while the public field msbuser_id itself
        // still reads null.
        return msbuser_id == null ? "" : msbuser_id;
    }

    public void setMsbuser_id(String msbuser_id) {
        this.msbuser_id = msbuser_id;
    }

    public String getMsbuser_token() {
        // Follows the same null-to-empty rule as getMsbuser_id. Passing null to the setter is not
        // rejected; it only makes this getter return "" again.
        return msbuser_token == null ? "" : msbuser_token;
    }

    public void setMsbuser_token(String msbuser_token) {
        this.msbuser_token = msbuser_token;
    }
}
