// Part of the quote, cert and warning server stand-ins (HqStandIn): one TCP server on loopback
// (one port or several sharing its connections) framing the app's 16-byte-head frames the way
// the app's client does (little-endian length at offset 6), on its own netty threads. Each
// connection gets a Link; every whole request goes to the server's Service.
package standin.hq;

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

import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;

final class FrameServer {
    /** What a server does with each request of a connection. */
    interface Service {
        void handle(Link link, Req req);

        /** The connection closed. */
        void closed(Link link);
    }

    /** -Dstandin.hq.log=true prints every request and reply head. */
    static final boolean LOG = Boolean.getBoolean("standin.hq.log");

    final String name;
    final int[] ports;
    final Set<Link> links = new CopyOnWriteArraySet<>();
    private final Service service;
    private EventLoopGroup group;
    private final List<Channel> channels = new ArrayList<>();

    FrameServer(String name, Service service, int... ports) {
        this.name = name;
        this.ports = ports;
        this.service = service;
    }

    void start(String host) {
        group = new NioEventLoopGroup(2);
        ServerBootstrap bootstrap = new ServerBootstrap().group(group).channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(
                                new LengthFieldBasedFrameDecoder(ByteOrder.LITTLE_ENDIAN, 65535 + 16, 6, 2, 8, 0, true),
                                new Handler());
                    }
                });
        for (int port : ports) {
            channels.add(bootstrap.bind(host, port).syncUninterruptibly().channel());
        }
    }

    void stop() {
        for (Channel channel : channels) {
            channel.close().syncUninterruptibly();
        }
        channels.clear();
        for (Link link : links) {
            link.close();
        }
        links.clear();
        if (group != null) {
            group.shutdownGracefully(0, 2, TimeUnit.SECONDS).syncUninterruptibly();
            group = null;
        }
    }

    private final class Handler extends SimpleChannelInboundHandler<ByteBuf> {
        private Link link;

        @Override
        public void channelActive(ChannelHandlerContext ctx) {
            link = new Link(name, ctx.channel());
            links.add(link);
        }

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, ByteBuf msg) {
            byte[] frame = new byte[msg.readableBytes()];
            msg.readBytes(frame);
            Req req = link.receive(frame);
            if (req == null) {
                return;
            }
            if (LOG) {
                System.out.println("[" + name + "] <- [" + req.main() + "," + req.child() + "] page "
                        + (req.head.PageID & 0xFF) + ", " + req.body.length + " bytes");
            }
            try {
                service.handle(link, req);
            } catch (RuntimeException e) {
                System.out.println("[" + name + "] [" + req.main() + "," + req.child() + "] failed: " + e);
                e.printStackTrace(System.out);
                link.error(req, "服务器处理失败");
            }
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) {
            links.remove(link);
            service.closed(link);
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            ctx.close();
        }
    }
}
