/*
 * Mutable record for one payment order, with numbers starting at -9999999 and strings at null.
 * STATUS_TEXTS holds three labels: processing, purchase succeeded and purchase failed.
 */
package cn.bravirio.data;

public final class PayInfo {
	public static final String[] STATUS_TEXTS = {"处理中", "购买成功", "购买失败"};
	public String orderNo = null;
	public int status = -9999999;
	public String productName = null;
	public String payUrl = null;
	public String payToken = null;
	public String notifyUrl = null;
	public int amount = -9999999;
	public String applyTime = null;
	public String productInfo = null;
	public String comment = null;
	
	public PayInfo() {
		super();
	}
}
