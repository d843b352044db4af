/*
 * An abstract base with no fields or behaviour of its own, so it cannot be instantiated directly.
 */
package cn.belnolix.hublink.protocol.antset;

/**
 * 发送给Hub的ANT设置命令基类
 */
public abstract class AntSetCmdBase {

	public AntSetCmdBase() {
	}
}
