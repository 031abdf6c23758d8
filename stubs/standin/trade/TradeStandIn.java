// Stands in for the broker's HK trade server (the [GpIp] address of the cfg assets and the type=2
// address of the cert reply): one TCP server on 127.0.0.1:18004 speaking the app's framed
// protocol through the app's own classes (CMobileProt frames, MDBF/MDBFNew tables, CDataEncrypt
// session keys, MLZW8192 packing). Its accounts, cash, positions, stocks and IPOs come from
// stubs/standin/trade/tradedata.txt (TradeData); the book (TradeBook) keeps what the session
// does to them until stop(). start()/stop() are the entry points; getLastCode() shows the last
// second-factor code sent, as the SMS would.
package standin.trade;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import standin.trade.TradeModel.Account;

public final class TradeStandIn {
    public static final String HOST = "127.0.0.1";
    public static final int PORT = 18004;

    private static EventLoopGroup group;
    private static Channel server;
    private static volatile TradeBook book;
    /** Serialises the connections' work on the book. */
    private static final Object LOCK = new Object();
    private static final List<TradeSession> sessions = new CopyOnWriteArrayList<>();
    /** Function (main << 8 | child) -> "protocol name@today" or "@history", from the config. */
    static final Map<Integer, String> protocols = new HashMap<>();
    static volatile String lastCode;

    private TradeStandIn() {
    }

    /** Loads the data file and listens on 127.0.0.1:18004; does nothing when already running. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            book = new TradeBook(TradeData.load());
            readProtocols(book.configFile);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        lastCode = null;
        group = new NioEventLoopGroup(1);
        ServerBootstrap b = new ServerBootstrap().group(group).channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(new LengthFieldBasedFrameDecoder(ByteOrder.LITTLE_ENDIAN, 9000, 6, 2, 8, 0, true));
                        ch.pipeline().addLast(new Handler());
                    }
                });
        try {
            server = b.bind(HOST, PORT).sync().channel();
        } catch (Exception e) {
            group.shutdownGracefully(0, 1, TimeUnit.SECONDS);
            group = null;
            throw new IllegalStateException("trade stand-in cannot listen on " + HOST + ":" + PORT, e);
        }
    }

    /** Closes the server and its connections; the book's state is dropped. */
    public static synchronized void stop() {
        if (server == null) {
            return;
        }
        server.close().syncUninterruptibly();
        for (TradeSession s : sessions) {
            s.channel.close();
        }
        group.shutdownGracefully(0, 1, TimeUnit.SECONDS).syncUninterruptibly();
        sessions.clear();
        server = null;
        group = null;
        book = null;
    }

    /** The second-factor code the server sent last (what the client's SMS or e-mail would show). */
    public static String getLastCode() {
        return lastCode;
    }

    /** Another connection logged in with the account: the older ones are told "001" and closed. */
    static void kickOthers(TradeSession current, Account a) {
        for (TradeSession s : sessions) {
            if (s != current && s.account == a) {
                s.account = null;
                s.kick();
            }
        }
    }

    /** Names the query functions after the config's table_protocol entries. */
    private static void readProtocols(String configFile) throws IOException {
        protocols.clear();
        File f = new File(configFile);
        if (configFile.isEmpty() || !f.isFile()) {
            return;
        }
        try (Reader r = Files.newBufferedReader(f.toPath(), StandardCharsets.UTF_8)) {
            JsonObject tables = new JsonParser().parse(r).getAsJsonObject().getAsJsonObject("table_protocol");
            for (Map.Entry<String, JsonElement> e : tables.entrySet()) {
                JsonObject base = e.getValue().getAsJsonObject().getAsJsonObject("base_config");
                for (String when : new String[]{"today", "history"}) {
                    JsonObject id = base == null ? null : base.getAsJsonObject(when + "_protocol_id");
                    if (id != null) {
                        int fn = id.get("maintype").getAsInt() << 8 | id.get("childtype").getAsInt();
                        if (!protocols.containsKey(fn)) {
                            protocols.put(fn, e.getKey() + "@" + when);
                        }
                    }
                }
            }
        }
    }

    /** One per connection: hands each frame to the connection's session. */
    private static final class Handler extends SimpleChannelInboundHandler<ByteBuf> {
        private TradeSession session;

        @Override
        public void channelActive(ChannelHandlerContext ctx) {
            session = new TradeSession(ctx.channel(), book);
            sessions.add(session);
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) {
            sessions.remove(session);
        }

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, ByteBuf in) {
            byte[] frame = new byte[in.readableBytes()];
            in.getBytes(in.readerIndex(), frame);
            synchronized (LOCK) {
                if (book != null) {
                    session.onFrame(frame);
                }
            }
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            System.out.println("trade stand-in: " + cause);
            ctx.close();
        }
    }
}
