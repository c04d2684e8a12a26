/*
 * Node of a tree of hospital entries. Gson builds it recursively, since each object may hold a
 * "children" array of the same type. The three-argument constructor makes a node by hand without
 * content, path or children, and setChildren attaches a subtree afterwards. A node parsed without
 * a "children" key has a null list, not an empty one.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HospitalEntity {
    @SerializedName("id")
    private Integer id;
    @SerializedName("type")
    private Integer type;
    @SerializedName("name")
    private String name;
    @SerializedName("content")
    private String content; // HTML page of the entry.
    @SerializedName("mini_id")
    private String miniId;
    @SerializedName("path")
    private String path;
    @SerializedName("hospital_group_id")
    private Integer hospitalGroupId;
    @SerializedName("children")
    private List<HospitalEntity> children;

    public HospitalEntity() {
    }

    /**
     * The int arguments are boxed into the Integer fields, so nodes built this way never have a
     * null id or type.
     */
    public HospitalEntity(int id, int type, String name) {
        this.id = id;
        this.type = type;
        this.name = name;
    }

    public Integer getId() {
        return id;
    }

    public Integer getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getMiniId() {
        return miniId;
    }

    public String getPath() {
        return path;
    }

    public Integer getHospitalGroupId() {
        return hospitalGroupId;
    }

    public List<HospitalEntity> getChildren() {
        return children;
    }

    public void setChildren(List<HospitalEntity> children) {
        this.children = children;
    }
}
