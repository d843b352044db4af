/*
 * Wraps a Netty UDP socket bound to one local port and reports bind, receive, send and error
 * events as TransportCallback calls. The constructor only configures the Bootstrap. start must
 * bind before send does anything, because send returns null while connected is false. The helper
 * passes itself as the callback to each channel's handler and to each send's future listener.
 * Inbound packets, send outcomes and channel exceptions therefore come back through its own
 * onResult and onError, which forward them to the public listener field. While listener is null,
 * those events are dropped silently.
 */
package cn.belnolix.hublink.transport.net.socket.udp;

import cn.belnolix.hublink.transport.callback.TransportCallback;
import cn.belnolix.hublink.transport.net.NetProtocol;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.DefaultChannelPromise;
import io.netty.channel.ReflectiveChannelFactory;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.DatagramPacket;
import io.netty.channel.socket.nio.NioDatagramChannel;
import io.netty.util.CharsetUtil;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.security.InvalidParameterException;

public class OpenSourceUDPHelper implements TransportCallback {
    /**
     * Stays -1 until the constructor stores the given port; binding to port 0 lets the operating
     * system choose an ephemeral port.
     */
    public int port = -1;
    public Bootstrap bootstrap;
    public NioEventLoopGroup eventLoopGroup;
    public Channel channel;
    /**
     * Milliseconds, read once in the constructor for both CONNECT_TIMEOUT_MILLIS and SO_TIMEOUT,
     * so changing it later does not affect the bootstrap.
     */
    public int connectTimeout = 2000;
    /**
     * Set to true only after a successful bind in start; send refuses to write while it is false,
     * and start skips rebinding once it is true.
     */
    public boolean connected = false;
    /**
     * Final receiver of the events forwarded by the four callback methods below; it can be
     * assigned at any time, and events that arrive while it is null are discarded.
     */
    public TransportCallback listener;

