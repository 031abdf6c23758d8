// Stands in for the app's web servers (the fixed hosts *.example, 203.0.113.x, pv.sohu.com and the
// [BaseUrl] pages): one plain HTTP server on 127.0.0.1:18080. The app's requests reach it through
// the JVM's proxy properties (routeJvmHere), so it takes proxy-style requests (absolute URI) and
// direct ones alike and routes them by path. https URLs arrive as CONNECT host:443: the stand-in
// answers 200 and speaks TLS inside the tunnel with a certificate for that host from its CA (Tls),
// which the tests trust through javax.net.ssl.trustStore; without the CA it refuses with 502.
package standin.http;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpHeaderValues;
import io.netty.handler.codec.http.HttpMethod;
import io.netty.handler.codec.http.HttpObjectAggregator;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpServerCodec;
import io.netty.handler.codec.http.HttpUtil;
import io.netty.handler.codec.http.HttpVersion;
import io.netty.handler.codec.http.QueryStringDecoder;
import io.netty.handler.codec.http.multipart.Attribute;
import io.netty.handler.codec.http.multipart.DefaultHttpDataFactory;
import io.netty.handler.codec.http.multipart.FileUpload;
import io.netty.handler.codec.http.multipart.HttpPostRequestDecoder;
import io.netty.handler.codec.http.multipart.InterfaceHttpData;
import io.netty.handler.ssl.SslContext;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

public final class HttpStandIn {
    public static final String HOST = "127.0.0.1";
    public static final int PORT = 18080;

    private static EventLoopGroup group;
    private static Channel channel;
    private static Endpoints endpoints;
    private static Tls tls;

    private HttpStandIn() {
    }

