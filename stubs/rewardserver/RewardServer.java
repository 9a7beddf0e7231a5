// Stand-in for the game's reward server: answers GameReward.aspx with the reward waiting for an idx, once, else 0.
package rewardserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RewardServer {

    private static final Map<String, Integer> mRewards = new ConcurrentHashMap<>();
    private static HttpServer mServer;

    public static synchronized void start() throws IOException {
        if (mServer != null) {
            return;
        }
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 33364), 0);
        mServer.createContext("/GameData/GameReward.aspx", RewardServer::answer);
        mServer.start();
    }

    public static synchronized void stop() {
        if (mServer != null) {
            mServer.stop(0);
            mServer = null;
        }
        mRewards.clear();
    }

    public static void give(String idx, int reward) {
        mRewards.put(idx, reward);
    }

    private static void answer(HttpExchange ex) throws IOException {
        Integer reward = null;
        if (ex.getRequestMethod().equals("POST")) {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                if (pair.startsWith("idx=")) {
                    reward = mRewards.remove(URLDecoder.decode(pair.substring(4), StandardCharsets.UTF_8));
                }
            }
        }
        byte[] out = String.valueOf(reward == null ? 0 : reward).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    public static void main(String[] args) throws Exception {
        for (String arg : args) {
            int eq = arg.lastIndexOf('=');
            give(arg.substring(0, eq), Integer.parseInt(arg.substring(eq + 1)));
        }
        start();
        Thread.currentThread().join();
    }
}