    public OpenSourceUDPHelper(int port) {

        if (port < 0 && port > 65535) {
            throw new InvalidParameterException("Param port:" + port + " is invalid.");
        }
        this.port = port;

        bootstrap = new Bootstrap();
        eventLoopGroup = new NioEventLoopGroup();
        // SO_BROADCAST allows sending to broadcast addresses; the initializer gets this helper as
        // its callback, so handler events pass through onResult and onError here before they reach
        // listener.
        bootstrap.group(eventLoopGroup)
                .channelFactory(new ReflectiveChannelFactory<>(NioDatagramChannel.class))
                .option(ChannelOption.SO_BROADCAST, true)
                .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, connectTimeout)
                .option(ChannelOption.SO_TIMEOUT, connectTimeout)
                .handler(new CLientInitializer(this));

    }

    /**
     * Installs one MyClientHandler on each new channel, handing on the callback this initializer
     * was built with.
     */
    public static class CLientInitializer extends ChannelInitializer<NioDatagramChannel> {

        public TransportCallback listener;

        public CLientInitializer(TransportCallback listener) {
            this.listener = listener;
        }

        @Override
        public final void initChannel(NioDatagramChannel ch) {
            if (ch == null) {
                return;
            }
            ChannelPipeline pipeline = ch.pipeline();
            pipeline.addLast(new MyClientHandler(listener));
        }
    }

    /**
     * Turns each inbound DatagramPacket into an onResult call with isSendAction false and a null
     * sequence id; any other message type is ignored and not passed further down the pipeline.
     */
    public static class MyClientHandler extends ChannelInboundHandlerAdapter {

        public TransportCallback listener;

        public MyClientHandler(TransportCallback listener) {
            this.listener = listener;
        }

        @Override
        public final void channelRead(ChannelHandlerContext ctx, Object byteBody) {
            if (!(byteBody instanceof DatagramPacket)) {
                return;
            }
            DatagramPacket packet = (DatagramPacket) byteBody;

            InetSocketAddress destinationSocketInfo = packet.recipient();
            InetSocketAddress sourceSocketInfo = packet.sender();
            ByteBuf byteBuf = packet.content();
            byteBuf.toString(CharsetUtil.UTF_8);
            // The readable bytes are copied into a new array so the payload stays valid after the
            // packet buffer is released in the finally block.
            byte[] data = new byte[byteBuf.readableBytes()];
            byteBuf.readBytes(data);

            try {
                if (listener != null) {
                    NetProtocol netProtocol = NetProtocol.UDP;
                    boolean isSendAction = false;
                    Long sequenceId = null;
                    Object srcSocketAddress = sourceSocketInfo;
                    Object dstSocketAddress = destinationSocketInfo;
                    byte[] payload = data;

                    listener.onResult(netProtocol, isSendAction, sequenceId, srcSocketAddress, dstSocketAddress, payload);
                }
            } catch (Exception e) {
                // If the listener throws while handling the packet, the same addresses are
                // reported through onError with a null payload.
                e.printStackTrace();
                if (listener != null) {
                    NetProtocol netProtocol = NetProtocol.UDP;
                    boolean isSendAction = false;
                    Long sequenceId = null;
                    Object srcSocketAddress = sourceSocketInfo;
                    Object dstSocketAddress = destinationSocketInfo;
                    Exception err = e;
                    byte[] payload = null;

                    listener.onError(netProtocol, isSendAction, sequenceId, srcSocketAddress, dstSocketAddress, err, payload);
                }
            } finally {
                // The packet is not forwarded with fireChannelRead, so this handler must drop its
                // reference count here.
                packet.release();
            }
        }

        @Override
        public final void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            SocketAddress remoteSocketAddress = ctx.channel().localAddress();
            SocketAddress localSocketAddress = ctx.channel().remoteAddress();

            if (listener != null) {
                NetProtocol netProtocol = NetProtocol.UDP;
                boolean isSendAction = false;
                Long sequenceId = null;
                Object srcSocketAddress = localSocketAddress;
                Object dstSocketAddress = remoteSocketAddress;
                // The Throwable is wrapped because the callback signature takes an Exception.
                Exception err = new Exception(cause);
                byte[] payload = null;

                listener.onError(netProtocol, isSendAction, sequenceId, srcSocketAddress, dstSocketAddress, err, payload);
            }
            cause.printStackTrace();
            // Passes the cause on so later handlers in the pipeline still see it.
            ctx.fireExceptionCaught(cause);
        }
    }

    /**
     * Reports the outcome of one send: onResult with the sent bytes on success, or onError with
     * the cause and the same bytes on failure; both carry isSendAction true and the caller's
     * sequence id.
     */
    public static class MyChannelFutureListener implements ChannelFutureListener {

        public Long sequenceId;
        public InetSocketAddress remoteAddress;
        public byte[] payload;
        public TransportCallback listener;

        public MyChannelFutureListener(Long sequenceId, InetSocketAddress remoteAddress, byte[] payload, TransportCallback listener) {
            this.sequenceId = sequenceId;
            this.remoteAddress = remoteAddress;
            this.payload = payload;
            this.listener = listener;
        }

        @Override
        public final void operationComplete(ChannelFuture future) {
            ChannelFuture channelFuture = future;
            // The local address is read from the channel of this concrete promise type, so a
            // future of any other type produces no callback at all.
            if (channelFuture instanceof DefaultChannelPromise) {
                SocketAddress localSocketAddress = ((DefaultChannelPromise) channelFuture).channel().localAddress();
                boolean successful = channelFuture.isSuccess();
                Throwable cause = channelFuture.cause();
                if (listener != null) {
                    if (successful) {
                        NetProtocol netProtocol = NetProtocol.UDP;
                        boolean isSendAction = true;
                        Long sequenceId = this.sequenceId;
                        Object srcSocketAddress = localSocketAddress;
                        Object dstSocketAddress = remoteAddress;
                        byte[] content = payload;
                        listener.onResult(netProtocol, isSendAction, sequenceId, srcSocketAddress, dstSocketAddress, content);
                    } else {
                        NetProtocol netProtocol = NetProtocol.UDP;
                        boolean isSendAction = true;
                        Long sequenceId = this.sequenceId;
                        Object srcSocketAddress = localSocketAddress;
                        Object dstSocketAddress = remoteAddress;
                        Exception exception = new Exception(cause);
                        byte[] content = payload;
                        listener.onError(netProtocol, isSendAction, sequenceId, srcSocketAddress, dstSocketAddress, exception, content);
                    }
                }
                channelFuture.removeListener(this);
            }
        }
    }

    /**
     * Binds the local port. connected is set only once the bind succeeds; the outcome reaches the
     * listener through onCompleted or onInitError.
     */
    public final boolean start() {
        if (!connected) {
            try {
                // sync blocks the caller until the bind finishes and rethrows a bind failure,
                // which the catch below reports through onInitError.
                channel = bootstrap.bind(port).sync().channel();
                connected = true;
                onCompleted(NetProtocol.UDP);
            } catch (Exception e) {
                e.printStackTrace();
                onInitError(NetProtocol.UDP, e);
            }
        }
        return connected;
    }

    public final ChannelFuture send(long sequenceId, InetSocketAddress remoteAddress, byte[] bytes) {
        ChannelFuture channelFuture = null;
        // Returns null without writing when start has not bound the channel, when the address is
        // null, or when there are no bytes, for example an empty array.
        if (!connected || remoteAddress == null || bytes == null || bytes.length <= 0) {
            return null;
        }
        try {
            // copiedBuffer copies the array, so the caller may reuse bytes afterwards; sync waits
            // for the write to finish, and Netty notifies a listener added to an already completed
            // future immediately.
            channelFuture = channel.writeAndFlush(new DatagramPacket(Unpooled.copiedBuffer(bytes), remoteAddress)).sync().addListener(new MyChannelFutureListener(sequenceId, remoteAddress, bytes, this));
        } catch (Exception e) {
            // A failed write makes sync throw, so the method returns null and no send callback is
            // made.
            e.printStackTrace();
        }
        return channelFuture;
    }

    /**
     * All four callback methods cast the protocol to NetProtocol, so any other type throws
     * ClassCastException, and forward the event to listener only when it is set.
     */
    @Override
    public final void onCompleted(Object protocol) {
        NetProtocol netProtocol = (NetProtocol) protocol;
        if (listener != null) {
            listener.onCompleted(netProtocol);
        }
    }

    @Override
    public final void onError(Object protocol, boolean isSendAction, Long sequenceId, Object srcSocketAddress, Object dstSocketAddress, Exception err, byte[] payload) {
        NetProtocol netProtocol = (NetProtocol) protocol;
        if (listener != null) {
            listener.onError(netProtocol, isSendAction, sequenceId, srcSocketAddress, dstSocketAddress, err, payload);
        }
    }

    @Override
    public final void onInitError(Object protocol, Exception e) {
        NetProtocol netProtocol = (NetProtocol) protocol;
        if (listener != null) {
            listener.onInitError(netProtocol, e);
        }
    }

    @Override
    public final void onResult(Object protocol, boolean isSendAction, Long sequenceId, Object srcSocketAddress, Object dstSocketAddress, byte[] data) {
        NetProtocol netProtocol = (NetProtocol) protocol;
        if (listener != null) {
            listener.onResult(netProtocol, isSendAction, sequenceId, srcSocketAddress, dstSocketAddress, data);
        }
    }
}
