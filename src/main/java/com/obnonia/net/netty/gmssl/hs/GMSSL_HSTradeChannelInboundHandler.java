/*
 * Drives one trade channel through a plain check phase, a TLS handshake, then framed trade
 * traffic. On activation it sends the 31-byte CheckServerMsg request, and it swallows the replies
 * until the check phase ends. It then builds a netty OpenSSL client context from QLSSLContext's
 * key, chain and root stream, and puts the SSL handler first in the pipeline. After a successful
 * handshake it inserts a frame decoder after the SSL handler, and later reads go to the listener.
 * Status is reported as 1 for connected and 0 otherwise.
 */
package com.obnonia.net.netty.gmssl.hs;

import android.util.Log;

import com.obnonia.net.bean.CheckServerMsg;
import com.obnonia.net.netty.QLSSLContext;
import com.obnonia.net.netty.TradeRespListener;
import com.gallenor.base.resp.ResponseEvent;

import io.netty.buffer.ByteBuf;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.ssl.SslContext;
import io.netty.handler.ssl.SslContextBuilder;
import io.netty.handler.ssl.SslHandshakeCompletionEvent;
import io.netty.handler.ssl.SslProvider;
import io.netty.handler.timeout.IdleStateEvent;
import io.netty.handler.timeout.IdleStateHandler;

