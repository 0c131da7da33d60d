/*
 * Plain record for one chat message. ChatAct draws direction 1 as incoming and, for non-members,
 * hides messages with locked 1 behind an upgrade prompt.
 */
package cn.bravirio.data;

public final class ChatMessage {
	public int id = -9999999;             // 消息ID
	public String content = null;      // 消息内容
	public String time = null;         // 消息时间
	public int direction = -9999999;      // 消息方向：1-收到
	public int locked = -9999999;         // 锁定状态：1-锁定
	public String title = null;        // 补充字段：系统消息标题
	
	public ChatMessage() {
		super();
	}
}
