// Stand-in for the Tencent IM SDK v2 (not served here): a text message as one user holds it. In a
// one-to-one chat getUserID() is the other user; in a group it is null.
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    private final String sender;
    private final String userID;
    private final V2TIMTextElem textElem;
    private final boolean self;

    V2TIMMessage(String sender, String userID, String text, boolean self) {
        this.sender = sender;
        this.userID = userID;
        this.textElem = new V2TIMTextElem(text);
        this.self = self;
    }

    public String getSender() {
        return sender;
    }

    public String getUserID() {
        return userID;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    /** Whether the user holding the message sent it. */
    public boolean isSelf() {
        return self;
    }
}
