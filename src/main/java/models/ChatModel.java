/*
 * Chat data holders that carry server-side threads, messages, likes and files. Three of them turn
 * themselves into db entity objects: InboxLike, ChatThread and ChatMessage. Each of those
 * conversions copies fields across and may reformat them, such as turning UUIDs into strings. No
 * conversion checks its input.
 */
package models;

import com.zenroro.titanicapp.db.NewChatThread;
import com.zenroro.titanicapp.db.NewLike;
import com.zenroro.titanicapp.db.NewMessage;

import java.util.Date;
import java.util.List;
import java.util.UUID;

public class ChatModel {
    public static class InboxLike {
        public UUID id;
        public TitanicUser.UserName name;
        public String picture;
        public long likedAt;
        public String gender;

        public InboxLike(UUID id, TitanicUser.UserName name, String picture, String gender, long likedAt) {
            this.id = id;
            this.name = name;
            this.picture = picture;
            this.likedAt = likedAt;
            this.gender = gender;
        }

        /**
         * Passes the same five values in a different order: gender is placed before likedAt here,
         * while the constructor takes them the other way round.
         */
        public NewLike toNewLike() {
            return new NewLike(id, name, picture, gender, likedAt);
        }
    }

    public static class ChatThreadMessage {
        public String text;
        public UUID userId;
        public int attachmentsCount;
        public long time;

        public ChatThreadMessage(String text, UUID userId, int attachmentsCount, long time) {
            this.text = text;
            this.userId = userId;
            this.attachmentsCount = attachmentsCount;
            this.time = time;
        }
    }

    public static class ChatThreadMember {
        public UUID userId;
        public long joinTime;

        public ChatThreadMember(UUID userId, long joinTime) {
            this.userId = userId;
            this.joinTime = joinTime;
        }
    }

    /**
     * The threadId is a String, while the member and message ids in this file are UUIDs.
     */
    public static class ChatThread {
        public String threadId;
        public String title;
        public long createdAt;
        public long lastUpdate;
        public ChatThreadMessage lastMessage;
        public UUID userId;
        public boolean seen;

        public ChatThread(String threadId, String title, long createdAt, long lastUpdate, ChatThreadMessage lastMessage, UUID userId, boolean seen) {
            this.threadId = threadId;
            this.title = title;
            this.createdAt = createdAt;
            this.lastUpdate = lastUpdate;
            this.lastMessage = lastMessage;
            this.userId = userId;
            this.seen = seen;
        }

        /**
         * The last argument is derived from seen. When seen is false it is 1, and when seen is
         * true it is 0. The userId is turned into a string, so a null userId throws a
         * NullPointerException here.
         */
        public NewChatThread toNewChatThread() {
            return new NewChatThread(threadId, lastMessage, userId.toString(), createdAt, lastUpdate, seen, !seen ? 1 : 0);
        }
    }

    public static class FileMeta {
        public String name;
        public String contentType;
        public long size;

        public FileMeta(String name, String contentType, long size) {
            this.name = name;
            this.contentType = contentType;
            this.size = size;
        }
    }

    /**
     * These fields have package-private access, so code outside the models package can set them
     * only through the constructor. The size is a boxed Long and may be null, apart from the
     * primitive size inside meta.
     */
    public static class FileData {
        FileMeta meta;
        Long size;
        Date uploadTime;
        String id;
        int category;
        String tempPath;

        public FileData(FileMeta meta, Long size, Date uploadTime, String id, int category, String tempPath) {
            this.meta = meta;
            this.size = size;
            this.uploadTime = uploadTime;
            this.id = id;
            this.category = category;
            this.tempPath = tempPath;
        }
    }

    /**
     * The fileId is kept next to the FileData, and nothing here checks that the two refer to the
     * same file.
     */
    public static class ChatMessageAttachment {
        public UUID fileId;
        public FileData file;

        public ChatMessageAttachment(UUID fileId, FileData file) {
            this.fileId = fileId;
            this.file = file;
        }
    }

    /**
     * Every field is final. The attachments list reference is stored exactly as passed in.
     */
    public static class ChatMessage {
        public final UUID messageId;
        public final String threadId;
        public final UUID userId;
        public final String text;
        public final List<ChatMessageAttachment> attachments;
        public final long time;
        public final boolean seen;

        public ChatMessage(UUID messageId, String threadId, UUID userId, String text, List<ChatMessageAttachment> attachments, long time, boolean seen) {
            this.messageId = messageId;
            this.threadId = threadId;
            this.userId = userId;
            this.text = text;
            this.attachments = attachments;
            this.time = time;
            this.seen = seen;
        }

        /**
         * Both UUIDs are turned into strings, so a null messageId or userId throws a
         * NullPointerException. The last argument is always 1, whatever the value of seen.
         */
        public NewMessage toNewMessage() {
            return new NewMessage(messageId.toString(), threadId, userId.toString(), text, attachments, time, 1);
        }
    }
}
