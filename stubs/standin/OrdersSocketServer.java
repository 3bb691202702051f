// Stand-in for the orders server that the orders screen talks to over socket.io (not part of this
// tree): a socket.io server on this machine (netty-socketio) that takes "send-offer" for an order
// kept by the API stand-in, sends the trade offer and tells the app with a "message" and an
// "alert" holding the offer's address; it can also push a "message" or "alert" to every app.
package standin;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class OrdersSocketServer {

    /** Every "send-offer" received, as the app sent it. */
    public final List<Map<?, ?>> offers = new CopyOnWriteArrayList<>();
    private final ApiServer api;
    private final SocketIOServer server;
    private final AtomicLong nextOffer = new AtomicLong(4000000001L);

    private OrdersSocketServer(int port, ApiServer api) {
        this.api = api;
        Configuration config = new Configuration();
        config.setHostname("localhost");
        config.setPort(port);
        config.getSocketConfig().setReuseAddress(true);
        server = new SocketIOServer(config);
        server.addEventListener("send-offer", Map.class, (client, data, ack) -> sendOffer(client, data));
    }

    /** Starts the server on the port of the app's socket setting, sending offers for api's orders. */
    public static OrdersSocketServer start(int port, ApiServer api) {
        OrdersSocketServer socket = new OrdersSocketServer(port, api);
        socket.server.start();
        return socket;
    }

    public void stop() {
        server.stop();
    }

    /** Sends an event whose "message" is this text to every connected app. */
    public void push(String event, String message) {
        server.getBroadcastOperations().sendEvent(event, Collections.singletonMap("message", message));
    }

    /** An offer goes out for an approved order from the bot that holds its item; the order is then sent. */
    void sendOffer(SocketIOClient client, Map<?, ?> data) throws JSONException {
        offers.add(data);
        long orderId = ((Number) data.get("orderId")).longValue();
        JSONObject order = null;
        for (ApiServer.User user : api.users.values()) {
            JSONArray orders = user.orders;
            for (int i = 0; i < orders.length(); i++) {
                if (orders.getJSONObject(i).getLong("id") == orderId) {
                    order = orders.getJSONObject(i);
                }
            }
        }
        if (order == null || !order.getString("status").equalsIgnoreCase("approved")
                || order.getString("botSteamId").isEmpty() || !order.getString("botSteamId").equals(data.get("botSteamId"))) {
            client.sendEvent("message", Collections.singletonMap("message", "Order #" + orderId + " has no item to send"));
            return;
        }
        order.put("status", "sent").put("sentdate", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        client.sendEvent("message", Collections.singletonMap("message", "Trade offer for order #" + orderId + " sent"));
        client.sendEvent("alert", Collections.singletonMap("message", "https://steamcommunity.com/tradeoffer/" + nextOffer.getAndIncrement() + "/"));
    }
}
