/*
 * Runs a Netty TCP server on one port and lets callers send bytes back to clients that have
 * already sent it something. Each accepted connection gets an idle-timeout handler followed by
 * MyHandler, which stores the channel in the shared ChannelMap under the client's IP and passes
 * the received bytes to the callback. sendData looks the channel up by the destination IP, writes
 * the bytes and reports the outcome through MyChannelFutureListener, which calls back into this
 * helper. Every callback is forwarded to the listener field when it is set, so that field must be
 * assigned before start to see the start result.
 */
package cn.belnolix.hublink.transport.net.socket.tcp;

import cn.belnolix.hublink.transport.callback.TransportCallback;
import cn.belnolix.hublink.transport.net.NetProtocol;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.PooledByteBufAllocator;
import io.netty.buffer.Unpooled;
import io.netty.channel.AdaptiveRecvByteBufAllocator;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.DefaultChannelPromise;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.util.concurrent.Future;

import java.net.InetSocketAddress;
import java.net.SocketAddress;

/**
 * A simple TCP server maintain a map of connected channels for later sending data from where
 */
public class OpenSourceTCPServerHelper implements TransportCallback{
    public int port;
    /**
     * Also used as the idle timeout of each accepted connection, so a client silent for 2000 ms in
     * both directions is closed.
     */
    public int connectTimeoutMs = 2000;
    public ChannelFuture bindFuture = null;
    /**
     * Boss accepts connections and worker serves them; both are shut down by shutdownListener when
     * the server channel closes.
     */
    public NioEventLoopGroup bossGroup = null,workerGroup = null;
    public TransportCallback listener = null;
    public ServerBootstrap bootstrap = null;
    /**
     * Never reset to false, even after the server channel closes and the groups shut down.
     */
    public boolean started = false;
    public OpenSourceTCPServerHelper(int port){
        this.port = port;
        bossGroup = new NioEventLoopGroup();
        workerGroup = new NioEventLoopGroup();
        bootstrap = new ServerBootstrap();
        bootstrap.group(bossGroup, workerGroup)
                .channel(NioServerSocketChannel.class)
                .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, connectTimeoutMs)
                .option(ChannelOption.SO_BACKLOG, 1024)
                .option(ChannelOption.ALLOCATOR, PooledByteBufAllocator.DEFAULT)
                .childOption(ChannelOption.ALLOCATOR, PooledByteBufAllocator.DEFAULT)
                .childOption(ChannelOption.RCVBUF_ALLOCATOR,new AdaptiveRecvByteBufAllocator(64,1024,65536));
    }

    /**
     * Once started, later calls return true without binding again. On failure started stays false
     * and onInitError is reported, so a later call can try again.
     */
    public final boolean start() {
        if(!started && null != bootstrap) {
            try {
                // This helper is the initializer's callback, so received data reaches the outer
                // listener through the forwarding methods below.
                MyChannelInitializer ci = new MyChannelInitializer(this, connectTimeoutMs);
                bootstrap.childHandler(ci);
                // sync blocks until the bind finishes and rethrows a bind failure, such as a port
                // in use, into the catch below.
                bindFuture = bootstrap.bind(port).sync();
                // Ties the event loop groups' lifetime to the bound server channel.
                bindFuture.channel().closeFuture().addListener(shutdownListener);
                started = true;
                onCompleted(NetProtocol.TCP);
            } catch (Exception e) {
                e.printStackTrace();
                onInitError(NetProtocol.TCP, e);
            }
            return started;
        }else return started;
    }

    public ChannelFutureListener shutdownListener = new ChannelFutureListener() {
        @Override
        public final void operationComplete(ChannelFuture future) {
            // After this runs the bootstrap's groups are shut down, so the helper cannot bind
            // again.
            if(null != bossGroup) bossGroup.shutdownGracefully();
            if(null != workerGroup) workerGroup.shutdownGracefully();
        }
    };

    /**
     * Reports a write's outcome with isSend true, the write's task id and the channel's local
     * address; it acts only when the future is a DefaultChannelPromise.
     */
    public static class MyChannelFutureListener implements ChannelFutureListener{
        public Long taskId = null;
        public InetSocketAddress address = null;
        public byte[] data = null;
        public TransportCallback listener = null;
        public MyChannelFutureListener(Long taskId,InetSocketAddress address,byte[] data,TransportCallback listener){
            this.taskId = taskId;
            this.address = address;
            this.data = data;
            this.listener = listener;
        }

        @Override
        public final void operationComplete(ChannelFuture future) {
            ChannelFuture cf = (ChannelFuture) future;
            SocketAddress local = null;
            Channel channel = null;
            if(cf instanceof DefaultChannelPromise) {
                DefaultChannelPromise cp = (DefaultChannelPromise) cf;
                channel = cp.channel();
                local = channel.localAddress();
                boolean success = cp.isSuccess();
                Throwable cause = cp.cause();
                if(null != listener){
                    if(success){
                        listener.onResult(NetProtocol.TCP,true,taskId,local,address,data);
                    }else{
                        // Wraps the failure cause so the listener always receives an Exception.
                        listener.onError(NetProtocol.TCP,true,taskId,local,address,new Exception(cause),data);
                    }
                }
                // The listener is one-shot, so it detaches itself once reported.
                cf.removeListener(this);
            }
        }
    }

    public final ChannelFuture sendData(long taskId,InetSocketAddress address,byte[] data){
        // Returns null when the server is not started or there is nothing to send, since an empty
        // write would never be reported.
        if(!started || null == address || null == data || data.length <= 0) return null;
        Channel channel = null;
        ChannelFuture f = null;
        String remoteIp = null;
        try{
            // For an unresolved address getAddress returns null, and the resulting exception is
            // caught below, so null is returned.
            remoteIp = address.getAddress().getHostAddress();
            // Only the port-less IP is used, so all connections from one host share one entry, the
            // one that read most recently.
            if(null != (channel = (Channel) ChannelMap.getInstance().channels.get(remoteIp)) && channel.isOpen() && channel.isActive() && channel.isWritable()){
                // Sends a copy, so the caller can reuse its array while the write is pending; the
                // listener still reports the caller's array.
                f = channel.writeAndFlush(Unpooled.wrappedBuffer(data.clone()));
                // The outcome goes through this helper's own onResult and onError, which forward
                // to the outer listener.
                f.addListener(new MyChannelFutureListener(taskId,address,data,this));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return f;
    }

    /**
     * Per-connection inbound handler that reports received bytes with isSend false and no task id.
     */
    public static class MyHandler extends ChannelInboundHandlerAdapter{
        public TransportCallback listener;
        public MyHandler(TransportCallback listener){
            this.listener = listener;
        }
        /*****************
         * Copies a received ByteBuf into a byte array, remembers the sender's channel
         * by its IP and hands the data to the listener.
         */
        @Override
        public final void channelRead(ChannelHandlerContext ctx, Object msg){
            SocketAddress local,remote;
            remote = ctx.channel().remoteAddress();
            local = ctx.channel().localAddress();
            if(msg instanceof ByteBuf && remote instanceof InetSocketAddress && local instanceof InetSocketAddress){
                InetSocketAddress localAddress = (InetSocketAddress) local;
                InetSocketAddress remoteAddress = (InetSocketAddress) remote;
                // Stored on every read, so a client becomes reachable by sendData only after it
                // has sent at least one message.
                ChannelMap.getInstance().channels.put(remoteAddress.getAddress().getHostAddress(),ctx.channel());
                byte[] res = new byte[((ByteBuf)msg).readableBytes()];
                ((ByteBuf)msg).readBytes(res);
                try{
                    if(null != listener){
                        listener.onResult(NetProtocol.TCP,false,null, remoteAddress, localAddress, res);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    // An exception thrown by the listener's onResult is reported back to that same
                    // listener's onError.
                    if(null != listener){
                        listener.onError(NetProtocol.TCP,false,null,remoteAddress,localAddress,e,null);
                    }
                }finally{
                    ((ByteBuf)msg).release();
                }
            }
        }

        @Override
        public final void channelReadComplete(ChannelHandlerContext ctx) {
            // Pushes out any writes queued during the read before passing the event on.
            if(ctx!=null) ctx.flush();
            ctx.fireChannelReadComplete();
        }

        @Override
        public final void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            SocketAddress l = ctx.channel().localAddress(),r = ctx.channel().remoteAddress();
            if(null != listener){
                // The handler reports the error with the addresses, then lets the exception
                // continue along the pipeline.
                listener.onError(NetProtocol.TCP,false,null,r,l,new Exception(cause),null);
            }
            cause.printStackTrace();
            ctx.fireExceptionCaught(cause);
        }
    }

    /**
     * One instance serves every accepted connection, so its channel, hb and handler fields hold
     * only the most recently initialized connection's objects.
     */
    public static class MyChannelInitializer extends ChannelInitializer{
        public TransportCallback listener = null;
        public int idleTimeout;
        public SocketChannel channel = null;
        public ChannelIdleStateHandler hb;
        public MyHandler handler;
        public MyChannelInitializer(TransportCallback callback,int timeout){
            listener = callback;
            idleTimeout = timeout;
        }

        @Override
        public final void initChannel(Channel ch){
            if(null == ch) return;
            channel = (SocketChannel) ch;
            hb = new ChannelIdleStateHandler(idleTimeout);
            handler = new MyHandler(listener);
            // The idle handler comes first, so it sees every read before MyHandler consumes it.
            channel.pipeline().addLast(hb);
            channel.pipeline().addLast(handler);
        }
    }

    @Override
    public final void onCompleted(Object protocol) {
        // Casts to NetProtocol, so an argument of any other type throws ClassCastException.
        onCompleted((NetProtocol) protocol);
    }

    public final void onCompleted(NetProtocol protocol) {
        if(null != listener){
            listener.onCompleted(protocol);
        }
    }

    @Override
    public final void onInitError(Object protocol, Exception e) {
        if(null != listener){
            listener.onInitError((NetProtocol) protocol,e);
        }
    }

    @Override
    public final void onResult(Object protocol,boolean isSend,Long taskId, Object localAddr, Object remoteAddr, byte[] data) {
        if(null != listener){
            listener.onResult((NetProtocol) protocol, isSend, taskId,localAddr, remoteAddr, data);
        }
    }

    @Override
    public final void onError(Object protocol,boolean isSend,Long taskId, Object localAddr, Object remoteAddr, Exception e,byte[] data) {
        if(null != listener){
            listener.onError((NetProtocol) protocol,isSend, taskId,localAddr, remoteAddr, e, data);
        }
    }
}
