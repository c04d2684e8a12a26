/*
 * One chat message holding its text, whether the user sent it, and a loading flag. Content and
 * loading have setters, so a message can be updated after it is created.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

public class MessageEntity {
    @SerializedName("content")
    private String content;
    @SerializedName("user")
    private boolean user; // true = sent by the user, false = the assistant's answer.
    @SerializedName("loading")
    private boolean loading;

    public MessageEntity() {
    }

    /**
     * Leaves loading false.
     */
    public MessageEntity(String content, boolean user) {
        this.content = content;
        this.user = user;
    }

    /**
     * Argument order differs from the two-argument constructor: the user flag comes first here,
     * then content, then loading.
     */
    public MessageEntity(boolean user, String content, boolean loading) {
        this.user = user;
        this.content = content;
        this.loading = loading;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isUser() {
        return user;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
