/*
 * Closes a TCP channel after it has had no reads and no writes for the given number of
 * milliseconds. Before closing, it sweeps the shared ChannelMap and drops every entry whose key is
 * null or whose channel is null or no longer active.
 */
package cn.belnolix.hublink.transport.net.socket.tcp;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.timeout.IdleStateEvent;
import io.netty.handler.timeout.IdleStateHandler;

import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public class ChannelIdleStateHandler extends IdleStateHandler {
    public ChannelIdleStateHandler(long idleTimeout){
        // Zero reader and writer times switch those checks off, so only the all-idle timeout can
        // fire.
        super(0, 0, idleTimeout, TimeUnit.MILLISECONDS);
    }

    @Override
    public final void channelIdle(ChannelHandlerContext ctx, IdleStateEvent evt) {
        if(null != ctx && null != ctx.channel()) {
            ChannelMap map = ChannelMap.getInstance();
            // Drop entries with a null key or a missing/unusable channel
            for (Iterator iterator = map.channels.keySet().iterator(); iterator.hasNext();) {
                String key = (String) iterator.next();
                if (key == null) {
                    map.channels.remove(null);
                    continue;
                }
                Channel channel = (Channel) map.channels.get(key);
                if (channel != null && channel.isActive()) {
                    continue;
                }
                map.channels.remove(key);
            }
            ctx.channel().close();
        }
    }
}
