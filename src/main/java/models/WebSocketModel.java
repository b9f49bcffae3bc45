/*
 * Generic envelopes for WebSocket traffic. Messages received from the server carry a type string
 * and a SocketData holding a success flag and a typed payload. Outgoing SocketParsedMessage
 * objects keep their payload as a Gson JsonObject, so toString turns them into JSON with a msgType
 * key and a data key.
 */
package models;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class WebSocketModel {
    public static class SocketData<A> {
        public final boolean success;
        public final A data;

        public SocketData(boolean success, A data) {
            this.success = success;
            this.data = data;
        }
    }

    public static class SocketParsedMessageFromServer<A> {
        public String msgType;
        public SocketData<A> data;

        public SocketParsedMessageFromServer(String msgType, SocketData<A> data) {
            this.msgType = msgType;
            this.data = data;
        }
    }

    /**
     * The payload is always stored as a JsonObject. Type parameter A is used only by the second
     * constructor and the TypeToken.
     */
    public static class SocketParsedMessage<A> {
        public String msgType;
        public JsonObject data;

        public SocketParsedMessage(String msgType, JsonObject data) {
            this.msgType = msgType;
            this.data = data;
        }

        public SocketParsedMessage(String msgType, A data) {
            this.msgType = msgType;
            Gson gson = new Gson();
            // toJsonTree followed by getAsJsonObject throws an IllegalStateException when the
            // payload does not turn into a JSON object. This happens with a string, a number, an
            // array or null.
            this.data = gson.toJsonTree(data).getAsJsonObject();
        }

        /**
         * The output follows the field names. For example, msgType "ping" with an empty data
         * object gives {"msgType":"ping","data":{}}.
         */
        @Override
        public String toString() {
            Gson gson = new Gson();
            Type parsedMessageType = new TypeToken<SocketParsedMessage<A>>() {
            }.getType();
            return gson.toJson(this, parsedMessageType);
        }
    }
}
