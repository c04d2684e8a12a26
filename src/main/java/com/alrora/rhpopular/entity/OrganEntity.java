/*
 * Read-only record that Gson maps from JSON: name, category name, province, city, district, a
 * mini_id and a path, all Strings.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

public class OrganEntity {
    @SerializedName("name")
    private String name;
    @SerializedName("category_name")
    private String categoryName;
    @SerializedName("province")
    private String province;
    @SerializedName("city")
    private String city;
    @SerializedName("district")
    private String district;
    /**
     * miniId and path are kept as the raw strings from the response; nothing here checks or parses
     * them.
     */
    @SerializedName("mini_id")
    private String miniId;
    @SerializedName("path")
    private String path;

    public String getName() {
        return name;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getMiniId() {
        return miniId;
    }

    public String getPath() {
        // May be null when the key is absent.
        return path;
    }
}