import java.nio.ByteOrder;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class GMSSL_HSTradeChannelInboundHandler extends SimpleChannelInboundHandler<ByteBuf> {

    private static final String TAG = GMSSL_HSTradeChannelInboundHandler.class.getSimpleName();

    /**
     * True from channelActive until the check phase ends; while set, no read reaches the listener.
     */
    private boolean isFirstCert = false;

    /**
     * Counts 12-byte reads during the check phase.
     */
    private int recvCount = 0;

    /**
     * Sent as the port field of the UC_CONNECT body in channelActive.
     */
    private short reqConnectParams = 0;

    private SslContext sslCtx;

    private Channel mChannel;

    private ChannelPipeline pipeline;

    private TradeRespListener listener;

    public GMSSL_HSTradeChannelInboundHandler(TradeRespListener mListener) {
       this.listener=mListener;
    }

    /**
     * Also adds this handler at the end of the pipeline, which is how it receives events. The
     * pipeline is kept for the SSL, idle and decoder handlers added later.
     */
    public void setChannel(Channel channel) {
        mChannel = channel;
        if (mChannel != null) {
            setChannelPipeline(mChannel.pipeline());
        }
    }


    private void setChannelPipeline(ChannelPipeline channelPipeline) {
        pipeline = channelPipeline;
        pipeline.addLast(this);
    }


    public void setReqParams(short reqConnectParams) {
        this.reqConnectParams = reqConnectParams;
    }

    /**
     * 收到服务器发回的数据
     */
    @Override
    protected void channelRead0(ChannelHandlerContext ctx, ByteBuf msg) throws Exception {

        Log.i(TAG, "messageReceived");

        // 读取从服务器端发送过来的数据，注意之前要领先readableBytes从原子开始读，否则会发生错位现象
        int readableBytes = msg.readableBytes();

        // getBytes copies without moving readerIndex; SimpleChannelInboundHandler releases msg
        // after this method returns.
        byte[] minaMsg = new byte[readableBytes];
        //先读取前面和本次需要读取的长度minaMsg
        msg.getBytes(msg.readerIndex(), minaMsg, 0, readableBytes);

        // While this plain phase lasts, nothing reaches the listener. Two 12-byte reads end it. A
        // single read of 24 bytes or more also ends it.
        if (isFirstCert) {//判断是否是第一次连接返回的数据，然后根据条件送tls_hello
            // Reads shorter than 24 bytes, other than 12, change nothing and are dropped.
            if (minaMsg.length == 12) {
                recvCount++;
                if (recvCount == 2 && isFirstCert) {
                    isFirstCert = false;
                }
            } else if (minaMsg.length >= 24) {
                recvCount = 0;
                isFirstCert = false;
            }
            if (!isFirstCert) {//连接成功，发送tls
                Log.i(TAG, "send tls to server");
                //先添加netty相关ssl对象，注意是发送tls后，利用ssl建立ssl
                String[] suites = {"TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384", "TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256",
                        "TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256", "TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA", "TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA",
                        "TLS_RSA_WITH_AES_128_GCM_SHA256", "TLS_RSA_WITH_AES_128_CBC_SHA", "TLS_RSA_WITH_AES_256_CBC_SHA",
                        "TLS_ECDHE_SM2_WITH_SMS4_SM3"//国密
                };
                //上面定义的一系列密钥交换方法和加密套件，TLS_ECDHE_SM2_WITH_SMS4_SM3密钥交换方法是国密的用户协商私钥

                ArrayList<String> cs = new ArrayList<>();
                for (int i = 0; i < suites.length; i++) {
                    cs.add(suites[i]);
                }
                // Uses the key, chain and root stream that QLSSLContext.setContext2 loaded, with
                // an empty key password, and limits ciphers to the list above.
                sslCtx = SslContextBuilder.forClient()
                        .sslProvider(SslProvider.OPENSSL)
                        .keyManager(QLSSLContext.key, "", QLSSLContext.keyCertChain)
                        .trustManager(QLSSLContext.rootFile)
                        .ciphers(cs).build();
                // Placed first so it sits before this handler and decrypts inbound bytes. Its name
                // is the anchor the decoder is later inserted after. Because the channel is
                // already active, netty starts the client handshake as soon as this handler is
                // added.
                pipeline.addFirst("sslhandler", sslCtx.newHandler(mChannel.alloc()));

                //30秒内没有读写时触发ALL_IDLE事件
                pipeline.addLast(new IdleStateHandler(0, 0, 30));

            }
        } else if (listener != null) {//处理交易数据
          // After the check phase, each read goes to the listener as a byte array; once the
          // decoder is in place, each read is one whole frame.
          listener.onMessageResponse(minaMsg);
        }
    }


    /**
     * 连接建立
     */
    @Override
    public void channelActive(ChannelHandlerContext ctx) {
        try {
            super.channelActive(ctx);
            Log.i(TAG, "channelActive");
            // Set before sending, so the first replies are treated as part of the check phase.
            isFirstCert = true;
            //连接建立后的操作
            byte[] validate = CheckServerMsg.convertToByteArray(reqConnectParams, CheckServerMsg.GMSSLNOCERTIFY);
            // This call also resets the manager's recorded net type to the listener's.
            GMSSL_HSNettyManager.getInstance().
                    getCurrentNet(listener.mNetType).sendMsgToServer(validate);
        } catch (Exception e) {
            // Any exception while building or sending reports status 0 and posts a ResponseEvent
            // with result code -200.
            if (listener != null)
                listener.onConnectStatusChanged(0);
            eventBuasePost("Socket连接失败");
        }
    }

    /**
     * 连接关闭
     */
    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        // Cleared so that no later read is treated as check-phase data.
        isFirstCert = false;
        Log.i(TAG, "channelInactive");
        if (listener != null)
            listener.onConnectStatusChanged(0);
    }


    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        // super passes the event on to the next handler first.
        super.userEventTriggered(ctx, evt);
        // 客户端可以通信的情况下判断连接的有效性
        if (evt instanceof SslHandshakeCompletionEvent) {
            if (((SslHandshakeCompletionEvent) evt).isSuccess()) {
                //握手成功后添加帧解码器
                pipeline.addAfter("sslhandler", "decoder", new GMSSL_HSTradeLengthFieldBasedFrameDecoder(ByteOrder.BIG_ENDIAN, 9000, 6, 2, 8, 0, true));
                if (listener != null)
                    listener.onConnectStatusChanged(1);
            } else {
                if (listener != null)
                    listener.onConnectStatusChanged(0);
            }
        }
        Log.i(TAG, "userEventTriggered");
        if (evt instanceof IdleStateEvent) {
            IdleStateEvent e = (IdleStateEvent) evt;
            switch (e.state()) {
                case READER_IDLE:
                    Log.i(TAG, "userEventTriggered--->READER_IDLE");
                    break;
                case WRITER_IDLE:
                    Log.i(TAG, "userEventTriggered--->WRITER_IDLE");
                    break;
                case ALL_IDLE:
                    Log.i(TAG, "userEventTriggered--->ALL_IDLE");
                    if (listener != null) {
                    }
                    break;
            }
        }
    }


    /**
     * Posts a ResponseEvent with result code -200 through the default EventBus.
     */
    private void eventBuasePost(String errinfo) {
        ResponseEvent mResponseEvent = new ResponseEvent.Builder().resultCode(-200).build();
        EventBus.getDefault().post(mResponseEvent);
    }

}
