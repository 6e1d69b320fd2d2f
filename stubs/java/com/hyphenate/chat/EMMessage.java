// Stand-in for the Hyphenate chat SDK (which can't be had here), written from the app's calls.
package com.hyphenate.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.hyphenate.EMCallBack;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One chat message. The sender keeps the object it sent; each receiver gets a copy with the same
 * id, direction RECEIVE and the unread flag set. Parcelable so that it can travel in an Intent.
 */
public class EMMessage implements Parcelable {

    public enum Type { TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD }

    public enum ChatType { Chat, GroupChat, ChatRoom }

    public enum Direct { SEND, RECEIVE }

    public enum Status { SUCCESS, FAIL, INPROGRESS, CREATE }

    private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis() * 1000L);

    private String msgId;
    private Type type;
    private ChatType chatType = ChatType.Chat;
    private Direct direct;
    private volatile Status status = Status.CREATE;
    private String from;
    private String to;
    private long msgTime;
    private volatile boolean unread;
    private EMMessageBody body;
    private final Map<String, Object> attributes = new LinkedHashMap<String, Object>();
    private transient EMCallBack messageStatusCallback;

    private EMMessage(Type type, Direct direct) {
        this.type = type == null ? Type.TXT : type;
        this.direct = direct;
        this.msgId = String.valueOf(SEQ.incrementAndGet());
        this.msgTime = System.currentTimeMillis();
    }

    /** An outgoing message from the logged-in user, without body or receiver yet. */
    public static EMMessage createSendMessage(Type type) {
        EMMessage m = new EMMessage(type, Direct.SEND);
        m.from = EMClient.getInstance().getCurrentUser();
        return m;
    }

    /** An incoming message addressed to the logged-in user (unread), without body or sender yet. */
    public static EMMessage createReceiveMessage(Type type) {
        EMMessage m = new EMMessage(type, Direct.RECEIVE);
        m.to = EMClient.getInstance().getCurrentUser();
        m.unread = true;
        m.status = Status.SUCCESS;
        return m;
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        EMMessage m = createSendMessage(Type.TXT);
        m.addBody(new EMTextMessageBody(content));
        m.setTo(username);
        return m;
    }

    public static EMMessage createImageSendMessage(String imagePath, boolean sendOriginalImage, String username) {
        EMMessage m = createSendMessage(Type.IMAGE);
        m.addBody(new EMImageMessageBody(imagePath, sendOriginalImage));
        m.setTo(username);
        return m;
    }

    public static EMMessage createImageSendMessage(File image, boolean sendOriginalImage, String username) {
        return createImageSendMessage(image == null ? "" : image.getAbsolutePath(), sendOriginalImage, username);
    }

    /** The copy that a receiver stores. */
    EMMessage copyForReceiver() {
        EMMessage c = new EMMessage(type, Direct.RECEIVE);
        c.msgId = msgId;
        c.chatType = chatType;
        c.from = from;
        c.to = to;
        c.msgTime = msgTime;
        c.body = body == null ? null : body.copy();
        synchronized (attributes) {
            c.attributes.putAll(attributes);
        }
        c.unread = true;
        c.status = Status.SUCCESS;
        return c;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public Type getType() {
        return type;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType == null ? ChatType.Chat : chatType;
    }

    public Direct direct() {
        return direct;
    }

    public void setDirection(Direct direct) {
        this.direct = direct;
    }

    public Status status() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    /** Same as setTo: the receiver (a user name, or a group id for group messages). */
    public void setReceipt(String to) {
        this.to = to;
    }

    /** The other side of the conversation: the group for group messages, else the peer user. */
    public String getUserName() {
        if (chatType != ChatType.Chat) {
            return to;
        }
        return direct == Direct.RECEIVE ? from : to;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        this.messageStatusCallback = callback;
    }

    EMCallBack getMessageStatusCallback() {
        return messageStatusCallback;
    }

    public void setAttribute(String key, String value) {
        synchronized (attributes) {
            attributes.put(key, value);
        }
    }

    public void setAttribute(String key, int value) {
        synchronized (attributes) {
            attributes.put(key, value);
        }
    }

    public void setAttribute(String key, boolean value) {
        synchronized (attributes) {
            attributes.put(key, value);
        }
    }

    public String getStringAttribute(String key, String defaultValue) {
        synchronized (attributes) {
            Object v = attributes.get(key);
            return v == null ? defaultValue : String.valueOf(v);
        }
    }

    public int getIntAttribute(String key, int defaultValue) {
        synchronized (attributes) {
            Object v = attributes.get(key);
            return v instanceof Integer ? (Integer) v : defaultValue;
        }
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        synchronized (attributes) {
            Object v = attributes.get(key);
            return v instanceof Boolean ? (Boolean) v : defaultValue;
        }
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + ", type:" + type + ", chatType:" + chatType
                + ", direct:" + direct + ", status:" + status + ", time:" + msgTime
                + ", id:" + msgId + ", body:" + body + "}";
    }

    // ---- Parcelable ----

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(msgId);
        out.writeString(type.name());
        out.writeString(chatType.name());
        out.writeString(direct.name());
        out.writeString(status.name());
        out.writeString(from);
        out.writeString(to);
        out.writeLong(msgTime);
        out.writeInt(unread ? 1 : 0);
        if (body instanceof EMTextMessageBody) {
            out.writeString("txt");
            out.writeString(((EMTextMessageBody) body).getMessage());
        } else if (body instanceof EMCmdMessageBody) {
            out.writeString("cmd");
            out.writeString(((EMCmdMessageBody) body).action());
        } else if (body instanceof EMImageMessageBody) {
            EMImageMessageBody img = (EMImageMessageBody) body;
            out.writeString("image");
            out.writeString(img.getLocalUrl());
            out.writeString(img.thumbnailLocalPath());
            out.writeInt(img.isSendOriginalImage() ? 1 : 0);
        } else {
            out.writeString("none");
        }
        synchronized (attributes) {
            out.writeInt(attributes.size());
            for (Map.Entry<String, Object> e : attributes.entrySet()) {
                out.writeString(e.getKey());
                out.writeValue(e.getValue());
            }
        }
    }

    public static final Parcelable.Creator<EMMessage> CREATOR = new Parcelable.Creator<EMMessage>() {
        @Override
        public EMMessage createFromParcel(Parcel in) {
            String id = in.readString();
            Type type = Type.valueOf(in.readString());
            ChatType chatType = ChatType.valueOf(in.readString());
            Direct direct = Direct.valueOf(in.readString());
            EMMessage m = new EMMessage(type, direct);
            m.msgId = id;
            m.chatType = chatType;
            m.status = Status.valueOf(in.readString());
            m.from = in.readString();
            m.to = in.readString();
            m.msgTime = in.readLong();
            m.unread = in.readInt() != 0;
            String kind = in.readString();
            if ("txt".equals(kind)) {
                m.body = new EMTextMessageBody(in.readString());
            } else if ("cmd".equals(kind)) {
                m.body = new EMCmdMessageBody(in.readString());
            } else if ("image".equals(kind)) {
                String local = in.readString();
                String thumb = in.readString();
                EMImageMessageBody img = new EMImageMessageBody(local, in.readInt() != 0);
                img.setThumbnailLocalPath(thumb);
                m.body = img;
            }
            int n = in.readInt();
            for (int i = 0; i < n; i++) {
                String key = in.readString();
                m.attributes.put(key, in.readValue(EMMessage.class.getClassLoader()));
            }
            return m;
        }

        @Override
        public EMMessage[] newArray(int size) {
            return new EMMessage[size];
        }
    };
}
