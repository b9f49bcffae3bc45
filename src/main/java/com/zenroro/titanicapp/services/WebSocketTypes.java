/*
 * Message types for the chat socket protocol, turned into JSON by Gson. SocketParsedMessage wraps
 * a msgType string and a data payload, and its toString gives the frame text that WebSocketService
 * sends when authenticating. The other classes hold fields and have no behavior.
 */
package com.zenroro.titanicapp.services;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import models.ChatModel;

public class WebSocketTypes {
    public static class SocketParsedMessage<A> {
        String msgType;
        A data;

        public SocketParsedMessage(String msgType, A data) {
            this.msgType = msgType;
            this.data = data;
        }

        @Override
        public String toString() {
            // The raw type lets Gson write data by its runtime class, so wrapping a
            // SocketAuthenticationRequest gives an object with msgType and a nested data object
            // holding clientId and token; null fields are left out under Gson's default settings.
            return new Gson().toJson(this, new TypeToken<SocketParsedMessage>(){}.getType());
        }
    }

    public static class SocketAuthenticationRequest {
        /**
         * Gson writes the UUID as its standard hyphenated text, and WebSocketService makes a new
         * one for each authentication.
         */
        UUID clientId;
        String token;

        public SocketAuthenticationRequest(UUID clientId, String token) {
            this.clientId = clientId;
            this.token = token;
        }

        @Override
        public String toString() {
            return new Gson().toJson(this, new TypeToken<SocketAuthenticationRequest>(){}.getType());
        }
    }

    public static class ChatMessageInput {
        public final String refId;
        public final String text;
        public final String threadId;
        public final List<ChatModel.ChatMessageAttachment> attachments;

        public ChatMessageInput(String refId, String text, String threadId, List<ChatModel.ChatMessageAttachment> attachments) {
            this.refId = refId;
            this.text = text;
            this.threadId = threadId;
            this.attachments = attachments;
        }
    }

    public static class ChatMessageDeliveryStatus {
        public final UUID refId;
        public final String threadId;
        public final UUID messageId;

        public ChatMessageDeliveryStatus(UUID refId, String threadId, UUID messageId) {
            this.refId = refId;
            this.threadId = threadId;
            this.messageId = messageId;
        }
    }

    public static class ChatMessageActionMeta {
        public final String threadId;
        public final List<String> messageId;

        public ChatMessageActionMeta(String threadId, String messageId) {
            this.threadId = threadId;
            // Wraps the single id in a fixed-size list of one, so both constructors give the same
            // JSON shape.
            this.messageId = Arrays.asList(messageId);
        }

        public ChatMessageActionMeta(String threadId, List<String> messageId) {
            this.threadId = threadId;
            this.messageId = messageId;
        }
    }

    /**
     * Same thread and message fields as ChatMessageActionMeta, but with one id as a plain string
     * instead of a list.
     */
    public static class ChatMessageActionMeta2 {
        public final String threadId;
        public final String messageId;

        public ChatMessageActionMeta2(String threadId, String messageId) {
            this.threadId = threadId;
            this.messageId = messageId;
        }
    }
}
