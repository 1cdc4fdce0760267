/*
 * Gson-mapped holder for the allowed and latest version strings of Android and iOS. SerializedName
 * fixes each JSON key, so renaming a Java field keeps the mapping, and Expose marks every field
 * for a Gson instance that reads only exposed fields.
 */
package com.caldelio.wellcure.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VersionModel implements Serializable {

    @SerializedName("allowedAndroidVersions")
    @Expose
    private List<String> allowedAndroidVersions = null;
    @SerializedName("latestAndroidVersion")
    @Expose
    private String latestAndroidVersion;
    @SerializedName("latestiOSVersion")
    @Expose
    private String latestiOSVersion;
    @SerializedName("allowediOSVersions")
    @Expose
    private List<String> allowediOSVersions = null;

    public List<String> getAllowedAndroidVersions() {
        return allowedAndroidVersions;
    }

    public void setAllowedAndroidVersions(List<String> allowedAndroidVersions) {
        this.allowedAndroidVersions = allowedAndroidVersions;
    }

    public String getLatestAndroidVersion() {
        return latestAndroidVersion;
    }

    public void setLatestAndroidVersion(String latestAndroidVersion) {
        this.latestAndroidVersion = latestAndroidVersion;
    }

    public String getLatestiOSVersion() {
        return latestiOSVersion;
    }

    public void setLatestiOSVersion(String latestiOSVersion) {
        this.latestiOSVersion = latestiOSVersion;
    }

    public List<String> getAllowediOSVersions() {
        return allowediOSVersions;
    }

    public void setAllowediOSVersions(List<String> allowediOSVersions) {
        this.allowediOSVersions = allowediOSVersions;
    }
}