    /** Loads the data file and listens on 127.0.0.1:18080; does nothing when already running. */
    public static synchronized void start() {
        if (channel != null) {
            return;
        }
        try {
            endpoints = new Endpoints(HttpData.load());
            tls = Tls.load();
        } catch (Exception e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
        group = new NioEventLoopGroup(2);
        channel = new ServerBootstrap().group(group).channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        // Netty's aggregator lets bodies up to 8 MiB (8 << 20 bytes) through to
                        // Handler; a larger request never reaches the data.
                        ch.pipeline().addLast(new HttpServerCodec(), new HttpObjectAggregator(8 << 20), new Handler());
                    }
                }).bind(HOST, PORT).syncUninterruptibly().channel();
    }

    public static synchronized void stop() {
        if (channel == null) {
            return;
        }
        channel.close().syncUninterruptibly();
        group.shutdownGracefully(0, 1, TimeUnit.SECONDS).syncUninterruptibly();
        channel = null;
        group = null;
        endpoints = null;
        tls = null;
    }

    /**
     * The setting that sends the app's fixed hosts here: the JVM proxy properties, which OkHttp
     * (through ProxySelector.getDefault()) and HttpURLConnection read on every request.
     */
    public static void routeJvmHere() {
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", HOST);
            System.setProperty(scheme + ".proxyPort", String.valueOf(PORT));
        }
        System.setProperty("http.nonProxyHosts", "");
    }

    /** One request: method, host, path, and the query, form and multipart fields together. */
    static final class Req {
        String method;
        String host;
        String path;
        String clientIp;
        /** Field names match case-insensitively, as the servers' ASP.NET handlers read them. */
        final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final Map<String, byte[]> files = new HashMap<>();

        String get(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }
    }

    /** One answer: status, content type and body. */
    static final class Resp {
        final int status;
        final String type;
        final byte[] body;

        Resp(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Resp text(int status, String type, String body) {
            return new Resp(status, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        }

        static Resp json(String body) {
            return text(200, "application/json", body);
        }
    }

    private static final class Handler extends SimpleChannelInboundHandler<FullHttpRequest> {
        @Override
        protected void channelRead0(ChannelHandlerContext ctx, FullHttpRequest msg) {
            Resp resp;
            boolean keepAlive = HttpUtil.isKeepAlive(msg);
            if (HttpMethod.CONNECT.equals(msg.method())) {
                Tls t = tls;
                if (t != null && tunnel(ctx, t, msg.uri())) {
                    return;
                }
                resp = Resp.text(502, "text/plain", "no tunnel to " + msg.uri() + ": no stand-in CA (standin.http.ca)");
                keepAlive = false;
            } else {
                Endpoints ep = endpoints;
                try {
                    resp = ep == null ? null : ep.serve(parse(msg, ctx.channel().remoteAddress()));
                } catch (Exception e) {
                    resp = Resp.text(500, "text/plain", String.valueOf(e));
                }
                // When Endpoints gives no answer, the request gets 404 here; a real proxy would
                // forward it to the named host instead.
                if (resp == null) {
                    resp = Resp.text(404, "text/plain", "not found: " + msg.uri());
                }
            }
            FullHttpResponse out = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1,
                    HttpResponseStatus.valueOf(resp.status), Unpooled.wrappedBuffer(resp.body));
            out.headers().set(HttpHeaderNames.CONTENT_TYPE, resp.type);
            out.headers().setInt(HttpHeaderNames.CONTENT_LENGTH, resp.body.length);
            if (keepAlive) {
                out.headers().set(HttpHeaderNames.CONNECTION, HttpHeaderValues.KEEP_ALIVE);
                ctx.writeAndFlush(out);
            } else {
                ctx.writeAndFlush(out).addListener(ChannelFutureListener.CLOSE);
            }
        }

        /**
         * Answers the CONNECT with 200, then reads the tunnel as TLS with a certificate for its
         * host and HTTP inside it (a fresh codec); false when no certificate could be made.
         */
        private static boolean tunnel(ChannelHandlerContext ctx, Tls t, String authority) {
            String host = authority.lastIndexOf(':') > authority.lastIndexOf(']')
                    ? authority.substring(0, authority.lastIndexOf(':')) : authority;
            host = host.replace("[", "").replace("]", "");
            SslContext ssl;
            try {
                ssl = t.forHost(host);
            } catch (Exception e) {
                return false;
            }
            ctx.writeAndFlush(new DefaultFullHttpResponse(HttpVersion.HTTP_1_1,
                    new HttpResponseStatus(200, "Connection established")));
            ChannelPipeline p = ctx.pipeline();
            p.remove(HttpServerCodec.class);
            p.remove(HttpObjectAggregator.class);
            p.addBefore(ctx.name(), null, new HttpServerCodec());
            p.addBefore(ctx.name(), null, new HttpObjectAggregator(8 << 20));
            p.addFirst(ssl.newHandler(ctx.alloc()));
            return true;
        }

        private static Req parse(FullHttpRequest msg, SocketAddress remote) throws IOException {
            Req req = new Req();
            req.method = msg.method().name();
            req.clientIp = remote instanceof InetSocketAddress
                    ? ((InetSocketAddress) remote).getAddress().getHostAddress() : "";
            String uri = msg.uri();
            String host = msg.headers().get(HttpHeaderNames.HOST, "");
            int scheme = uri.indexOf("://");
            if (scheme > 0) { // proxy style: http://host[:port]/path?query
                int slash = uri.indexOf('/', scheme + 3);
                host = slash < 0 ? uri.substring(scheme + 3) : uri.substring(scheme + 3, slash);
                uri = slash < 0 ? "/" : uri.substring(slash);
            }
            req.host = host.contains(":") ? host.substring(0, host.indexOf(':')) : host;
            QueryStringDecoder q = new QueryStringDecoder(uri, StandardCharsets.UTF_8);
            req.path = q.path();
            for (Map.Entry<String, List<String>> e : q.parameters().entrySet()) {
                // A real server receives every value of a repeated query field; only the first is
                // kept here, and a POST field of the same name parsed later replaces it.
                req.params.put(e.getKey(), e.getValue().isEmpty() ? "" : e.getValue().get(0));
            }
            if (HttpMethod.POST.equals(msg.method())) {
                HttpPostRequestDecoder body = new HttpPostRequestDecoder(new DefaultHttpDataFactory(false), msg);
                try {
                    for (InterfaceHttpData d : body.getBodyHttpDatas()) {
                        if (d instanceof FileUpload) {
                            req.files.put(d.getName(), ((FileUpload) d).get());
                        } else if (d instanceof Attribute) {
                            req.params.put(d.getName(), ((Attribute) d).getValue());
                        }
                    }
                } finally {
                    body.destroy();
                }
            }
            return req;
        }
    }
}
